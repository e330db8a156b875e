/*
 * Shows a bottom dialog with a single non-cyclic wheel of strings and reports the chosen position
 * when the sure button is pressed. initView looks up the wheel and the title and styles them.
 * setTitle and setDatas use those views, so they work only after initView has run. Each setDatas
 * call installs a new adapter and a listener that copies the wheel's position into selectIndex.
 * The sure button passes that index to onSureClickInterface and then dismisses.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.me.commlib.view.dialog.BaseBottomDialog;

import java.util.Arrays;
import java.util.List;

public class SlectSingleWheelDialog extends BaseBottomDialog {
    private WheelView wheelView;// 滚轮组件
    private TextView tvTitle;// 标题
    /**
     * Position last reported by the wheel listener. It starts at 0 and is not reset when new data
     * is set.
     */
    private int selectIndex;
    public SlectSingleWheelDialog(Context context) {
        super(context);
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_select_single_wheel;
    }

    @Override
    public void initView(Context context) {
        wheelView = findViewById(R.id.wheel_view);
        tvTitle = findViewById(R.id.tvTitle);
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.parseColor("#000000"));
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setDividerColor(Color.TRANSPARENT);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, pressing sure only dismisses the dialog.
                if (onSureClickInterface!=null){
                    onSureClickInterface.onSureListener(selectIndex);
                }
                dismiss();
            }
        });
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // A null or empty title leaves the layout's title text unchanged.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    /**
     * 设置数组
     * @param datas
     */
    public void setDatas(String[] datas){
        // Arrays.asList wraps the array without copying it, so the adapter reads the caller's
        // array and cannot add or remove items.
        List<String> inputDatas = Arrays.asList(datas);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(inputDatas));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
            }
        });
    }

    public void setDatas(List<String> inputDatas){
        wheelView.setAdapter(new ArrayWheelAdapter<String>(inputDatas));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
            }
        });
    }

}
