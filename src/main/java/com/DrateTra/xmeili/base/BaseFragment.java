package com.DrateTra.xmeili.base;

import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.base.MyBaseFragment;

/**
 * Base of the app's fragments; permissions are asked through the host activity.
 */
public abstract class BaseFragment extends MyBaseFragment {

    public void requestRuntimePermission(String[] permissions, BasePermissionActivity.PermissionListener listener) {
        ((BasePermissionActivity) getActivity()).requestRuntimePermission(permissions, listener);
    }
}
