/*
 * Offers three actions on one user in a bottom dialog: blocking, setting a remark and reporting,
 * plus a cancel button. The userId passed to the constructor is the only state, and every action
 * uses it. Blocking takes two steps: this dialog closes, a CommCenterTwoDialog asks for
 * confirmation, and only its sure callback runs addBlack. addBlack sends the request with type "1"
 * and toasts the server message on success. Remark and report hand off to routed screens through
 * ARouter, and each passes the id as an extra.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.view.View;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

public class UserDetailMoreDialog extends BaseBottomDialog {
    private String userId;

    public UserDetailMoreDialog(Context context,String userId) {
        super(context);
        this.userId = userId;
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_user_detail_more;
    }

    @Override
    public void initView(Context context) {
        findViewById(R.id.tvLaHei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The confirmation dialog is shown first and filled in afterwards. Its sure
                // callback receives content that this code ignores.
                CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                commCenterTwoDialog.show();
                commCenterTwoDialog.setTvTitle("拉黑");
                commCenterTwoDialog.setMessageContent("拉黑后你们将无法再看到对方和\n对方的动态，确定吗？");
                commCenterTwoDialog.setOnSureClickInterface(new OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        addBlack("1", userId);
                    }
                });
            }
        });

        findViewById(R.id.tvRemark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The remark route takes the id under the key user_id, while the report route
                // below uses userId. Each key has to match what its target screen reads.
                ARouter.getInstance().build("/projcet/remark")
                        .withString("user_id",userId)
                        .navigation();
            }
        });

        findViewById(R.id.tvJubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/project/jubao")
                        .withString("userId",userId)
                        .navigation();
                dismiss();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拉黑
     * @param type 1：添加拉黑
     * @param user_id 被拉黑的用户id
     */
    private void addBlack(String type,String user_id){
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // The loading dialog is handed to ResultCallBack and is not shown here. The first argument
        // is passed as an empty string.
        XmlRequest.addOrDeleteBlack("",type,user_id, new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // The toast appears only when HttpResultHandler.handler accepts the result.
                // Otherwise this callback does nothing further.
                if (HttpResultHandler.handler(getContext(),result)){
                    MyToastUtils.showSuccessToast(result.getMsg());
                }
            }
        });
    }
}
