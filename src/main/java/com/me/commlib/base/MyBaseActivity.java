/*
 * Base activity that sets up a screen in a fixed order and tears it down through HttpManager.
 * onCreate adds the activity to HttpManager's list, forces portrait, inflates getLayoutId, binds
 * views, optionally registers with EventBus and makes the status bar translucent, then runs the
 * subclass hooks init and setListener. finish and onDestroy both cancel the requests kept under
 * getRequestId and drop the list entry.
 */
package com.me.commlib.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.me.commlib.event.MessageEvent;
import com.me.commlib.http.HttpManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseActivity extends BasePermissionActivity implements IBaseUi {
    private Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivty in finish(), and in onDestroy for an activity destroyed without it.
        HttpManager.getInstance().addActivity(this);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        unbinder=ButterKnife.bind(this);//绑定
       if(isUseEventBus()){
           EventBus.getDefault().register(this);
       }
        if(isNeedSettingStatusBar()){
            QMUIStatusBarHelper.translucent(this);
        }
        // init and setListener run last, so subclass code can use bound views and the EventBus
        // registration.
        init(savedInstanceState);
        setListener();
    }
    //设置监听事件，子类重写
    @Override
    public void setListener() {

    }
    //是否设置状态栏
    public boolean isNeedSettingStatusBar() {
        return true;
    }
    @Override
    public void finish() {
        if(getRequestId() != null){
            HttpManager.getInstance().cancel(getRequestId());
        }
        // LinkedList.remove leaves the list unchanged when the activity is absent, so the second
        // removal in onDestroy after finish does nothing.
        HttpManager.getInstance().removeActivty(this);
        super.finish();
    }
    @Override
    protected void onDestroy() {
        // Destroyed without finish (e.g. a configuration change): its requests are cancelled and
        // its entry dropped here, so no callback reaches the unbound views.
        if(getRequestId() != null){
            HttpManager.getInstance().cancel(getRequestId());
        }
        HttpManager.getInstance().removeActivty(this);
        // isUseEventBus must return the same value here as in onCreate, or unregister runs for an
        // activity that was never registered.
        if(isUseEventBus()){
            EventBus.getDefault().unregister(this);
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }
    /**
     * 打开Activity
     */
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * 打开Activity，可带参数
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    @Override
    public Activity getContext() {
        return MyBaseActivity.this;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public String getRouterUrl() {
        return null;
    }

    /**
     * Defaults to the activity itself; HttpManager skips result callbacks for a finishing activity
     * only when the activity is the requestId passed to execute.
     */
    @Override
    public Object getRequestId() {
        return this;
    }

    @Override
    public boolean isUseEventBus(){
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMain(MessageEvent messageEvent){

    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventStickyMain(MessageEvent messageEvent){

    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventBackground(MessageEvent messageEvent){

    }
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void eventStickyBackground(MessageEvent messageEvent){

    }
}
