/*
 * Once the host activity is created, creates a recent-contacts fragment and sets the container
 * view id it is meant to fill. The fragment is kept in a field.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.DrateTra.R;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

public class ChatMsgFragment extends Fragment {

    private RecentContactsFragment fragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addRecentContactsFragment();
    }

    private void addRecentContactsFragment() {
        fragment = new RecentContactsFragment();
        fragment.setContainerId(R.id.recent_contacts_fragment);
    }

}
