/*
 * Shows the push settings screen; it only inflates its layout and sets the title, with no settings
 * read or saved here.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/project/push_set")
public class PushSetActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_push_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("推送设置");


    }


}
