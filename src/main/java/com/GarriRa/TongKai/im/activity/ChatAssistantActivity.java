/*
 * Shows a paged list of study-assistant messages for one system user and opens the item each
 * message points to when it is tapped. onCreate builds the views, reads sysUserID and the initial
 * block state from the intent, attaches listeners, loads the first page and marks the C2C
 * conversation read. Paging runs on the endTimestamp cursor: loadData resets the cursor and the
 * list, and loadAssistantData appends one page and moves the cursor forward. Pull-to-refresh calls
 * the first and load-more calls the second. The right icon flips isBlockMessage and sends the new
 * value through blockConversation, which on success also notifies the React Native layer.
 */
package com.GarriRa.TongKai.im.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.ChatAssistantAdapter;
import com.GarriRa.TongKai.im.chat.GroupFilesActivity;
import com.GarriRa.TongKai.im.chat.GroupHandoutsActivity;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.util.IntentUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.bean.AssistantMessageListInfo;
import com.ixrovia.common.bean.AssistantMessageListInfo.AssistantMessageInfo;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChatAssistantActivity
 * @Description: java类作用描述 学习助手
 */
public class ChatAssistantActivity extends BaseFragmentActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private RecyclerView mRvAssistant;

    private ChatAssistantAdapter chatAssistantAdapter;
    /**
     * The adapter is built on this same list, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<AssistantMessageInfo> assistantList = new ArrayList<>();
    /**
     * Set from the size of each page: true only when the page was full (100 items), so another
     * request may return more.
     */
    private boolean loadMore = true;//是否有更多数据
    /**
     * Paging cursor sent to the server as a string; 0 asks for the first page, and after a full
     * page it holds the msgTime of that page's last item.
     */
    private int endTimestamp = 0;
    private String sysUserID;
    /**
     * Also the value passed to blockConversation, so 1 sent there turns reminders off and 0 turns
     * them on.
     */
    private int isBlockMessage = 0;//1 已屏蔽（消息提醒关闭），0 未屏蔽

    /**
     * Rebuilt for each jump in jumpDetail and handed to the target screen under the key "bundle".
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_assistant);

        // The order matters: init creates the adapter, finds the views and reads sysUserID, and
        // initListener and loadData both depend on those.
        init();
        initListener();
        loadData();

        // Runs after init because sysUserID is only read from the intent there.
        IMManager.markC2CMessageAsRead(sysUserID, new IMManager.IMManagerPromiseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogUtils.eTag("msg", "已读成功");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.eTag("msg", "已读失败");
            }
        });

    }

    private void init() {
        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        TextView tvTitle = findViewById(com.lanretor.R.id.tv_title);
        tvTitle.setText("学习助手");

        smartRefreshLayout = findViewById(R.id.smart_refresh);
        mRvAssistant = findViewById(R.id.rv_assistant);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        chatAssistantAdapter = new ChatAssistantAdapter(assistantList);
        mRvAssistant.setLayoutManager(new LinearLayoutManager(this));
        mRvAssistant.setAdapter(chatAssistantAdapter);

        // sysUserState defaults to 0 (not blocked) when the intent carries no value, and the right
        // icon is drawn from it right away.
        sysUserID = getIntent().getStringExtra("sysUserID");
        isBlockMessage = getIntent().getIntExtra("sysUserState", 0);
        setRightImageResource(isBlockMessage);
    }

    private void initListener() {
        mIvLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        mIvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The state is flipped before the request so blockConversation receives the new
                // value; its onFail flips it back if the server call fails.
                if (isBlockMessage == 1) {
                    isBlockMessage = 0;
                } else {
                    isBlockMessage = 1;
                }
                blockConversation(isBlockMessage);
            }
        });
        // Load-more appends at the current cursor, while refresh goes through loadData and starts
        // again from endTimestamp 0.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadAssistantData());
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        chatAssistantAdapter.setOnItemClickListener((adapter, view, position) -> {
            jumpDetail(position);
        });
    }


    private void loadData() {
        // Resetting the cursor and clearing the list before the request means a refresh requests
        // the first page and does not show stale rows in the meantime.
        endTimestamp = 0;
        assistantList.clear();
        chatAssistantAdapter.notifyDataSetChanged();
        loadAssistantData();
    }

    /**
     * 获取学习助手消息
     */
    private void loadAssistantData() {
        IMApiLoader loader = new IMApiLoader();
        // The cursor is sent as a decimal string, so the first request sends "0".
        loader.getAssistantData(sysUserID, "" + endTimestamp)
                .subscribe(new DefaultObserver<BaseResponse<AssistantMessageListInfo>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<AssistantMessageListInfo> response) {
                        if (response.isOk()) {
                            // The read report is sent on every successful page, including
                            // load-more pages, not only on the first load.
                            assistantMsgRead();
                            assistantList.addAll(response.getResult().getList());
                            chatAssistantAdapter.notifyDataSetChanged();

                            // Example: a page of 100 items keeps load-more on and moves the cursor
                            // to item 99's msgTime; a page of 37 items adds the bottom spacer and
                            // turns load-more off.
                            loadMore = (response.getResult().getList().size() == 100);
                            if (!loadMore) {
                                // Checking the footer count first stops a second spacer from being
                                // stacked when a refresh again returns a short page.
                                if (chatAssistantAdapter.getFooterLayoutCount() == 0) {
                                    chatAssistantAdapter.addFooterView(initFooterView());
                                }
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                endTimestamp = response.getResult().getList().get(response.getResult().getList().size() - 1).getMsgTime();
                                // A full page means more rows can follow, so the spacer is removed
                                // again.
                                chatAssistantAdapter.removeAllFooterView();
                                smartRefreshLayout.setEnableLoadMore(true);
                            }


                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        // The same callback serves both refresh and load-more, so both indicators
                        // are finished whichever one started the request.
                        smartRefreshLayout.finishLoadMore(true);
                        smartRefreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the list and cursor stay as they were, so the next load-more
                        // asks for the same page again.
                        ToastUtils.showShort(e.toString());
                        smartRefreshLayout.finishLoadMore(false);
                        smartRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 学习助手已读上报
     */
    private void assistantMsgRead() {
        IMApiLoader loader = new IMApiLoader();
        loader.assistantMsgRead(sysUserID)
                .subscribe(new DefaultObserver<BaseResponse<Object>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        LogUtils.eTag("read", "已读状态：" + baseResponse.isOk());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtils.eTag("read", "已读状态失败");
                    }
                });
    }


    /**
     * 0开启,1关闭
     *
     * @param isOpen 0开启,1关闭
     */
    private void blockConversation(int isOpen) {
        IMApiLoader loader = new IMApiLoader();
        loader.blockConversation(sysUserID, isOpen)
                .subscribe(new DefaultObserver<BaseResponse<Object>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        // The icon changes only after the server accepts the change;
                        // isBlockMessage itself was already set in the click listener.
                        setRightImageResource(isOpen);
                        if (isOpen == 1) {
                            com.GarriRa.TongKai.util.ToastUtils.makeText(ChatAssistantActivity.this, "学习助手消息提醒已关闭");
                        } else {
                            com.GarriRa.TongKai.util.ToastUtils.makeText(ChatAssistantActivity.this, "学习助手消息提醒已打开");
                        }

                        // Sends "onSysMagStateChanged" with no payload to the JavaScript side
                        // through the current React context, so screens there can pick up the new
                        // reminder state.
                        MainApplication.instance()
                                .getReactNativeHost()
                                .getReactInstanceManager()
                                .getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("onSysMagStateChanged", null);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Rolls back only if no later tap has changed the state. Example: 0, tap
                        // to 1, request fails, value still equals isOpen 1, so it returns to 0. If
                        // a second tap had already set it back to 0, it is left alone.
                        if (isBlockMessage == isOpen) {
                            isBlockMessage = (isOpen == 1) ? 0 : 1;
                        }
                    }
                });
    }


    /**
     * The icon depends on both the block state and dark mode, which gives four possible images.
     */
    private void setRightImageResource(int isOpen) {
        if (isOpen == 1) {
            mIvRight.setImageResource(Utils.isDarkMode(this) ? R.mipmap.icon_shielded_dark : R.mipmap.icon_shielded);
        } else {
            mIvRight.setImageResource(Utils.isDarkMode(this) ? R.mipmap.icon_noshielded_dark : R.mipmap.icon_noshielded);
        }
    }

    /**
     * RecyclerView底部空View，用以填补空间
     *
     * @return View对象
     */
    private View initFooterView() {
        // Inflating with the RecyclerView as parent but without attaching gives the spacer layout
        // params suited to the list, and the adapter adds it as a footer.
        return LayoutInflater.from(this).inflate(R.layout.adapter_foot_null_layout, mRvAssistant, false);
    }


    /**
     * 跳转详情页面
     * msgClass: 消息类型 ‘handout’ 讲义  ‘materials’ 资料  ‘course’ 视频回放 ‘live’ 视频直播  ‘study_plan’
     */
    private void jumpDetail(int position) {
        // The position indexes assistantList directly, which works because the adapter shows this
        // same list.
        AssistantMessageInfo info = assistantList.get(position);
        AssistantMessageInfo.PageArgBean pageArgs = info.getPageArgs();
        // An unknown msgClass string leaves -1, which falls through to the default branch and
        // shows the unknown-type toast.
        int msgClass = -1;
        switch (info.getMsgClass()) {
            case "handout":
                msgClass = 0;//课程讲义
                break;
            case "materials":
                msgClass = 1;//资料
                break;
            case "course":
                msgClass = 2;//视频回放
                break;
            case "live":
                msgClass = 3;//视频直播
                break;
            case "study_plan":
                msgClass = 4;//学习计划
                break;
        }
        switch (msgClass) {
            case 0:
                //课程讲义
                if (StringUtils.isEmpty(pageArgs.getCourseID()) ||
                        StringUtils.isEmpty(pageArgs.getCourseType()) ||
                        StringUtils.isEmpty(pageArgs.getLessonID())) {
                    ToastUtils.showShort("关键参数为空");
                    return;
                }
                bundle = new Bundle();
                // IDs are trimmed before parsing. A course type of "normal" maps to the
                // recorded-broadcast handout ordinal, and any other non-empty type maps to the
                // live handout ordinal.
                bundle.putInt("courseId", Integer.parseInt(pageArgs.getCourseID().trim()));
                bundle.putString("courseName", pageArgs.getCourseName());
                bundle.putInt("handoutType", pageArgs.getCourseType().equals("normal") ? WareEnum.recordedBroadcastHandout.ordinal() : WareEnum.LiveHandout.ordinal());
                bundle.putInt("lessonId", Integer.parseInt(pageArgs.getLessonID().trim()));
                JumpUtils.goNext(this, GroupHandoutsActivity.class, "bundle", bundle, false);
                break;
            case 1:
                //资料
                if (StringUtils.isEmpty(pageArgs.getGroupID()) ||
                        StringUtils.isEmpty(pageArgs.getClassroomID()) ||
                        StringUtils.isEmpty(pageArgs.getClassroomType()) ||
                        StringUtils.isEmpty(pageArgs.getFileID())) {
                    ToastUtils.showShort("关键参数为空");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("Id", pageArgs.getGroupID());
                // The group ID is passed on as a string, while the classroom, classroom type and
                // file IDs are parsed to ints after trimming. selectStudy is always true from this
                // screen.
                bundle.putInt("classroomId", Integer.parseInt(pageArgs.getClassroomID().trim()));
                bundle.putInt("classroomType", Integer.parseInt(pageArgs.getClassroomType().trim()));
                bundle.putInt("fileId", Integer.parseInt(pageArgs.getFileID().trim()));
                bundle.putBoolean("selectStudy", true);
                JumpUtils.goNext(this, GroupFilesActivity.class, "bundle", bundle, false);
                break;
            case 2:
                //视频回放
                if (StringUtils.isEmpty(pageArgs.getLessonID()) ||
                        StringUtils.isEmpty(pageArgs.getCourseID()) ||
                        StringUtils.isEmpty(pageArgs.getClassroomID()) ||
                        StringUtils.isEmpty(pageArgs.getClassroomType())) {
                    ToastUtils.showShort("关键参数为空");
                    return;
                }
                bundle = new Bundle();
                // Only lesson, course and classroom IDs go into the bundle, parsed here without
                // trimming.
                bundle.putInt("lessonID", Integer.parseInt(pageArgs.getLessonID()));
                bundle.putInt("courseID", Integer.parseInt(pageArgs.getCourseID()));
                bundle.putInt("classroomID", Integer.parseInt(pageArgs.getClassroomID()));
                //先关闭已打开的播放页面
                ActivityUtils.finishActivity(RecordActivity.class);
                ActivityUtils.finishActivity(ReplayActivity.class);
                ActivityUtils.finishActivity(LiveRoomActivity.class);
                JumpUtils.goNext(this, RecordActivity.class, "bundle", bundle, false);
                break;
            case 3:
                //视频直播
                if (StringUtils.isEmpty(pageArgs.getMediaID())) {
                    ToastUtils.showShort("关键参数为空");
                    return;
                }
                // Builds an openPage command for the React Native LiveTransition route. The media
                // ID is put in as-is without quotes, so it becomes a bare JSON value inside item.
                IntentUtils.goRN(ChatAssistantActivity.this,
                        "{\"action\":\"openPage\"," +
                                "\"params\":" +
                                "{\"routeName\":\"LiveTransition\"" +
                                ",\"routeParams\":" +
                                "{\"item\":{\"mediaId\":" + pageArgs.getMediaID() + "}}}}");
                break;
            case 4:
                //学习计划
                IntentUtils.goRN(ChatAssistantActivity.this,
                        "{\"action\":\"openPage\"," +
                                "\"params\":" +
                                "{\"routeName\":\"StudyPlan\"" +
                                ",\"routeParams\":" +
                                "{}" +
                                "}}");
                break;
            default:
                ToastUtils.showLong("未知类型");
                break;

        }
    }
}
