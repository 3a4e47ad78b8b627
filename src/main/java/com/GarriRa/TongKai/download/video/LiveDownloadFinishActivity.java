/*
 * Lists the finished live-replay downloads stored for one course, opens each one for local
 * playback, and lets the user select entries in an edit mode and delete them. The course id and
 * title come from the launching Intent. Every onResume reloads the list from LiveDaoUtils through
 * RxSchedulersUtils.applySchedulers and hands it to LiveVideoFinishAdapter, which reports row taps
 * through an OnBroadcastItemClickListener. Edit mode is a toggled flag that also shows the bottom
 * bar and hides the download-more row. Deleting goes through a confirmation dialog, leaves edit
 * mode, then removes the rows and reloads the list, with isDelete blocking edit toggles meanwhile.
 */
package com.GarriRa.TongKai.download.video;

import android.content.Intent;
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
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.adapter.LiveVideoFinishAdapter;
import com.GarriRa.TongKai.interfaces.OnBroadcastItemClickListener;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.rn_bridge.live.LocalReplayPlayActivity;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.zalnotec.bjy_livemodule.LiveSDKWithUI;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.entity.NativeMapInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 视频下载界面
 */
public class LiveDownloadFinishActivity extends BaseAutoActivity {

    @BindView(R.id.buttonDelete)
    Button buttonDelete;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;

    /**
     * Read from the Intent in initIntent. The value "0" hides llMore. An empty or null value makes
     * the llMore click show a toast instead of opening the dialog. Any other value is parsed as an
     * int for that launch.
     */
    String courseId;

