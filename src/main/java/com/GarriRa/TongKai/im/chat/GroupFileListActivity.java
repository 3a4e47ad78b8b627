/*
 * Shows a group's shared files from the server, either as a two-column grid or as a list, with
 * search and sorting done by the server. Both adapters always receive the same list, so switching
 * layout only toggles which RecyclerView is visible. onResume loads the unfiltered list into
 * timMessageListAll, search and order put their results in timMessageList, and emptying the search
 * box restores timMessageListAll through recover. Every request goes through
 * imApi.getGroupFileList with the group id, folder id and current sort, runs on the io scheduler,
 * is handled on the main thread in doOnNext, and is kept in disposables so onDestroy can dispose
 * of it.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.im.adapter.GroupFileGridAdapter;
import com.GarriRa.TongKai.im.adapter.GroupFileListAdapter;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.component.dialog.OrderPopup;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupFileListActivity extends BaseFragmentActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.switch_style)
    ImageView switchStyle;

    @BindView(R.id.recyclerViewGrid)
    RecyclerView recyclerViewGrid;

    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;

    @BindView(R.id.reverse_for_time)
    TextView reverse_for_time;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    GroupFileListAdapter filesListAdapter;
    GroupFileGridAdapter filesGridAdapter;
    /**
     * timMessageListAll holds the last unfiltered load from onResume; timMessageList holds search
     * or sort results; recover switches the adapters back to the former.
     */
    List<FilesBean> timMessageList, timMessageListAll;
    OrderPopup orderPopup;
    /**
     * orderField picks the sort key (1 time, 2 name, per the popup handlers) and orderType the
     * direction, toggled between 1 and 2; both start at 1 and are sent with every request.
     */
    int orderField = 1;
    int orderType = 1;
    /**
     * targetId and parentID come from the Id and ParentId intent extras; parentID is 0 when the
     * extra is absent.
     */
    String targetId;
    int parentID;
    IMApi imApi;
    /**
     * Holds each request's subscription until onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_group_files);
        ButterKnife.bind(this);

        targetId = getIntent().getStringExtra("Id");
        parentID = getIntent().getIntExtra("ParentId", 0);
        LogUtil.e(targetId + "," + parentID);
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        timMessageListAll = new ArrayList<>();
        timMessageList = new ArrayList<>();

        filesListAdapter = new GroupFileListAdapter();
        filesListAdapter.setImGroupId(targetId);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(filesListAdapter);

        filesGridAdapter = new GroupFileGridAdapter();
        filesGridAdapter.setImGroupId(targetId);
        recyclerViewGrid.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewGrid.setAdapter(filesGridAdapter);

        // The listener returns true for every editor action, so each keyboard action is consumed;
        // only the search action with non-empty text runs a query, and an empty box shows a toast
        // instead.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入查询内容");
                    return true;
                }
                search(etSearch.getText().toString());
            }
            return true;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box restores the unfiltered list without a request; non-empty edits
                // do nothing until the search action is pressed.
                if (TextUtils.isEmpty(s.toString())) {
                    recover();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // tv_cancel opens DownLoadAllActivity with type 3, the same type GroupFilesActivity sends
        // for its second tab.
        tv_cancel.setOnClickListener(v -> {
            Intent cache = new Intent(this, DownLoadAllActivity.class);
            cache.putExtra("type", 3);
            startActivity(cache);
        });
        orderPopup = new OrderPopup(this);
        orderPopup.setOnActionListener(new OrderPopup.OnActionListener() {
            /* *
             * 按时间排序
             */
            @Override
            public void onClickItem1() {
                // Each tap flips the direction even when the field changes: from field 1 type 1,
                // tapping time gives 1/2, then tapping name gives 2/1; order() then requests with
                // the new pair.
                orderField = 1;
                if (orderType == 1) {
                    orderType = 2;
                } else orderType = 1;
                reverse_for_time.setText("时间排序");
                order();
            }

            /* *
             * 按名字排序
             */
            @Override
            public void onClickItem2() {
                orderField = 2;
                if (orderType == 1) {
                    orderType = 2;
                } else orderType = 1;
                reverse_for_time.setText("名称排序");
                order();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the unfiltered list is fetched again each time,
        // with the current sort but no keyword. Only a successful, non-empty result reaches init;
        // otherwise the no-data view and its text are shown and timMessageListAll keeps its
        // previous contents.
        super.onResume();
        loadingDialog.setMsgTextWithShow("请稍后");
        Map<String, Object> map = new HashMap<>();
        map.put("imGroupID", targetId);
        map.put("parentID", parentID);
        map.put("orderField", orderField);
        map.put("orderType", orderType);
        disposables.add(imApi.getGroupFileList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fileListBaseResponse -> {
                    loadingDialog.dismiss();
                    LogUtil.e("files>>" + new Gson().toJson(fileListBaseResponse));
                    if (fileListBaseResponse.isOk() && fileListBaseResponse.getResult() != null && fileListBaseResponse.getResult().getFileList() != null && fileListBaseResponse.getResult().getFileList().size() > 0) {
                        init(fileListBaseResponse.getResult().getFileList());
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("暂无群文件");
                    }
                })
                .subscribe(r -> {
                }, throwable -> {
                    // The error path only dismisses the dialog and logs; the lists and adapters
                    // stay as they were.
                    loadingDialog.dismiss();
                    LogUtil.e(throwable.getMessage());
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Requests the list again with the current sort, adding the keyword when the box has text so
     * that a sorted search stays filtered.
     */
    void order() {

        loadingDialog.setMsgTextWithShow("请稍后");
        Map<String, Object> map = new HashMap<>();
        map.put("imGroupID", targetId);
        map.put("parentID", parentID);
        map.put("orderField", orderField);
        map.put("orderType", orderType);
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            map.put("keyword", etSearch.getText().toString());
        }

        disposables.add(imApi.getGroupFileList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fileListBaseResponse -> {
                    loadingDialog.dismiss();
                    LogUtil.e("files>>" + new Gson().toJson(fileListBaseResponse));
                    if (fileListBaseResponse.isOk() && fileListBaseResponse.getResult() != null && fileListBaseResponse.getResult().getFileList() != null && fileListBaseResponse.getResult().getFileList().size() > 0) {
                        // A new list object replaces timMessageList, so the instance handed to the
                        // adapters earlier is not modified here. An empty or failed result leaves
                        // the adapters and the no-data view unchanged.
                        timMessageList = new ArrayList<>();
                        timMessageList.addAll(fileListBaseResponse.getResult().getFileList());
                        filesListAdapter.setNewInstance(timMessageList);
                        filesGridAdapter.setNewInstance(timMessageList);
                    }
                })
                .subscribe(r -> {
                }, throwable -> {
                    loadingDialog.dismiss();
                    LogUtil.e(throwable.getMessage());
                }));


    }

    /**
     * Copies into timMessageListAll rather than keeping the response list, so recover can restore
     * it later. The visibility check follows the size, although the only caller in this class
     * passes non-empty lists.
     */
    void init(List<FilesBean> list) {
        timMessageListAll.clear();
        timMessageListAll.addAll(list);
        filesListAdapter.setList(timMessageListAll);
        filesGridAdapter.setList(timMessageListAll);
        if (timMessageListAll.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the query as keyword together with the current sort and folder.
     */
    void search(String query) {
        loadingDialog.setMsgTextWithShow("请稍后");
        Map<String, Object> map = new HashMap<>();
        map.put("imGroupID", targetId);
        map.put("parentID", parentID);
        //模糊查询关键词
        map.put("keyword", query);
        map.put("orderField", orderField);
        map.put("orderType", orderType);
        disposables.add(imApi.getGroupFileList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fileListBaseResponse -> {
                    loadingDialog.dismiss();
                    LogUtil.e("files>>" + new Gson().toJson(fileListBaseResponse));
                    if (fileListBaseResponse.isOk() && fileListBaseResponse.getResult() != null
                            && fileListBaseResponse.getResult().getFileList() != null
                            && fileListBaseResponse.getResult().getFileList().size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        // Results are copied into timMessageList in place (clear, then addAll),
                        // unlike order, which allocates a new list.
                        timMessageList.clear();
                        timMessageList.addAll(fileListBaseResponse.getResult().getFileList());
                        filesListAdapter.setNewInstance(timMessageList);
                        filesGridAdapter.setNewInstance(timMessageList);
                    } else {
                        // Example: for the query "ab" the color span covers characters 0 to 2 of
                        // the query, so only the query appears in #3A74FF between the fixed text
                        // before and after it.
                        llNoData.setVisibility(View.VISIBLE);
                        //显示字体颜色
                        SpannableStringBuilder span = new SpannableStringBuilder();
                        span.append("未查询到“");
                        SpannableString string = new SpannableString(query);
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#3A74FF")), 0, query.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.append(string);
                        span.append("”相关文件");
                        tvNoData.setText(span);
                    }
                }).doOnError(throwable -> LogUtil.e(throwable.getMessage()))
                .subscribe(r -> {
                }, throwable -> loadingDialog.dismiss()));
    }

    @OnClick({R.id.iv_back, R.id.reverse_for_time, R.id.switch_style})
    public void click(View view) {
        // iv_back closes the screen, switch_style swaps grid and list, and reverse_for_time opens
        // the sort popup, whose handlers make the request.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_style:
                // The icon always matches the layout now visible: the list icon with the list, the
                // grid icon with the grid.
                if (recyclerViewGrid.getVisibility() == View.VISIBLE) {
                    recyclerViewGrid.setVisibility(View.GONE);
                    recyclerViewList.setVisibility(View.VISIBLE);
                    switchStyle.setImageResource(R.mipmap.ic_file_list);
                } else {
                    recyclerViewGrid.setVisibility(View.VISIBLE);
                    recyclerViewList.setVisibility(View.GONE);
                    switchStyle.setImageResource(R.mipmap.ic_file_grid);
                }
                break;
            case R.id.reverse_for_time:
                orderPopup.showPopupWindow();
                break;
        }
    }

    /**
     * Shows the no-data text only when the last unfiltered load left timMessageListAll empty, then
     * hands that list back to both adapters. No request is made; the list shown is whatever
     * onResume last passed through init.
     */
    void recover() {
        if (timMessageListAll.size() > 0) {
            llNoData.setVisibility(View.GONE);

        } else {
            llNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("暂无群文件");
        }
        filesListAdapter.setNewInstance(timMessageListAll);
        filesGridAdapter.setNewInstance(timMessageListAll);
    }
}
