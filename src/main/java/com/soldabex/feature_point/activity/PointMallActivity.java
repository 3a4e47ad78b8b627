/*
 * Shows the points mall: the user's nickname, avatar and point balance at the top, and a vertical
 * list with one row per goods category, each row nesting exam-type groups and their goods cards.
 * onCreate starts two requests: user info fills the header, and goods_list appends beans to
 * dateBeans, which the adapter reads directly. The goods_list callback also adds one tab per bean
 * whose goodsType is 1, 2 or 3, then wires tab clicks to scroll the list. onResume reloads the
 * balance each time the screen returns, and scrolling the list selects the tab matching the top
 * row.
 */
package com.soldabex.feature_point.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.MallBean;
import com.soldabex.feature_point.view.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointMallActivity extends BaseAutoActivity {

    TabLayout mTabLayout;
    TextView tvTitle;
    RecyclerView list_recyclerView;
    PointMallRecyclerViewAdapter mAdapter;
    TextView tv_point;
    TextView tv_name;
    /**
     * Filled in the same order as dateBeans, one entry per bean of goodsType 1, 2 or 3; its size
     * decides how many tabs are created and wired.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Shared with mAdapter as its backing list; the goods_list callback appends to it and then
     * notifies the adapter.
     */
    List<MallBean> dateBeans = new ArrayList<>();

    CircleImageView iv_avater;
    TextView tvClose;
    LinearLayout llGoBack;
    /**
     * Kept as a field so the tab click handlers can call scrollToPositionWithOffset on it.
     */
    private LinearLayoutManager mManager;

    // 接口请求
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_mall);

        mTabLayout = findViewById(R.id.tabLayout);
        tvTitle = findViewById(R.id.tvTitle);
        list_recyclerView = findViewById(R.id.list_recyclerView);
        tv_point = findViewById(R.id.tv_point);
        tv_name = findViewById(R.id.tv_name);
        tv_name.getPaint().setFakeBoldText(true);
        iv_avater = findViewById(R.id.iv_avater);

        tvClose = findViewById(R.id.tvClose);
        tvClose.setVisibility(View.INVISIBLE);

        llGoBack = findViewById(R.id.mall_Back);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitle.setText("积分商城");
        initStatusBarDarkColor(R.color.blue);

        // The adapter is attached while dateBeans is still empty; rows appear only once the
        // goods_list callback fills it.
        mAdapter = new PointMallRecyclerViewAdapter(this, dateBeans);
        mManager = new LinearLayoutManager(this);
        list_recyclerView.setLayoutManager(mManager);
        list_recyclerView.setAdapter(mAdapter);

        // Keeps the tabs in step with the list: each time the scroll state changes, the adapter
        // position of the first attached child is used as the tab index to select.
        list_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null) {
                    if (recyclerView.getChildCount() > 0) {
                        try {
                            // Child 0 is the topmost laid-out row, so its layout params give the
                            // adapter position of the row at the top, for example 2 when the third
                            // category is there.
                            int position = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                            // getTabAt returns null for a position with no tab; the empty catch
                            // then leaves the current selection unchanged.
                            mTabLayout.getTabAt(position).select();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        mAdapter.notifyDataSetChanged();

        itgApi.getUserInfo3()
                .compose(RxSchedulersUtils.applySchedulers(PointMallActivity.this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse t) {
                        // Only code 200 counts as success; any other code shows the server message
                        // in a toast.
                        if (t.getCode() == 200) {
                            String obj_mes = t.getResult().toString();
                            Gson gson = new Gson();
                            // The result is serialized back to JSON text with Gson so org.json can
                            // read its fields by name.
                            String gs = gson.toJson(t.getResult());
                            try {
                                // getString throws JSONException when nickname or avatar is
                                // absent, and the catch then skips both the avatar load and the
                                // name.
                                JSONObject json_name = new JSONObject(gs);
                                String nickname = json_name.getString("nickname");
                                String avatar_url = json_name.getString("avatar");
                                // An empty avatar leaves the view's own image;
                                // DiskCacheStrategy.NONE keeps Glide from writing or reading the
                                // disk cache for this image.
                                if (avatar_url != null && !avatar_url.isEmpty()) {
                                    Glide.with(PointMallActivity.this)
                                            .load(avatar_url)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(iv_avater);
                                }
                                tv_name.setText(nickname);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PointMallActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean noConnected) {
                        Toast.makeText(PointMallActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });


        itgApi.goods_list()
                .compose(RxSchedulersUtils.applySchedulers(PointMallActivity.this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse t) {
                        if (t.getCode() == 200) {
                            String obj_mes = t.getResult().toString();
                            Gson gson = new Gson();
                            String gs = gson.toJson(t.getResult());
                            try {
                                // The goods result is read as a JSON array with one element per
                                // category bean.
                                JSONArray json_name = new JSONArray(gs);
                                for (int i = 0; i < json_name.length(); i++) {
                                    // Each element is taken as a string and parsed by Gson into a
                                    // MallBean before being appended to the adapter's backing
                                    // list.
                                    MallBean o = gson.fromJson(json_name.getString(i), MallBean.class);
                                    dateBeans.add(o);
                                    // A bean of any other type still gets a list row but adds no
                                    // title, so it gets no tab.
                                    switch (o.getGoodsType()) {
                                        case 1:
                                            titles.add("知识");
                                            break;
                                        case 2:
                                            titles.add("实物");
                                            break;
                                        case 3:
                                            titles.add("资料");
                                            break;
                                    }
                                }
                                // One untitled tab per title, appended after any tabs already in
                                // the layout.
                                for (int i = 0; i < titles.size(); i++) {
                                    mTabLayout.addTab(mTabLayout.newTab());
                                }
                                for (int i = 0, size = titles.size(); i < size; i++) {
                                    Objects.requireNonNull(mTabLayout.getTabAt(i)).setText(titles.get(i));
                                }
                                // Runs only after the tabs exist, because it reads each tab's view
                                // to attach the click handler.
                                tabnotifyDataSetChanged();
                                // Shows the beans appended above; until this runs the list stays
                                // empty.
                                mAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PointMallActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean noConnected) {
                        Toast.makeText(PointMallActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume, not onCreate, so the balance is requested again every time the
        // activity returns to the foreground.
        itgApi.myBonusPoint()
                .compose(RxSchedulersUtils.applySchedulers(PointMallActivity.this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse t) {
                        if (t.getCode() == 200) {
                            Gson gson = new Gson();
                            // Gson turns the result into text; for example a Double result 120.0
                            // becomes "120.0", and cutting two characters shows "120".
                            String gs = gson.toJson(t.getResult());
                            // 去掉末尾两个字符后显示
                            if (gs.length() > 2) {
                                // Text of two characters or fewer is skipped, leaving tv_point
                                // with its previous value.
                                tv_point.setText(gs.substring(0, gs.length() - 2));
                            }
                        } else {
                            Toast.makeText(PointMallActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean noConnected) {
                        Toast.makeText(PointMallActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each row is one MallBean from the list passed in, the activity's dateBeans; its nested exam
     * types and goods are inflated into the row on every bind rather than recycled.
     */
    public class PointMallRecyclerViewAdapter extends RecyclerView.Adapter {
        public List<MallBean> list;
        private LayoutInflater inflater;

        public PointMallRecyclerViewAdapter(Context context, List<MallBean> list2) {
            this.list = list2;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot false lets RecyclerView add the view itself while still applying the
            // parent's layout params.
            return new ViewHolder(inflater.inflate(R.layout.mall_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder2 = (ViewHolder) holder;
            String type_name = "";
            // Maps goodsType to the row heading; any other value leaves the heading empty.
            switch (list.get(position).getGoodsType()) {
                case 1:
                    type_name = "知识兑换";
                    break;
                case 2:
                    type_name = "实物兑换";
                    break;
                case 3:
                    type_name = "资料兑换";
                    break;
            }
            viewHolder2.tv_name.setText(type_name);
            viewHolder2.tv_name.getPaint().setFakeBoldText(true);
            // 复用的 ViewHolder 先清空之前添加的子视图
            viewHolder2.ll_item.removeAllViews();
            // One mall_layout_item block per exam type; that block's goods cards go into its
            // ll_gools_item container.
            for (int i = 0; i < list.get(position).getExamTypeList().size(); i++) {
                getLayoutInflater();
                // Inflated with a null parent, so addView later gives the block the container's
                // default layout params.
                View vi = inflater.inflate(R.layout.mall_layout_item, null);
                TextView examTypeName = (TextView) vi.findViewById(R.id.examTypeName);
                LinearLayout linearLayout = vi.findViewById(R.id.ll_gools_item);
                // The cast requires every element of getExamTypeList to be a MallBean.ExamType.
                MallBean.ExamType examType = (MallBean.ExamType) list.get(position).getExamTypeList().get(i);
                String type_name2 = examType.getExamTypeName();
                // A null or empty exam-type name hides the label with GONE, so it takes no space.
                if (type_name2 != null && !type_name2.isEmpty()) {
                    examTypeName.setVisibility(View.VISIBLE);
                    examTypeName.setText(type_name2);
                } else {
                    examTypeName.setVisibility(View.GONE);
                }
                for (int j = 0; j < examType.getGoodsList().size(); j++) {
                    getLayoutInflater();
                    View vi2 = inflater.inflate(R.layout.mall_item_viewholder, null);
                    TextView tv_name = vi2.findViewById(R.id.tv_name);
                    TextView tv_integral = vi2.findViewById(R.id.tv_integral);
                    TextView tv_time = vi2.findViewById(R.id.tv_time);
                    ImageView iv_goods = vi2.findViewById(R.id.iv_goods);
                    // Each loop pass declares its own goods variable, so the click listener below
                    // captures this card's goods.
                    MallBean.ExamType.Goods goods = (MallBean.ExamType.Goods) examType.getGoodsList().get(j);
                    tv_name.setText(goods.getName());
                    tv_integral.setText(goods.getBonusPoint() + "积分");
                    tv_time.setText(goods.getExchangeNumber() + "人已兑");
                    vi2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PointMallActivity.this, ExChangeDetailsActivity.class);
                            // Passes the goods id under the key "id" for ExChangeDetailsActivity
                            // to load.
                            intent.putExtra("id", goods.getId());
                            startActivity(intent);
                        }
                    });
                    String imageUrl = goods.getPicture();
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        // RoundedCorners takes its radius of 25 in pixels; R.mipmap.error is shown
                        // if loading fails, and a null or empty URL leaves the image view as
                        // inflated.
                        RequestOptions requestOptions =
                                RequestOptions.bitmapTransform(new RoundedCorners(25));
                        Glide.with(PointMallActivity.this)
                                .load(imageUrl)
                                .error(R.mipmap.error)
                                .apply(requestOptions)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(iv_goods);
                    }
                    linearLayout.addView(vi2);
                }
                viewHolder2.ll_item.addView(vi);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row heading and the container that onBindViewHolder clears and refills on each
         * bind.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private LinearLayout ll_item;

            public ViewHolder(View view) {
                super(view);
                //获得控件对象
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }

    // 通过反射取得每个 Tab 的视图，点击时将列表滚动到对应位置
    private void tabnotifyDataSetChanged() {
        // Loops over titles rather than the tab count, so only tabs that have a title get a scroll
        // handler.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            Class<?> c = tabAt.getClass();
            try {
                // TabLayout.Tab keeps its view in a non-public field named view, read here by
                // reflection; if the lookup fails the exception is printed and that tab gets no
                // scroll handler.
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                final View view = (View) field.get(tabAt);
                if (view == null) {
                    continue;
                }
                view.setTag(i);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position2 = (Integer) view.getTag();
                        try {
                            // Puts list position i at the very top with zero offset, so tab i
                            // jumps to the i-th category row.
                            mManager.scrollToPositionWithOffset(position, 0);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 为列表项添加间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied to the left, right and bottom of every item, and to the top of the
         * first item only.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // 第一项额外添加顶部间距
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }
}
