/*
 * Base fragment that builds its view in onCreateView, inflating getLayoutId, keeping it in
 * contentView, binding views and optionally registering with EventBus. It runs the subclass hooks
 * init and setListener in onActivityCreated, after the views exist and an activity is attached.
 * onDestroyView undoes all of this and cancels the HttpManager requests kept under getRequestId,
 * so EventBus registration follows the view's lifetime rather than the fragment's.
 */
package com.me.commlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.me.commlib.event.MessageEvent;
import com.me.commlib.http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseFragment extends Fragment implements IBaseUi {

    public View contentView;

    private Unbinder unbinder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init(savedInstanceState);
        setListener();
    }
    @Override
    public void setListener() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(getLayoutId(), container, false);
        contentView = view;

        unbinder = ButterKnife.bind(this, contentView);
        if(isUseEventBus()){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if ( getRequestId() != null) {
            HttpManager.getInstance().cancel(getRequestId());
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Dropping the reference lets the old view tree be freed while the fragment itself lives
        // on, for example on the back stack.
        if (contentView != null) {
            contentView = null;
        }
        super.onDestroyView();
    }

    /**
     * Narrows Fragment.getContext to Activity; getActivity returns null while the fragment is
     * detached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public String getRouterUrl() {
        return null;
    }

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
