/*
 * Lists the downloaded videos of one course, plays a chosen one offline, bulk-deletes selected
 * ones, or opens a dialog to download more. onCreate reads courseId and title from the launching
 * intent and builds the list. onResume reloads the rows from the database through an Rx chain and
 * refreshes the remaining-space text, so returning to this screen shows current data. Tapping
 * tvClose toggles edit mode, which shows the bottom bar with select-all and delete. A confirmed
 * delete removes the database rows and their files in the same kind of chain, guarded by the
 * isDelete flag, then reloads the list.
 */
package com.GarriRa.TongKai.download.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseAutoActivity;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.adapter.BroadcastVideoFinishAdapter;
import com.GarriRa.TongKai.interfaces.OnBroadcastItemClickListener;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BroadcastVideoFinishActivity extends BaseAutoActivity {

    @BindView(R.id.tvClose)
    TextView tvOpenEdit;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.buttonDelete)
    Button buttonDelete;

    /**
     * open is true while edit mode is on; editOpen flips it and sets the button text, the bottom
     * bar, llMore and the adapter's edit state from it. selectAll records the last select-all
     * toggle and is reset to false after a confirmed delete, so the button label matches the
     * adapter again.
     */
    boolean open = false;
    boolean selectAll = false;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    @BindView(R.id.tvTopInfo)
    TextView tvTopInfo;
    @BindView(R.id.llMore)
    RelativeLayout llMore;
    BroadcastVideoFinishAdapter adapter;
    String title;
    String courseId;

    /**
     * Set when a delete is confirmed and cleared when the background delete reports success or
     * error; while it is set, tapping tvClose only shows a toast, so edit mode cannot be toggled
     * mid-delete.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_broadcast_video_finish);
        ButterKnife.bind(this);
        tvEmpty.setText(getText(R.string.noVideoCacheTip));
        tvTopInfo.setText("下载更多课程");
        emptyIv.setImageResource(R.mipmap.empty_video);
        initIntent();
        initView();
        // Must run after initIntent, which sets courseId; a courseId of "0" hides the
        // download-more entry, and editOpen reapplies the same rule.
        llMore.setVisibility("0".equals(courseId) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done here rather than in onCreate so the list and remaining space refresh each time the
        // screen comes back, for example after the download dialog closes.
        refreshBottom();
        initData();
    }

    private void refreshBottom() {
        ReMainUtils.getInstance().initReMianTextViewData(tvRemain, this);
    }

    public void initIntent() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        title = intent.getStringExtra("title");
        tvTitle.setText(title);
    }

    private void initView() {
        adapter = new BroadcastVideoFinishAdapter(this, new OnBroadcastItemClickListener<DownLoadInfo>() {
            @Override
            public void onItemClickListener(DownLoadInfo downLoadInfo) {
                ActivityUtils.finishActivity(RecordActivity.class);
                ActivityUtils.finishActivity(ReplayActivity.class);
                ActivityUtils.finishActivity(LiveRoomActivity.class);
                Intent intent = new Intent(BroadcastVideoFinishActivity.this, RecordActivity.class);
                intent.putExtra("courseID", Integer.parseInt(downLoadInfo.courseId));
                intent.putExtra("lessonID", Integer.parseInt(downLoadInfo.lessonId));
                intent.putExtra("title", downLoadInfo.title);
                intent.putExtra("offLineVideoUrl", "file://" + downLoadInfo.m3u8LocalDirUrl + "/" + downLoadInfo.m3u8FileName);
                intent.putExtra("fromType", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    private void initData() {
        // The database query runs inside subscribe; the schedulers composed from RxSchedulersUtils
        // decide its thread, and the result arrives in _onNext, where the adapter and empty view
        // are updated.
        Observable.create(new ObservableOnSubscribe<List<DownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownLoadInfo>> emitter) throws Exception {
                List<DownLoadInfo> downLoadInfos = DownLoadInfoDaoUtils.getInstance().queryAllByCourseId(courseId);
                emitter.onNext(downLoadInfos);
                emitter.onComplete();
            }

        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<List<DownLoadInfo>>() {
            @Override
            public void _onNext(List<DownLoadInfo> downLoadInfos) {
                adapter.refresh(downLoadInfos);
                // The adapter gets the list even when it is null; only the placeholder choice
                // treats null and empty alike.
                llEmpty.setVisibility(downLoadInfos == null || downLoadInfos.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void _onError(String e, boolean jsonIsNull) {
                // On error the adapter keeps whatever rows it already had; only the empty
                // placeholder is shown and the message logged.
                Log.e("test", "-----e" + e);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One handler serves the five views wired in the view binding; each click comes through a
     * debouncing listener.
     */
    @OnClick({R.id.tvClose, R.id.buttonSelectAll, R.id.buttonDelete, R.id.llGoBack, R.id.llMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClose:
                if (isDelete) {
                    Toast.makeText(this, "正在删除,请稍后操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                editOpen();
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.buttonDelete:
                deleteAll();
                break;
            case R.id.llGoBack:
                finish();
                break;
            case R.id.llMore:
                // An empty courseId stops here; a non-empty one must be numeric for the parseInt
                // below. With a stored token, the download dialog opens on page 1; without one,
                // IntentUtils.goRN is called with null.
                if (TextUtils.isEmpty(courseId)) {
                    Toast.makeText(this, "错误错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(CommonSPUtils.getInstance().getToken())) {
                    Intent intent = new Intent(this, CourseDownloadDialogActivity.class);
                    intent.putExtra("CourseId", Integer.parseInt(courseId));
                    intent.putExtra("Page", 1);
                    startActivity(intent);
                } else {
                    IntentUtils.goRN(this,null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: with open false, a tap sets it true, shows the cancel label, hides llMore, shows
     * the bottom bar and puts the adapter into edit mode; the next tap reverses all four.
     */
    private void editOpen() {
        open = !open;
        tvOpenEdit.setText(open ? "取消" : "编辑");
        llMore.setVisibility(open || "0".equals(courseId) ? View.GONE : View.VISIBLE);
        llBottom.setVisibility(open ? View.VISIBLE : View.GONE);
        adapter.openEdit(open);
    }

    private void selectAll() {
        selectAll = !selectAll;
        buttonSelectAll.setText(selectAll ? "全部不选" : "全部选中");
        adapter.selectAll(selectAll);
    }

    private void deleteAll() {
        if (isDelete){
            Toast.makeText(this,"正在删除,请稍等",Toast.LENGTH_SHORT).show();
        }
        // The selection comes from the adapter; with nothing selected, a toast is shown and no
        // dialog opens.
        List<DownLoadInfo> deleteList = adapter.getDeleteList();
        if (deleteList == null || deleteList.size() == 0) {
            Toast.makeText(this, "请最少选择一个就行删除删除", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the confirm branch acts: it sets isDelete, resets the select-all state and label,
        // leaves edit mode through editOpen, then starts the background delete with the captured
        // list. Cancel leaves edit mode and the selection unchanged.
        DialogManger.getInstance().showM3u8DeleteDialog(this, deleteList.size(), new OnSureListener() {
            @Override
            public void delete() {
                isDelete = true;
                selectAll = false;
                buttonSelectAll.setText("全部选中");
                editOpen();
                deleteSelectList(deleteList);
            }

            @Override
            public void cancel() {

            }
        });


    }

    public void deleteSelectList(List<DownLoadInfo> deleteList) {
        Observable.create(new ObservableOnSubscribe<List<DownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownLoadInfo>> emitter){
                // For each entry, the database row goes first, then its m3u8 files. An exception
                // stops the loop at that entry, leaving later entries undeleted. It is printed,
                // and the list is still re-queried and emitted, so the success path below runs and
                // shows what remains.
                try {
                    DownLoadInfoDaoUtils instance = DownLoadInfoDaoUtils.getInstance();
                    for (DownLoadInfo exitInfo : deleteList) {
                        instance.deleteDownLoadInfo(exitInfo.getId());
                        AppUtil.deleteM3U8File(exitInfo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                List<DownLoadInfo> downLoadInfos = DownLoadInfoDaoUtils.getInstance().queryAllByCourseId(courseId);
                emitter.onNext(downLoadInfos);
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new Consumer<List<DownLoadInfo>>() {
            // On success, the flag and the adapter's selection are cleared, the list and empty
            // view are rebuilt from the re-queried rows, and the remaining-space text is
            // recomputed because files were freed.
            @Override
            public void accept(List<DownLoadInfo> downLoadInfos) {
                isDelete = false;
                adapter.clearDeleteList();
                adapter.refresh(downLoadInfos);
                llEmpty.setVisibility(downLoadInfos == null || downLoadInfos.size() == 0 ? View.VISIBLE : View.GONE);
                refreshBottom();
            }
        }, new Consumer<Throwable>() {
            // On error there are no fresh rows, so the list is reloaded through initData after a
            // failure toast.
            @Override
            public void accept(Throwable throwable) {
                adapter.clearDeleteList();
                isDelete = false;
                Toast.makeText(BroadcastVideoFinishActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                initData();
                refreshBottom();
            }
        });
    }

    private void goPlay(DownLoadInfo downLoadInfo) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Builds a JSON payload with action "course", resourceValue set to courseId and lessonId
        // set to lessonId. It is appended unescaped to a custom-scheme URI and sent as
        // ACTION_VIEW, and then this activity finishes.
        String uri = "{\"action\":\"course\",\"params\":{\"resourceValue\":\"";
        uri += downLoadInfo.courseId;
        uri += "\",\"lessonId\":\"";
        uri += downLoadInfo.lessonId;
        uri += "\"}}";
        intent.setData((Uri.parse("garrira://" + uri)));
        startActivity(intent);
        finish();
    }
}
