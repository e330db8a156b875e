/*
 * A bottom sheet with up to three choice rows and a cancel row. Tapping row one, two or three
 * reports position 0, 1 or 2 to the registered BottomClickInterface, if there is one, and always
 * closes the dialog. Cancel only closes it. The text setters work once the constructor has
 * returned, because the views are found in initView during construction.
 */
package com.me.commlib.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.me.commlib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class BottomListDialog extends BaseBottomDialog{

    TextView tvItem1;
    TextView tvItem2;
    TextView tvItem3;
    QMUIRoundLinearLayout llItem3;

    public BottomListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bottom_list;
    }

    @Override
    public void initView(Context context) {
        tvItem1 = findViewById(R.id.tvItem1);
        tvItem2 = findViewById(R.id.tvItem2);
        tvItem3 = findViewById(R.id.tvItem3);
        llItem3 = findViewById(R.id.llItem3);

        // Each row listener reads the callback when it is tapped, so a listener set after
        // construction is still used.
        findViewById(R.id.llItem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bottomClickInterface) {
                    bottomClickInterface.onItemClick(0);
                }
                dismiss();
            }
        });

        findViewById(R.id.llItem2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bottomClickInterface) {
                    bottomClickInterface.onItemClick(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.llItem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bottomClickInterface) {
                    bottomClickInterface.onItemClick(2);
                }
                dismiss();
            }
        });

        // Cancel never notifies the callback.
        findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setBottomText(String tv1, String tv2){
        tvItem1.setText(tv1);
        tvItem2.setText(tv2);
    }

    /**
     * Giving the third row text also makes it visible. Without this call the row keeps whatever
     * visibility the layout gives it.
     */
    public void setBottomThirdText(String tv3){
        llItem3.setVisibility(View.VISIBLE);
        tvItem3.setText(tv3);
    }

    /**
     * This field has no initializer, so the value is null until setBottomClickInterface is called,
     * and row taps only dismiss the dialog.
     */
    private BottomClickInterface bottomClickInterface;

    public BottomClickInterface getBottomClickInterface() {
        return bottomClickInterface;
    }

    public void setBottomClickInterface(BottomClickInterface bottomClickInterface) {
        this.bottomClickInterface = bottomClickInterface;
    }

    public interface BottomClickInterface {
        void onItemClick(int position);
    }
}
