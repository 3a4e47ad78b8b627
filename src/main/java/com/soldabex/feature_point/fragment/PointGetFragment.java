/*
 * Shows a paged list of point-income records from the integral API, 20 per page, with
 * pull-to-refresh and load-more on scroll. onCreateView wires the views and adapter and issues the
 * first request. The refresh and scroll listeners adjust page and updata, then call showdata. Its
 * callback appends the parsed records to dateBeans, the list the adapter also holds, and moves
 * page back when a load brings nothing. updata blocks a second scroll load while one is pending,
 * and requestSeq lets only the latest request's response or error change any state.
 */
package com.soldabex.feature_point.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixrovia.common.base.BaseFragment;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.adapter.PointGetAdapter;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.GetList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointGetFragment extends BaseFragment {
    private View mBaseView;
    private RecyclerView list_recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tv_context,tv_invite;
    LinearLayout ll_point_null;
    PointGetAdapter mAdapter;
    private IntegralApi itgApi;
    /**
     * Shared by reference with the adapter, so appending to it or clearing it, followed by
     * notifyDataSetChanged, is how the rows on screen change.
     */
    private List<GetList> dateBeans;
    /**
     * 1-based number of the page last requested. It moves forward before a scroll load and back
     * when that load brings no rows, fails or returns a non-200 code, but never below 1.
     */
    private int page = 1;
    /**
     * True when a scroll may start another page load; set false when one starts and back to true
     * when its response or error arrives.
     */
    private boolean updata = true;
    /**
     * Incremented by every showdata call; a callback holding an older value returns without
     * touching any state.
     */
    private int requestSeq = 0;
    /**
     * Scratch list of createdAt values already seen, rebuilt on each successful load to decide
     * which rows show their time.
     */
    private List<String> timelist;

    /**
     * Runs before any view exists, so the API client and both lists are ready when onCreateView
     * builds the adapter around dateBeans.
     */
    public PointGetFragment() {
        itgApi = RetrofitClient.getInstance().create(IntegralApi.class);
        dateBeans = new ArrayList<>();
        timelist = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_list, container, false);
        list_recyclerView = (RecyclerView) mBaseView.findViewById(R.id.list_recyclerView);
        swipeRefreshLayout = mBaseView.findViewById(R.id.grid_swipe_refresh);
        tv_context = mBaseView.findViewById(R.id.tv_context);
        tv_invite = mBaseView.findViewById(R.id.tv_invite);
        ll_point_null = mBaseView.findViewById(R.id.ll_point_null);
        tv_context.setText("您还没有积分哦！");
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button only closes the host activity.
                getActivity().finish();
            }
        });
        mAdapter = new PointGetAdapter(getContext(), dateBeans);
        list_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list_recyclerView.setAdapter(mAdapter);
        showdata();
        // Sets the refresh spinner's end position 24dp below the top, converted to pixels for this
        // screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and reopens paging, even if a page request is
                // still pending. The pending response is then ignored.
                page = 1;
                dateBeans.clear();
                mAdapter.notifyDataSetChanged();
                updata = true;
                showdata();
            }
        });

        list_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list; upward or zero movement
                // starts nothing.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleCount = layoutManager.getChildCount();
                    int total = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // True once the last adapter item is on screen: 20 items with first visible
                    // index 14 and 6 visible children gives 14 + 6 = 20 >= 20, so page 2 is
                    // requested.
                    if (visibleCount + firstVisibleItem >= total) {
                        // While updata is false a page load is pending, so more scroll events at
                        // the end start nothing.
                        if (updata) {
                            page = page + 1;
                            updata = false;
                            showdata();
                        }
                    }
                }
            }

        });
        return mBaseView;
    }

    private void showdata() {
        // Pre-incrementing gives this request its own number, so any later showdata call, from
        // scroll or refresh, makes this one stale.
        final int seq = ++requestSeq;
        itgApi.bonusPointIncome(String.valueOf(page), "20").compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
            @Override
            public void _onNext(BaseResponse t) {
                if (seq != requestSeq) {
                    return;
                }
                // Reopens paging before parsing, so even a JSONException below leaves scrolling
                // enabled; in that case page is not moved back.
                updata = true;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t.getCode() == 200) {
                    t.getResult().toString();
                    Gson gson = new Gson();
                    // The result is serialized back to JSON with Gson so org.json can pick out the
                    // list array; a missing list throws JSONException, which is only logged.
                    String json = gson.toJson(t.getResult());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is deserialized on its own into a GetList and
                                // appended, so rows from earlier pages stay in front.
                                GetList getList = gson.fromJson(jsonArray.getString(i), GetList.class);
                                dateBeans.add(getList);
                            }
                            // Time flags are recomputed over the whole list, not just the new
                            // page. For example, createdAt values A, A, B give showtime true,
                            // false, true, so only the first row with each value shows it.
                            timelist.clear();
                            for (int i = 0; i < dateBeans.size(); i++) {
                                GetList msgListBean = dateBeans.get(i);
                                String time = msgListBean.getCreatedAt();
                                if (timelist.contains(time)) {
                                    msgListBean.setShowtime(false);
                                } else {
                                    timelist.add(time);
                                    msgListBean.setShowtime(true);
                                }
                                dateBeans.set(i, msgListBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page means the end was reached; stepping page back makes
                            // the next scroll ask for the same page again instead of skipping
                            // ahead.
                            if (page != 1) {
                                page = page - 1;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (page != 1) {
                        page = page - 1;
                    }
                }
                // Hides the empty-state panel once any rows exist.
                if (dateBeans.size() > 0) {
                    ll_point_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void _onError(String msg, boolean isFinished) {
                // Stale errors are dropped the same way as stale responses.
                if (seq != requestSeq) {
                    return;
                }
                updata = true;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Undoes the advance made by the scroll listener so the failed page is requested
                // again on the next scroll.
                if (page != 1) {
                    page = page - 1;
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
