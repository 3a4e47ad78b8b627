/*
 * Lists the friends the user has invited and the points earned from them. onCreate wraps
 * InviteDetailsRecyclerViewAdapter in a HeaderAndFooterWrapper, with a header holding the two
 * totals and a footer view. inviteRecord then fills the totals and appends the friend rows into
 * dateBeans, the list the adapter reads. The tv_invite button asks inviteURL for its result and
 * passes it to PointContext.config.InviteWeChatFriend. When the response holds no friends,
 * ll_invite_null keeps the visibility the layout gave it.
 */
package com.soldabex.feature_point.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.InviteBean;
import com.soldabex.feature_point.view.CircleImageView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请明细页面
 */
public class InviteDetailsActivity extends BaseAutoActivity {
    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    TextView tv_invite;
    RecyclerView list_recyclerView;
    LinearLayout ll_invite_null;

    TextView tv_invite_friends;
    TextView tv_invite_point;

    /**
     * Passed by reference to the adapter, so filling this list and then notifying the wrapper is
     * how rows appear.
     */
    private List<InviteBean.InviteFriends> dateBeans = new ArrayList<>();
    InviteDetailsRecyclerViewAdapter mAdapter;
    /**
     * This wrapper, not mAdapter, is the adapter attached to the RecyclerView. Change
     * notifications must therefore go to it.
     */
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_details);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        list_recyclerView = findViewById(R.id.list_recyclerView);
        ll_invite_null = findViewById(R.id.ll_invite_null);
        tv_invite = findViewById(R.id.tv_invite);

        tvClose.setVisibility(View.INVISIBLE); //隐藏右侧按钮
        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() { //返回上一页
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("邀请明细");

        // 加载RecyclerView
        mAdapter = new InviteDetailsRecyclerViewAdapter(this, dateBeans);
        list_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<InviteDetailsRecyclerViewAdapter>(mAdapter);

        // 添加Header头View
        View headerCategory = getLayoutInflater().inflate(R.layout.invite_details_header, null);
        tv_invite_friends = headerCategory.findViewById(R.id.tv_invite_friends);
        tv_invite_point = headerCategory.findViewById(R.id.tv_invite_point);
        // 添加底部视图
        View footView = getLayoutInflater().inflate(R.layout.recyclerview_footer, null);
        // Header and footer are added before setAdapter, so the first layout already shows both
        // around the still-empty list.
        mHeaderAndFooterWrapper.addHeaderView(headerCategory);
        mHeaderAndFooterWrapper.addFootView(footView);
        list_recyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求接口
                itgApi.inviteURL()
                        .compose(RxSchedulersUtils.applySchedulers(InviteDetailsActivity.this))
                        .subscribe(new RxSubscriber<BaseResponse>() {
                            @Override
                            public void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    Gson gson = new Gson();
                                    // The result's toString text is passed as the last argument.
                                    // The share title is fixed text and the second argument is
                                    // empty.
                                    String s = baseResponse.getResult().toString();
                                    PointContext.config.InviteWeChatFriend(InviteDetailsActivity.this, "在吗？邀请你加入考呀呀，免费领取积分！点击领取", "", s);
                                } else {
                                    Toast.makeText(InviteDetailsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void _onError(String message, boolean isCancel) {
                                Toast.makeText(InviteDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        itgApi.inviteRecord()
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            Gson gson = new Gson();
                            // Serialised back to JSON so Gson can bind it into InviteBean.
                            String s = gson.toJson(baseResponse.getResult());
                            try {
                                InviteBean inviteBean = gson.fromJson(s, InviteBean.class);
                                tv_invite_friends.setText(String.valueOf(inviteBean.getInviteFriendNumber()));
                                tv_invite_point.setText(String.valueOf(inviteBean.getRewardBonusPoint()));
                                // Rows are added only when the list has entries. With zero entries
                                // the totals still update and no rows are added. Any exception in
                                // this block is caught and only printed.
                                if (inviteBean.getInviteFriendList().size() > 0) {
                                    ll_invite_null.setVisibility(View.GONE);
                                    // Appends to dateBeans, which starts empty; this request runs
                                    // once per onCreate.
                                    dateBeans.addAll(inviteBean.getInviteFriendList());
                                    // The wrapper is notified rather than mAdapter, because the
                                    // wrapper is the adapter the RecyclerView holds.
                                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(InviteDetailsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isCancel) {
                        Toast.makeText(InviteDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 邀请好友显示RecyclerView的Adapter
     */
    public class InviteDetailsRecyclerViewAdapter extends RecyclerView.Adapter {


        /**
         * The same list object as the activity's dateBeans. The constructor stores the reference
         * without copying it.
         */
        public List<InviteBean.InviteFriends> list;
        private LayoutInflater inflater;

        public InviteDetailsRecyclerViewAdapter(Context context, List<InviteBean.InviteFriends> lists) {
            list = lists;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.invite_item_viewholder, parent, false);
            // 创建一个ViewHolder
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder here only ever creates this ViewHolder
            // type.
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.tv_name.setText(list.get(position).getUsername());
            holder.tv_time.setText(list.get(position).getInviteTime());
            // Points are shown with a plus sign and unit, e.g. 50 gives "+50 积分".
            holder.tv_point.setText("+" + list.get(position).getRewardBonusPoint() + " 积分");
            String image = list.get(position).getAvatar();
            // A null or empty avatar skips the image load and shows default_icon.
            if (image == null || image.isEmpty()) {
                // Clearing cancels any Glide load still pending on a reused holder, so an earlier
                // row's avatar cannot replace the default image set next.
                Glide.with(InviteDetailsActivity.this).clear(holder.iv_avater);
                holder.iv_avater.setImageResource(R.mipmap.default_icon);
                return;
            }
            // DiskCacheStrategy.NONE skips Glide's disk cache for avatars. A failed load falls
            // back to default_icon.
            Glide.with(InviteDetailsActivity.this)
                    .load(image)
                    .error(R.mipmap.default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.iv_avater);
        }

        @Override
        public int getItemCount() {
            // Counts friend rows only. The header and footer come from the wrapper.
            return list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name, tv_time, tv_point;
            private CircleImageView iv_avater;

            public ViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_time = view.findViewById(R.id.tv_time);
                tv_point = view.findViewById(R.id.tv_point);
                iv_avater = view.findViewById(R.id.iv_avater);
            }
        }
    }
}