    LiveVideoFinishAdapter adapter;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.tvClose)
    TextView tvOpenEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Edit-mode flag flipped by editOpen; it drives the tvClose text, the llBottom and llMore
     * visibility and the adapter's edit state.
     */
    boolean open = false;
    /**
     * Toggled only by selectAll() and not reset when edit mode closes, so after edit mode is
     * reopened the next press flips from the last state.
     */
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
    String title;
    @BindView(R.id.tvTopInfo)
    TextView tvTopInfo;
    @BindView(R.id.llMore)
    RelativeLayout llMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_broadcast_video_finish);
        ButterKnife.bind(this);
        tvEmpty.setText(getResources().getText(R.string.noVideoCacheTip));
        tvTopInfo.setText("下载更多直播回放");
        emptyIv.setImageResource(R.mipmap.empty_video);
        initIntent();
        initView();
        // Needs initIntent to have run first, since it reads courseId.
        llMore.setVisibility("0".equals(courseId) ? View.GONE : View.VISIBLE);
    }

    /**
     * Called from onCreate after ButterKnife.bind, because it writes to tvTitle.
     */
    public void initIntent() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        title = intent.getStringExtra("title");
        tvTitle.setText(title);
    }

    @OnClick({R.id.buttonSelectAll, R.id.buttonDelete, R.id.tvClose, R.id.llGoBack, R.id.llMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMore:
                if (TextUtils.isEmpty(courseId)) {
                    Toast.makeText(this, "错误错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, CourseDownloadDialogActivity.class);
                Log.e("test", "cccc:" + courseId);
                // The dialog receives the id under the key "CourseId" as an int, together with
                // Page 3 and the ordinal of WareEnum.LiveHandout.
                intent.putExtra("CourseId", Integer.parseInt(courseId));
                intent.putExtra("Page", 3);
                intent.putExtra("handoutType", WareEnum.LiveHandout.ordinal());
                startActivity(intent);
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.buttonDelete:
                deleteAll();
                break;
            case R.id.tvClose:
                // Blocks toggling edit mode while a confirmed delete is still running, because the
                // delete callbacks reset the adapter's selection and the flag.
                if (isDelete) {
                    Toast.makeText(LiveDownloadFinishActivity.this, "正在删除,请稍后操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                editOpen();
                break;
            case R.id.llGoBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only builds the row click handler and attaches the adapter with a vertical
     * LinearLayoutManager; the rows are filled later by initData from onResume.
     */
    private void initView() {

        // 0: TK, 1: CC, 2: BJY
        OnBroadcastItemClickListener<LiveFolderInfo> listener = new OnBroadcastItemClickListener<LiveFolderInfo>() {
            @Override
            public void onItemClickListener(LiveFolderInfo liveFolderInfo) {
                // Dispatch on getLivePlatform(): 0 only shows a toast through play, 1 opens the
                // local player with the CCInfo task model, and 2 builds a LiveInfo from bjyInfo
                // and enters the local replay room. Any other value does nothing.
                if (liveFolderInfo.getLivePlatform() == 0) {
                    play(liveFolderInfo.talkFunInfo);
                } else if (liveFolderInfo.getLivePlatform() == 1) {
                    goCCPlay(liveFolderInfo.CCInfo, liveFolderInfo.getMediaId());
                } else if (liveFolderInfo.getLivePlatform() == 2) {
                    NativeMapInfo.LiveInfo liveInfo = new NativeMapInfo.LiveInfo();
                    liveInfo.setTitle(liveFolderInfo.bjyInfo.getVideoDownloadInfo().videoName);
                    liveInfo.setMediaId(Integer.parseInt(liveFolderInfo.getMediaId()));
                    liveInfo.setRoomID(liveFolderInfo.getRoomId());
                    liveInfo.setCourseId(liveFolderInfo.getCourseId());
                    liveInfo.setRecordToken(liveFolderInfo.bjyInfo.getVideoDownloadInfo().videoToken);
                    liveInfo.setUid(UserInfo.getInstance().getUid().toString());
                    LiveSDKWithUI.enterLocalReplayRoom(LiveDownloadFinishActivity.this, liveInfo,
                            liveFolderInfo.bjyInfo.getVideoDownloadInfo(),
                            liveFolderInfo.bjyInfo.getSignalDownloadInfo());
                }
            }
        };
        adapter = new LiveVideoFinishAdapter(this, listener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tvRemain text and the list are refreshed each time the
        // screen comes back to the front.
        ReMainUtils.getInstance().initReMianTextViewData(tvRemain, this);
        initData();
    }

    /**
     * TK数据不支持播放，提示重新下载
     *
     * @param info
     */
    private void play(DownloadInfoMode info) {
        Toast.makeText(this, "该视频格式类型错误，请删除视频重新下载！或者联系客服", Toast.LENGTH_SHORT).show();
    }

    /**
     * cc播放
     *
     * @param liveId
     */
    private void goCCPlay(TasksManagerModel model, String liveId) {
        // Stays null unless a finished handout is stored for this live id. Parse and lookup
        // exceptions are caught and ignored, so playback still starts without a PDF path.
        String pdfLocalPath = null;
        try {
            int liveIdInt = Integer.parseInt(liveId);
            CourseWareModel livePdfInfo = WareDaoUtils.getInstance().getWareFinishInfo(liveIdInt, WareEnum.LiveHandout.ordinal());
            if (livePdfInfo != null) {
                pdfLocalPath = livePdfInfo.getPath();
            }
        } catch (Exception e) {

        }
        Intent intent = new Intent(this, LocalReplayPlayActivity.class);
        intent.putExtra("uid", CommonSPUtils.getInstance().getUid());
        intent.putExtra("fileName", model.getName());
        intent.putExtra("url", model.getUrl());
        intent.putExtra("path", model.getPath());
        intent.putExtra("liveId", liveId);
        // The pdfLocalPath extra is added only when a path was found.
        if (!TextUtils.isEmpty(pdfLocalPath))
            intent.putExtra("pdfLocalPath", pdfLocalPath);
        startActivity(intent);
    }


    /**
     * Runs the DAO query inside Observable.create and delivers the list on the schedulers chosen
     * by applySchedulers(this). On error the list is left unchanged and the empty view is hidden
     * rather than shown.
     */
    private void initData() {
        Observable.create((ObservableOnSubscribe<List<LiveFolderInfo>>) emitter -> {
            emitter.onNext(LiveDaoUtils.getInstance().getLiveFolderInfoListByCourseId(courseId));
            emitter.onComplete();
        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new Consumer<List<LiveFolderInfo>>() {
            @Override
            public void accept(List<LiveFolderInfo> list) {
                adapter.refresh(list);
                // A null or empty list shows the placeholder. For example, 3 rows hide it and 0
                // rows show it.
                llEmpty.setVisibility(list != null && list.size() != 0 ? View.GONE : View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                Log.e("test", "-----e" + e.getMessage());
                llEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from the tvClose click and from the delete confirmation. The delete button sits in
     * llBottom, which is visible only in edit mode, so the confirmation path always switches edit
     * mode off.
     */
    private void editOpen() {
        open = !open;
        tvOpenEdit.setText(open ? "取消" : "编辑");
        // llMore is hidden while editing, and it is always hidden when the course id is "0".
        llMore.setVisibility(open || "0".equals(courseId) ? View.GONE : View.VISIBLE);

        llBottom.setVisibility(open ? View.VISIBLE : View.GONE);
        adapter.openEdit(open);
    }

    private void selectAll() {
        selectAll = !selectAll;
        buttonSelectAll.setText(selectAll ? "全部不选" : "全部选中");
        adapter.selectAll(selectAll);
    }

    /**
     * Set when a delete is confirmed and cleared in both callbacks of deleteSelectList; read by
     * the tvClose click and by deleteAll.
     */
    private boolean isDelete;

    private void deleteAll() {
        if (isDelete) {
            Toast.makeText(this, "正在删除,请稍等", Toast.LENGTH_SHORT).show();
        }
        // The selection comes from the adapter. A null or empty selection stops here with a toast,
        // before any dialog is shown.
        List<LiveFolderInfo> deleteList = adapter.getDeleteList();
        if (deleteList == null || deleteList.size() == 0) {
            Toast.makeText(this, "请最少选择一个就行删除删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is given the number of selected rows, so 3 selected rows pass 3. Only the
        // delete callback acts; cancel keeps both the selection and edit mode.
        DialogManger.getInstance().showM3u8DeleteDialog(this, deleteList.size(), new OnSureListener() {
            @Override
            public void delete() {
                isDelete = true;
                // Leaves edit mode before the delete starts; the list captured above is what gets
                // deleted.
                editOpen();
                deleteSelectList(deleteList);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Deletes the rows and re-reads the course list inside one background emission, so the list
     * that comes back already reflects the delete. On success the flag and the selection are
     * cleared, and both the adapter and tvRemain are refreshed.
     */
    public void deleteSelectList(List<LiveFolderInfo> deleteList) {
        Observable.create((ObservableOnSubscribe<List<LiveFolderInfo>>) emitter -> {
            LiveDaoUtils.getInstance().deleteList(deleteList);
            emitter.onNext(LiveDaoUtils.getInstance().getLiveFolderInfoListByCourseId(courseId));
            emitter.onComplete();
        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new Consumer<List<LiveFolderInfo>>() {
            @Override
            public void accept(List<LiveFolderInfo> list) {
                isDelete = false;
                // The selection is cleared before the refresh, so removed rows are not kept in the
                // adapter's delete list.
                adapter.clearDeleteList();
                adapter.refresh(list);
                ReMainUtils.getInstance().initReMianTextViewData(tvRemain, LiveDownloadFinishActivity.this);
                llEmpty.setVisibility(list != null && list.size() != 0 ? View.GONE : View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // On error the selection is dropped and the list is read again, so it shows what
                // is left of a partial delete.
                adapter.clearDeleteList();
                isDelete = false;
                Toast.makeText(LiveDownloadFinishActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                initData();
                ReMainUtils.getInstance().initReMianTextViewData(tvRemain, LiveDownloadFinishActivity.this);
            }
        });
    }

}
