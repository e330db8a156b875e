package com.lzy.imagepicker;

/**
 * Stand-in for the lzy image picker's shared settings and its result keys. ImageGridActivity
 * answers RESULT_CODE_ITEMS with an ArrayList of ImageItem under EXTRA_RESULT_ITEMS;
 * ImagePreviewDelActivity takes the list under EXTRA_IMAGE_ITEMS and the shown index under
 * EXTRA_SELECTED_IMAGE_POSITION, and answers RESULT_CODE_BACK with the list left after deletions
 * under EXTRA_IMAGE_ITEMS.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
