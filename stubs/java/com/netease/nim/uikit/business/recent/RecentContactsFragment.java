/*
 * Rows are the bare account strings from NimUIKit.getRecentAccounts, reloaded only in onResume,
 * whereas the UIKit's own list follows the SDK's stored recent contacts, with last messages and
 * unread counts, and updates as they change.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase NIM UIKit's recent-conversations list: a plain list of the
 * conversations started with NimUIKit.startP2PSession in this process, most recent first; a row
 * opens that conversation again.
 */
public class RecentContactsFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    /** The list makes its own views, so the container id is only accepted. */
    public void setContainerId(int containerId) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startP2PSession(getContext(), adapter.getItem(position));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        adapter.addAll(NimUIKit.getRecentAccounts());
    }
}
