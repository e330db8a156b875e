/*
 * Activity whose only behavior is supplying activity_real_person as its layout to BaseActivity.
 */
package com.DrateTra.xmeili.ui.personal;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;

/**
 * 真人认证
 */
public class RealPersonActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_person;
    }
}
