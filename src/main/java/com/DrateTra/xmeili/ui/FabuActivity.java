/*
 * Shows a grid of post types from HomeGvAdapter. Tapping a cell opens the address picker route
 * with a one-based type number and the cell's name, then closes this screen. The cancel button
 * closes the screen as well.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.xmeili.adapter.HomeGvAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.view.MyGridView;

@Route(path = "/project/fabu")
public class FabuActivity extends BaseActivity {
    @BindView(R.id.gvHome)
    MyGridView gvHome;
    private HomeGvAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fabu;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        adapter = new HomeGvAdapter(getContext());
        gvHome.setAdapter(adapter);
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is sent as type "1", position 1 as "2" and so on, with the cell's
                // item cast to String as the name. FabuYhActivity reads extras under these same
                // two keys.
                ARouter.getInstance().build("/project/select_yh_address").withString
                        ("news_type", (position + 1) + "").withString("news_name", (String)
                        adapter.getItem(position)).navigation();
                // Finishing here means backing out of the next screen does not return to this
                // grid.
                finish();
            }
        });
    }

    @OnClick(R.id.btnCancel)
    void onClick(View v) {
        finish();
    }
}
