/*
 * Shows a ContactListView filled from the data source type passed in through newInstance, and
 * opens FriendProfileActivity with the tapped contact. The list is loaded when the view is created
 * and again on every resume.
 */
package com.GarriRa.TongKai.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.im.FriendProfileActivity;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class ContactFragment extends BaseFragment {

    @BindView(R.id.contact_listview)
    ContactListView contactListview;

    private int dataSourceType;

    public ContactFragment() {
    }

    public static ContactFragment newInstance(int dataSourceType) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putInt("dataSourceType", dataSourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 4 when the key is absent. With no arguments at all, the field keeps
            // its default of 0.
            dataSourceType = getArguments().getInt("dataSourceType", 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        bind = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        contactListview.loadDataSource(dataSourceType);
        contactListview.setOnItemClickListener((position, contact) -> {
            Intent intent = new Intent(getContext(), FriendProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tapped contact is passed to the profile screen as the "content" extra.
            intent.putExtra("content", contact);
            startActivity(intent);
        });
    }

    private void refreshData() {
        contactListview.loadDataSource(dataSourceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the load that init just made. After that it reloads the
        // list each time the fragment returns to the foreground.
        refreshData();
    }

}
