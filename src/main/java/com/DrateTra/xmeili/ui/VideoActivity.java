/*
 * Plays the video whose URL arrives in the videoUrl extra, starting as soon as the screen is set
 * up. When the isFh extra was true, closing the screen posts a FenHEvent on the default EventBus
 * for its subscribers.
 */
package com.DrateTra.xmeili.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.FenHEvent;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/video")
public class VideoActivity extends BaseActivity {

    private boolean isFh;
    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra defaults to false, so no event is posted on close.
        isFh = getIntent().getBooleanExtra("isFh", false);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFh) {
            EventBus.getDefault().post(new FenHEvent());
        }
    }
}
