/*
 * Reports a posted item whose id arrives in the NEWS_ID extra; the report needs only a category,
 * with no picture. init starts fetching report categories and shows them as a single-choice list.
 * clickPosition, set by row clicks, serves both as the rendered selection and as the index into
 * datas when jubao submits the item id and category id.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.TargetBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/jubao_yuehui")
public class JuBaoYhActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Intent extra key for the reported item's id; init reads it once.
     */
    public static final String NEWS_ID = "news_id";
    private BaseQuickAdapter<TargetBean, BaseViewHolder> adapter;
    private List<TargetBean> datas = new ArrayList<>();
    /**
     * Stays -1 until a row is clicked, and onClick refuses to submit while it is -1.
     */
    private int clickPosition = -1;
    private String newsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao_yh;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("匿名举报");
        newsId = getIntent().getStringExtra(NEWS_ID);

        getBasicData();
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_jubao_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                RadioButton radioButton = helper.getView(R.id.radioButton);
                helper.setText(R.id.tvTitle, item.getName());
                // Checking only the row at clickPosition makes the per-row radio buttons act as
                // one single-choice group.
                if (helper.getLayoutPosition() == clickPosition) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // Rebinds all rows so the previously chosen row unchecks.
                adapter.notifyDataSetChanged();
            }
        });

        rcv.setAdapter(adapter);
    }

    @OnClick({R.id.btnSure})
    void onClick() {
        // Only a category is required here; there is no image step.
        if (clickPosition == -1) {
            MyToastUtils.showWarnToast("请选择举报类型");
        } else {
            jubao();
        }
    }

    private void getBasicData() {
        XmlRequest.getBasicDataBean(getRequestId(), new ResultCallBack<ResultBean<BasicDataBean>>() {
            @Override
            public void onSuccess(ResultBean<BasicDataBean> resultBean) {
                if (HttpResultHandler.handler(getContext(), resultBean)) {
                    BasicDataBean basicData = resultBean.getData();
                    // Replacing datas keeps datas.get(clickPosition) in jubao pointing at the list
                    // shown.
                    datas = basicData.getReport();
                    adapter.setNewData(datas);
                }
            }
        });
    }

    /**
     * 匿名举报
     */
    private void jubao() {
        CommonLoadingDialog dialog = new CommonLoadingDialog(getContext());
        // Sends the category's id, not its position. For example, clicking row 0 sends
        // datas.get(0).getId() together with newsId.
        XmlRequest.jubaoYuehui(newsId, datas.get(clickPosition).getId(), new ResultCallBack<ResultBean<Object>>(getContext(), dialog) {
            @Override
            public void onSuccess(ResultBean<Object> resultBean) {
                if (HttpResultHandler.handler(getContext(), resultBean)) {
                    MyToastUtils.showSuccessToast(resultBean.getMsg());
                    // The screen closes only on a handled success.
                    finish();
                }
            }
        });
    }
}
