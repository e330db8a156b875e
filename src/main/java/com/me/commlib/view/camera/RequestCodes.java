/*
 * Fixed integer request codes for taking, picking and cropping photos, crop errors and call
 * permission.
 */
package com.me.commlib.view.camera;

public class RequestCodes {
    public static final int TAKE_PHOTO   = 0x04;
    public static final int PICK_PHOTO   = 0x05;
    public static final int CROP_PHOTO   = 0x45;
    public static final int CROP_ERROR   = 0x60;
    public static final int CALLPHONE_PERMISSION = 0x06;

}
