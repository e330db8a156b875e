/*
 * Centered dialog that shows appraisal tags and their counts in a grid. When inputType is 0, the
 * user can toggle their own appraisal on a tag. setPingjiaBean builds the grid adapter over the
 * given list. Tapping a count sends an add or remove request for userId, and on a handled success
 * the same list entry's count and flag are changed in place and the grid is refreshed. setTitle
 * and setPingjiaBean use views found in initView, so initView must run first.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.entity.PingJiaBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseCenterDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.List;

public class CommentDailog extends BaseCenterDialog {
    /**
     * 0 makes the counts tappable; every other value leaves the grid read-only.
     */
    private int inputType;
    private TextView tvTitle;
    private MyGridView gvComment;
    /**
     * The adapter holds this same list object, so edits made in the request callback appear once
     * the adapter is notified.
     */
    private List<PingJiaBean> pingJiaBeanList;
    CommentGvAdapter commentGvAdapter;
    private String userId;

    public CommentDailog(Context context, int inputType, String userId) {
        super(context);
        this.inputType = inputType;
        this.userId = userId;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_comment;
    }

    @Override
    public void initView(Context context) {
        tvTitle = findViewById(R.id.tvTitle);
        gvComment = findViewById(R.id.gvComment);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Must be called before any tap, because the request callback reads both pingJiaBeanList and
     * commentGvAdapter, which are set here.
     */
    public void setPingjiaBean(List<PingJiaBean> pingjiaBean) {
        this.pingJiaBeanList = pingjiaBean;
        commentGvAdapter = new CommentGvAdapter(getContext(), pingJiaBeanList);
        gvComment.setAdapter(commentGvAdapter);
    }

    /**
     * "1" adds the appraisal, anything else removes it; the local count follows on success.
     */
    private void addOrDeletePersonalComment(String isAdd, String item, int position) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addPersonalComment(null, isAdd, userId, item, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // Local state changes only when HttpResultHandler.handler accepts the result;
                // otherwise the cell keeps its old count and flag.
                if (HttpResultHandler.handler(getContext(), result)) {
                    // Counts are stored as strings, so they are parsed, moved by one and turned
                    // back into text; a non-numeric count makes Integer.valueOf throw
                    // NumberFormatException. Example: "4" becomes "5" after an add and "3" after a
                    // remove.
                    int count = Integer.valueOf(pingJiaBeanList.get(position).getCounts());
                    if ("1".equals(isAdd)) {
                        pingJiaBeanList.get(position).setCounts(count + 1 + "");
                        pingJiaBeanList.get(position).setIs_appraise("1");
                    } else {
                        pingJiaBeanList.get(position).setIs_appraise("0");
                        pingJiaBeanList.get(position).setCounts(count - 1 + "");
                    }
                    // setData hands back the same list and calls notifyDataSetChanged, so every
                    // cell redraws with its current count and background.
                    commentGvAdapter.setData(pingJiaBeanList);
                }
            }
        });
    }

    class CommentGvAdapter extends BaseAdapter {
        private List<PingJiaBean> pingjiaBean;
        private Context context;

        public void setData(List<PingJiaBean> pingjiaBean) {
            this.pingjiaBean = pingjiaBean;
            notifyDataSetChanged();
        }

        public CommentGvAdapter(Context context, List<PingJiaBean> pingjiaBean) {
            this.context = context;
            this.pingjiaBean = pingjiaBean;
        }


        @Override
        public int getCount() {
            return pingjiaBean.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for each cell, so a cell never carries over the listener or
            // colours bound for another position.
            convertView = View.inflate(context, R.layout.gv_comment_item, null);
            final TextView tvPjNumber = convertView.findViewById(R.id.tvPjNumber);
            TextView tv = convertView.findViewById(R.id.tv);
            tv.setText(pingjiaBean.get(position).getName());
            tvPjNumber.setText(pingjiaBean.get(position).getCounts());
            if (inputType == 0) {
                tvPjNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current flag picks the request: an appraised tag ("1") sends "2" to
                        // remove, and any other value sends "1" to add.
                        if ("1".equals(pingjiaBean.get(position).getIs_appraise())) {
                            addOrDeletePersonalComment("2", pingjiaBean.get(position).getItem(), position);
                        } else {
                            addOrDeletePersonalComment("1", pingjiaBean.get(position).getItem(), position);
                        }
                    }
                });
            }
            // Appraised tags get the checked background with white text; all others get the normal
            // background with dark text.
            if ("1".equals(pingjiaBean.get(position).getIs_appraise())) {
                tvPjNumber.setBackgroundResource(R.mipmap.cb_comment_true);
                tvPjNumber.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvPjNumber.setBackgroundResource(R.mipmap.cb_comment_normal);
                tvPjNumber.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

    }
}
