/*
 * Shows a bottom wheel dialog for picking one string and reports the choice back as both the value
 * and its index. The two overloads differ only in taking an array or a list. Each passes the data
 * to the dialog, shows it, then registers a confirm callback. That callback reads the dialog's
 * content as the chosen index and looks the value up in the same data it was given.
 */
package com.DrateTra.xmeili.utils;

import android.app.Activity;

import com.DrateTra.xmeili.view.dialog.SlectSingleWheelDialog;
import com.me.commlib.view.dialog.BaseBottomDialog;

import java.util.List;

/**
 * 展示单选数据工具类
 */

public class SlectSingleDialogUtils {

    public static void showSingleWheelDialg(Activity activity, String title, final String[] datas, final SlectSingleWhellInterface slectSingleWhellInterface) {
        final SlectSingleWheelDialog slectSingleWheelDialog = new SlectSingleWheelDialog(activity);
        slectSingleWheelDialog.setTitle(title);
        slectSingleWheelDialog.setDatas(datas);
        slectSingleWheelDialog.show();
        slectSingleWheelDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
            @Override
            public void onSureListener(Object content) {
                // The dialog's confirm payload is unboxed as an Integer index; any other payload
                // type throws ClassCastException.
                int selectPosition = (int) content;
                // The callback may be null; the selection is then dropped silently.
                if (slectSingleWhellInterface != null) {
                    // The index is used on the same array given to setDatas, so it stays in range
                    // as long as the dialog only reports positions from that data.
                    slectSingleWhellInterface.selectData(datas[selectPosition], selectPosition);
                }
            }
        });
    }

    public static void showSingleWheelDialg(Activity activity, String title, final List<String> datas, final SlectSingleWhellInterface slectSingleWhellInterface) {
        final SlectSingleWheelDialog slectSingleWheelDialog = new SlectSingleWheelDialog(activity);
        slectSingleWheelDialog.setTitle(title);
        slectSingleWheelDialog.setDatas(datas);
        slectSingleWheelDialog.show();
        slectSingleWheelDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
            @Override
            public void onSureListener(Object content) {
                int selectPosition = (int) content;
                if (slectSingleWhellInterface != null) {
                    // Same lookup as the array overload, using List.get on the list handed to the
                    // dialog.
                    slectSingleWhellInterface.selectData(datas.get(selectPosition), selectPosition);
                }
            }
        });
    }

    public interface SlectSingleWhellInterface {
        public void selectData(String data, int position);
    }
}
