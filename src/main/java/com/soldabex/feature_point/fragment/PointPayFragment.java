/*
 * Shows a paged list of point-spending records from the integral API, 10 per page, with
 * pull-to-refresh, load-more on scroll, and a per-row action that fetches a document's details and
 * opens it. Paging works through page, updata and the adapter-shared dateBeans. Stale page
 * responses are detected by refreshGen, which changes only on refresh. showdata appends each page
 * and recomputes which rows show their date. getdataInfo uses no paging state and hands the
 * fetched details to PointContext.config.toRead, and the empty-state button opens
 * PointMallActivity.
 */
package com.soldabex.feature_point.fragment;

import android.content.Intent;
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
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.activity.PointMallActivity;
import com.soldabex.feature_point.adapter.PointPayAdapter;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.PayList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointPayFragment extends BaseFragment {
    private View mBaseView;
    private RecyclerView list_recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tv_context,tv_invite;
    LinearLayout ll_point_null;
    PointPayAdapter mAdapter;
    private IntegralApi itgApi;
    /**
     * Shared by reference with the adapter; changes to it appear on screen only after
     * notifyDataSetChanged.
     */
    private List<PayList> dateBeans;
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
     * Counts pull-to-refresh gestures. showdata reads it without changing it, so a scroll load
     * never makes another request stale; only a refresh does.
     */
    private int refreshGen = 0;
    /**
     * Scratch list of createdAt values already seen, rebuilt on each successful load to decide
     * which rows show their time.
     */
    private List<String> timelist;

    /**
     * Runs before any view exists, so the API client and both lists are ready when onCreateView
     * builds the adapter around dateBeans.
     */
    public PointPayFragment() {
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

        tv_context.setText("您还没有花费积分哦！");
        // Swaps the button's background for the mall image, and the click below opens the mall
        // screen instead of closing this one.
        tv_invite.setBackground(getResources().getDrawable(R.mipmap.goto_mall));
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PointMallActivity.class);
                startActivity(intent);
            }
        });
        mAdapter = new PointPayAdapter(getContext(), dateBeans);
        list_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list_recyclerView.setAdapter(mAdapter);

        // The adapter reports a row action with an int, which is sent unchanged as the id to look
        // up.
        mAdapter.setButtonOnClickListener(new PointPayAdapter.ButtonOnClickListener() {
            @Override
            public void onRead(int position) {
                getdataInfo(position);
            }
        });
        
        // Starts the load of the current page as soon as the list is wired up.
        showdata();
        // Sets the refresh spinner's end position 24dp below the top, converted to pixels for this
        // screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and reopens paging, even if a page request is
                // still pending. Responses to requests made before the refresh are ignored.
                refreshGen++;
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
                    // True once the last adapter item is on screen: 10 items with first visible
                    // index 4 and 6 visible children gives 4 + 6 = 10 >= 10, so page 2 is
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

    /**
     * Fetches details for one document and opens it with the host activity. It reads no paging
     * state and its callbacks are not checked against refreshGen.
     */
    private void getdataInfo(int id){
        itgApi.dataInfo(String.valueOf(id)).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
            @Override
            public void _onNext(BaseResponse t) {
                if (t.getCode() == 200) {
                    t.getResult().toString();
                    Gson gson = new Gson();
                    // Re-serialized with Gson so org.json can read the fields by name. All six
                    // fields are required: getInt and getString throw JSONException on a missing
                    // key, and then nothing is opened and the error is only logged.
                    String json = gson.toJson(t.getResult());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int docId = jsonObject.getInt("id");
                        String docName = jsonObject.getString("name");
                        String fileType = jsonObject.getString("fileExt");
                        int docSize = jsonObject.getInt("fileSize");
                        String docUrl = jsonObject.getString("url");
                        String previewUrl = jsonObject.getString("previewUrl");

                        PointContext.config.toRead(getActivity(),docId,docName,fileType,docSize,docUrl,previewUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 result shows the server's message instead of opening anything.
                    Toast.makeText(getActivity(), t.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void _onError(String msg, boolean isFinished) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void showdata() {
        // Captured, not incremented. Requests issued between two refreshes share the same value,
        // so all of their callbacks pass the check below.
        final int gen = refreshGen;
        itgApi.bonusPointExpenses(String.valueOf(page), "10").compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
            @Override
            public void _onNext(BaseResponse t) {
                if (gen != refreshGen) {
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
                    // The result is serialized back to JSON so org.json can pick out the list
                    // array; a missing list throws JSONException, which is only logged.
                    String json = gson.toJson(t.getResult());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is deserialized on its own into a PayList and
                                // appended, so rows from earlier pages stay in front.
                                PayList payList = gson.fromJson(jsonArray.getString(i), PayList.class);
                                dateBeans.add(payList);
                            }
                            // Time flags are recomputed over the whole list. For example,
                            // createdAt values A, B, B give showtime true, true, false, so only
                            // the first row with each value shows it.
                            timelist.clear();
                            for (int i = 0; i < dateBeans.size(); i++) {
                                PayList msgListBean = dateBeans.get(i);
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
                // Errors from requests made before the latest refresh are dropped, like their
                // responses.
                if (gen != refreshGen) {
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
