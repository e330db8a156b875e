package com.DrateTra.xmeili.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.me.commlib.base.MyBaseActivity;

/**
 * Base of the app's screens: the title bar of layout_title (back, title, right action).
 */
public abstract class BaseActivity extends MyBaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        View back = findViewById(R.id.ivBack);
        // a screen that binds its own back button keeps its listener
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> finish());
        }
    }

    public void setTitleText(String title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tvRight);
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
            tvRight.setOnClickListener(listener);
        }
    }
}
