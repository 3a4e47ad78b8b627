/*
 * Fetches the groups the user has joined from IMApi, shows them in a list over mList, and opens a
 * group conversation when a row is tapped. The fetch runs once, from init, when the view is
 * created. A failed fetch leaves the earlier rows in place and shows a toast.
 */
package com.GarriRa.TongKai.im.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.entity.GroupExistInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.GroupAdapter;
import com.GarriRa.TongKai.im.decoration.SpacesItemDecoration;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private static final String TAG = "GroupListFragment";

    IMApi imApi;
    /**
     * The adapter is built over this list. Results replace its contents in place, followed by a
     * notify.
     */
    List<GroupExistInfo.ListBean> mList = new ArrayList<>();
    GroupAdapter groupAdapter;

    public GroupListFragment() {
    }

    public static GroupListFragment newInstance() {
        GroupListFragment fragment = new GroupListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_list, container, false);
        bind = ButterKnife.bind(this, root);
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        init();
        return root;
    }

    private void init() {
        groupAdapter = new GroupAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 1,
                0xFFE8E8E8));
        // Clicks pass the adapter position to startChart. That position also indexes mList,
        // because the adapter wraps that list.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            startChart(position);
        });
        // Runs at the end of init so the adapter exists before any reply can notify it.
        getGroup();
    }

    /**
     * Opens a type 2 conversation using the group's ID and name.
     */
    private void startChart(int position) {
        GroupExistInfo.ListBean info = mList.get(position);
        IMManager.openConversationActivity(getContext(),2,info.getGroupID(),info.getName() , false, 1);

    }

    /**
     * Loads the joined groups through RxSchedulersUtils and an RxSubscriber, whose _onNext
     * receives the reply and whose _onError receives the error text.
     */
    private void getGroup() {
//        已加入群聊列表
        imApi.getMyGroupList().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<GroupExistInfo>>() {
                    @Override
                    public void _onNext(BaseResponse<GroupExistInfo> groupExistInfoBaseResponse) {
                        // Only a reply that is ok and has a non-null result and list replaces the
                        // rows.
                        if (groupExistInfoBaseResponse.isOk() && groupExistInfoBaseResponse.getResult() != null
                                && groupExistInfoBaseResponse.getResult().getList() != null) {
                            // Replaces mList's contents, then notifies so the rows reflect the new entries.
                            mList.clear();
                            mList.addAll(groupExistInfoBaseResponse.getResult().getList());
                            groupAdapter.notifyDataSetChanged();
                        }else {
                            // On a bad reply the user sees the toast, and mList keeps whatever it
                            // held before, so earlier rows stay visible.
                            ToastUtil.toastShortMessage("获取数据失败");
                        }
                    }

                    @Override
                    public void _onError(String errorMsg, boolean network) {
                        // The network flag is not consulted, so every error shows the same
                        // message.
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }
}
