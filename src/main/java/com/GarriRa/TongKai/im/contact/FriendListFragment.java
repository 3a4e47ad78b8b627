/*
 * Loads the user's friends, grouped by class, from IMApi and shows the same reply in two ways: a
 * flat name list with an alphabet index bar and sticky section titles, and an expandable class
 * tree. A pull-down picker switches which view is visible and shows an empty-state message when
 * the chosen view has no data. mGroupMembers is shared by the name adapter, the index bar and the
 * title decoration, so it is filled in place and each of them is then told to redraw. Tapping a
 * person in either view opens a conversation through IMManager.
 */
package com.GarriRa.TongKai.im.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.ContactNameAdapter;
import com.GarriRa.TongKai.im.adapter.FriendClassAdapter;
import com.GarriRa.TongKai.im.bean.FriendEntity;
import com.GarriRa.TongKai.im.bean.FriendGroupsInfo;
import com.GarriRa.TongKai.im.bean.FriendNode;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ixrovia.common.utils.Utils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.dialog.PopSelectPullDown;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FriendListFragment extends BaseFragment {
    private static final String TAG = "FriendListFragment";
    @BindView(R.id.contact_indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.contact_tvSideBarHint)
    TextView mTvSideBarHint;//显示指示器Toast
    //    分组悬停标题
    private SuspensionDecoration mDecoration;
    /**
     * This is the backing list for the name adapter, the index bar and the decoration. Replacing
     * the list object instead of its contents would leave them showing the old entries.
     */
    private List<ContactItemBean> mGroupMembers = new ArrayList<>();
    //    滚动管理器
    private CustomLinearLayoutManager mManager;
    //    所有的好友昵称
    @BindView(R.id.recycler_view_username)
    RecyclerView recycler_view_username;
    private ContactNameAdapter contactNameAdapter;
    //    班级
    @BindView(R.id.recycler_view_class)
    RecyclerView recycler_view_class;
    FriendClassAdapter friendClassAdapter;

    @BindView(R.id.rl_username)
    FrameLayout rl_username;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    IMApi imApi;
    String userId;
    PopSelectPullDown popSelectPullDown;

    public FriendListFragment() {
    }

    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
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
        View root = inflater.inflate(R.layout.fragment_friend_list, container, false);
        bind = ButterKnife.bind(this, root);
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        userId = V2TIMManager.getInstance().getLoginUser();
        init();
        return root;
    }

    private void init() {
        // requireNonNull throws at once if the fragment is not attached to an activity.
        popSelectPullDown = new PopSelectPullDown(Objects.requireNonNull(getActivity()));
        popSelectPullDown.setOnClickItemListener(position -> {
            // Picker position 2 selects the class view; every other position selects the name
            // view. The empty message reflects the adapter's data at the moment of the choice, and
            // a later successful fetch does not hide it.
            if (position == 2) {
                tv_screen.setText("按班级");
                rl_username.setVisibility(View.GONE);
                recycler_view_class.setVisibility(View.VISIBLE);
                if (friendClassAdapter.getData().size() == 0) {
                    //空布局显示
                    llNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("暂无班级群");
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            } else {
                tv_screen.setText("按姓名");
                rl_username.setVisibility(View.VISIBLE);
                recycler_view_class.setVisibility(View.GONE);
                if (contactNameAdapter.getData().size() == 0) {
                    //空布局显示
                    llNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("暂无好友");
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }
        });

        // The layout manager is created inside this chain and handed to the index bar, which
        // scrolls the list through it. It must exist before the name list uses it below.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(mManager = new CustomLinearLayoutManager(getContext()));

        // The adapter wraps mGroupMembers itself, so in-place changes to that list show up after a
        // notify.
        contactNameAdapter = new ContactNameAdapter(mGroupMembers);
        recycler_view_username.setLayoutManager(mManager);
        recycler_view_username.setAdapter(contactNameAdapter);
        contactNameAdapter.setOnItemClickListener((adapter, view, position) -> {
            startChatByName(position);
        });

        friendClassAdapter = new FriendClassAdapter();
        recycler_view_class.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_class.setAdapter(friendClassAdapter);
        // Class headers, which are expand nodes, toggle open or shut; any other row is treated as
        // a person.
        friendClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseNode node = friendClassAdapter.getItem(position);
            if (node instanceof BaseExpandNode) {
                friendClassAdapter.expandOrCollapse(position);
            } else {
                startChatByClass(position);
            }
        });

        tv_screen.setOnClickListener(view -> {
            popSelectPullDown.show(tv_screen);
        });
        // The fetch runs once per created view, and nothing here reloads it on resume.
        getFriendGroups();
    }

    /**
     * Requests the "classroom" friend groups on an IO thread and handles the reply on the main
     * thread, so the view changes in doOnNext run on the UI thread. doOnError logs the throwable's
     * message.
     */
    private void getFriendGroups() {
        imApi.getFriendGroups("classroom")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(friendGroupsInfoBaseResponse -> {
                    if (friendGroupsInfoBaseResponse.isOk() && friendGroupsInfoBaseResponse.getResult() != null
                            && friendGroupsInfoBaseResponse.getResult().getList() != null) {
                        // The flat list is cleared before refilling so that a second reply does
                        // not append duplicates. A user listed in two classes is still added
                        // twice, once for each class.
                        mGroupMembers.clear();
                        List<BaseNode> baseNodes = new LinkedList<>();
                        for (FriendGroupsInfo.ListBean listBean : friendGroupsInfoBaseResponse.getResult().getList()) {
                            FriendNode friendNode = new FriendNode();
                            friendNode.setTitle(listBean.getName());
                            // The header count is the number of users in that class.
                            friendNode.setCount(listBean.getUsers().size());
                            List<BaseNode> entities = new LinkedList<>();
                            for (FriendGroupsInfo.ListBean.UsersBean user : listBean.getUsers()) {
                                // Concatenating with "" turns the user ID into the string id that
                                // both views use.
                                entities.add(new FriendEntity("" + user.getUserID(), user.getName(), user.getAvatar()));
                                friendNode.setChildNodes(entities);
                                addData(user);
                            }
                            baseNodes.add(friendNode);
                        }
                        //添加分隔条
                        recycler_view_username.addItemDecoration(mDecoration = new SuspensionDecoration(mContext, mGroupMembers));
                        //索引
                        mIndexBar.setSourceDatas(mGroupMembers)
                                .invalidate();
                        //重新添加了数据源，需要把分割线缓存的数据集合给它replaceAll
                        mDecoration.setDatas(mGroupMembers);
                        //adapter数据更新
                        contactNameAdapter.notifyDataSetChanged();
                        // By this point the index bar, the decoration and the adapter all have the
                        // new list. The title colours are then set by theme: a 0xFF262626
                        // background in dark mode and 0xFFF6F9FE otherwise, with the same font
                        // colour and a bottom line colour of 0 in both.
                        if (Utils.isDarkMode(getContext())) {
                            mDecoration.setColorTitleBg(0xFF262626)
                                    .setColorTitleFont(0xFF8D939B)
                                    .setTitleBottomLineColor(0);

                        } else {
                            mDecoration.setColorTitleBg(0xFFF6F9FE)
                                    .setColorTitleFont(0xFF8D939B)
                                    .setTitleBottomLineColor(0);

                        }

                        // The class tree is replaced with the freshly built nodes: one FriendNode
                        // per class, holding its users as FriendEntity children.
                        friendClassAdapter.setNewInstance(baseNodes);
                    } else {
                        //空布局显示
                        llNoData.setVisibility(View.VISIBLE);
                        // A reply that is not ok or has no list shows the class-group empty
                        // message, whichever view is currently chosen.
                        tvNoData.setText("暂无班级群");
                    }
                })
                .doOnError(throwable -> LogUtil.e("e>>" + throwable.getMessage()))
                .subscribe();
    }

    private void startChatByName(int position) {
        // Positions map straight into mGroupMembers because the name adapter is built over that
        // same list.
        ContactItemBean contactItemBean = mGroupMembers.get(position);
        // Both person paths open the conversation with type 1 and the same trailing arguments,
        // while GroupListFragment uses 2 for groups.
        IMManager.openConversationActivity(getContext(), 1,
                contactItemBean.getId(), contactItemBean.getNickname(), false, 1);
    }

    private void startChatByClass(int position) {
        BaseNode node = friendClassAdapter.getItem(position);
        // Rows that are not FriendEntity, such as class headers, are ignored.
        if (node instanceof FriendEntity) {
            FriendEntity friendEntity = (FriendEntity) node;
            IMManager.openConversationActivity(getContext(), 1,
                    friendEntity.getUserID(), friendEntity.getName(), false, 1);
        }
    }

    /**
     * Copies one server user into a ContactItemBean with a string id, a name and an avatar URL,
     * and appends it to mGroupMembers.
     */
    private void addData(FriendGroupsInfo.ListBean.UsersBean groupMemberInfo) {
        ContactItemBean item = new ContactItemBean();
        item.setId("" + groupMemberInfo.getUserID());
        item.setNickname(groupMemberInfo.getName());
        item.setAvatarurl(groupMemberInfo.getAvatar());
        mGroupMembers.add(item);
    }
}
