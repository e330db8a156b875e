/*
 * Collects a comment for the post named by the news_id extra and submits it. After a successful
 * submit it posts PingLSucessEvent and closes, so any subscribed list reloads.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.PingLSucessEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/pinglun")
public class PingLunActivity extends BaseActivity {

    public static final String NEWS_ID = "news_id";
    @BindView(R.id.etComment)
    EditText etComment;
    private String newsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pinglun;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("评论");

        // Read from the "news_id" extra that the date lists and the date detail pass.
        newsId = getIntent().getStringExtra(NEWS_ID);
    }

    @OnClick({R.id.btnOK})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // sends no request.
                String content = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showWarnToast("请输入评论内容");
                } else {
                    addComment(content);
                }
                break;
        }
    }

    /**
     * 评论
     */
    private void addComment(String content) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addComment(newsId, content, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(PingLunActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // The event is posted before finish so subscribers refresh at once. If the
                    // handler rejects the reply, the screen stays open with the text kept for
                    // another try.
                    EventBus.getDefault().post(new PingLSucessEvent());
                    finish();
                }
            }
        });
    }

}
