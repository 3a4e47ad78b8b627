/*
 * Runs the chat screen for one conversation, either one-to-one or group, on top of the UI kit's
 * ChatLayout: it wires the layout's click, scroll and load callbacks, loads group details from the
 * backend, and keeps the title bar, notice pager and @-mention banner up to date. As messages
 * scroll into view, messages from other people are reported to the backend as read. For teacher
 * users, a handler re-queries every 3 seconds how many recipients have read their own messages,
 * and the shared lists and maps below feed the adapter's read badges. A group-wide mute flag, the
 * user's own mute deadline and a CountDownTimer all feed setMuteStateChangeUI, which decides
 * whether the input bar is shown. onCreate must read the arguments before onCreateView builds the
 * views; listener wiring and data loading then run 100 ms later, and onDestroy stops the polling,
 * the timer and the EventBus subscription.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.config.Constant;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.BaseFilesAdapter;
import com.GarriRa.TongKai.im.adapter.NoticePagerAdapter;
import com.GarriRa.TongKai.im.bean.GroupMessageReadResult;
import com.GarriRa.TongKai.im.bean.GroupMsgReadUserResult;
import com.GarriRa.TongKai.im.bean.MessageReadStateBean;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.im.event.EventClearMsgHistory;
import com.GarriRa.TongKai.im.pop.GroupMessageReadPopupWindow;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.TeacherInfo;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DimensionUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.garrira.learnreport.LearnReportManager;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.soldabex.feature_point.activity.BonusPointRankingActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.OnMessageIsReadClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.OnTextMessageSelectedListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable.SelectableTextHelper;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.Teacher;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.FontUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.MoreInputDialogFragment;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inherits mContext from BaseFragment and uses it as the hosting Activity (finish, getWindow,
 * startActivity), and overrides its onReceiveEvent hook near the end. Most fields below are shared
 * state. The message-list callbacks, the Rx responses observed on the main thread and the Handler
 * runnables all read and rewrite them.
 */
public class ChatFragment extends BaseFragment {

    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;

    private ChatInfo mChatInfo;
    private RelativeLayout atInfoLayout;
    private CircleImageView mAtIvHeader;
    private TextView mATTvAtName;
    /**
     * classroomId, classroomType and classroomName stay 0, 0 and "" until getGroupInfo's response
     * fills them. Any question or file action started before then passes those defaults to
     * QuestionUtil or GroupFilesActivity.
     */
    private int classroomId;
    private int classroomType;
    /**
     * Both flags are set only by judgeCurrentIsTeacher from the group's teacher list. The
     * head-teacher flag exempts the user from mute handling, lets them open a private chat with
     * any friend from an avatar tap, and is handed to the message pop menus.
     */
    private boolean isGroupTeacher = false;
    private boolean isGroupHeaderTeacher = false;
    private String classroomName = "";
    /**
     * memberInfoList is sorted head-teacher first by sortMember. memberInfoMap indexes the same
     * members by user id string and backs transformName and sendMessageIsTeacher. Both are rebuilt
     * on every group info response.
     */
    private List<GroupMemberInfo> memberInfoList = new ArrayList<>();
    private Map<String, GroupMemberInfo> memberInfoMap = new HashMap<>();
    MoreInputDialogFragment moreInputDialogFragment;
    /**
     * Holds the selection helper whose text selection is currently open, so that opening a
     * selection on another message, or tapping empty space, closes the old one first.
     */
    private SelectableTextHelper lastTextHelper;
    private boolean isReadNotice;
    /**
     * Read from the arguments. A value of 0 in a one-to-one chat turns the screen read-only in
     * initView.
     */
    private int isShow;
    /**
     * Refreshed by isVerified() on every onResume and left at 0 until the first response arrives.
     * It picks the page opened for a scene-3 signing record in getInfoByRecord.
     */
    private int isVerified;
    private List<String> teacherUserIdList = new ArrayList<>();
    List<MessageReadStateBean> readStateBeanList = new ArrayList<>();
    /**
     * One-to-one read tracking. c2cIsReadedMessagesIdList accumulates message keys the server has
     * confirmed. c2cUpdateReadMessagesIdList is the batch built by the latest scan and is cleared
     * at the start of each scan.
     */
    List<String> c2cIsReadedMessagesIdList = new ArrayList<>();
    List<String> c2cUpdateReadMessagesIdList = new ArrayList<>();
    /**
     * The group counterparts, keyed by message sequence number. groupUpdateReadMessageSeqList is
     * the batch being queried or reported. groupIsReadMessageSeqList holds the sequences already
     * reported as read. The map stores, per sequence, the unread count returned by
     * getGroupMsgReadNumList.
     */
    List<Long> groupUpdateReadMessageSeqList = new ArrayList<>();
    List<Long> groupIsReadMessageSeqList = new ArrayList<>();
    Map<Long, Long> groupIsReadMessageSeqAndReadCountMap = new HashMap<>();
    /**
     * Live messages received while the user is not a teacher. They are kept out of read reporting
     * until the user scrolls to or past them; filterReceiveNewMessageListUnSetRead prunes them by
     * timestamp.
     */
    List<V2TIMMessage> receiveNewMessageList = new ArrayList<>();
    /**
     * Makes sure the teacher polling loop is started only by the first successful message load,
     * not on every later page.
     */
    boolean isFirstLoadMessages = true;
    private GroupMessageReadPopupWindow groupMessageReadDetailPopupWindow;
    /**
     * Debounce flag for the read-detail popup. It is cleared when a request starts and set again
     * 500 ms after the request either succeeds or fails.
     */
    private boolean isCanOpenGroupMessageReadDetailView = true;
    IMApi imApi;
    /**
     * Maps the user id of each member flagged as a friend to that member's name. Only the keys are
     * checked, to allow private chats from avatar taps.
     */
    private Map<String, String> isFriendMap = new HashMap<>();

    /**
     * Mute state. currentMuteUntil is an epoch time in seconds, compared against
     * System.currentTimeMillis() / 1000. muteTimes is the last mute duration pushed for this user,
     * where 0 means not muted.
     */
    private boolean isAllMuted = false;
    private long currentMuteUntil = 0;
    private long muteTimes = 0;
    private CountDownTimer countDownTimer;
    /**
     * Id of a message to jump to once history loads. It is set to null as soon as a loaded message
     * matches it.
     */
    private String msgId;
    private int classType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive clear-history events. onDestroy undoes it,
        // and skipping that would leave the bus holding this fragment.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // The chat info is effectively required: initView and the listeners read its type and
            // id without null checks.
            mChatInfo = (ChatInfo) args.getSerializable("chatInfo");
            isShow = args.getInt("isShow");
            classType = args.getInt("classType");
            msgId = args.getString("msgId");
            Log.i("MoreInputDialogFragment", "onCreate: --34343-----"+classType+"-----"+msgId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Retrofit API instance is created with the view. It is used by every backend call
        // below, so none of them may run before onCreateView.
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        mChatLayout = view.findViewById(R.id.chat_layout);
        atInfoLayout = (RelativeLayout) mChatLayout.getAtInfoLayout();
        mAtIvHeader = atInfoLayout.findViewById(R.id.iv_header);
        mATTvAtName = atInfoLayout.findViewById(R.id.tv_at_name);
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.customizeChatLayout(mChatLayout);

        moreInputDialogFragment = new MoreInputDialogFragment();
        moreInputDialogFragment.setChatLayout(mChatLayout);
        // Only the question action is handled here. It reuses the classroom fields, so before
        // getGroupInfo answers it passes the default 0 and "" values.
        moreInputDialogFragment.setOnInputActionListener(action -> {
            if (action == MoreInputDialogFragment.ACTION_INPUT_QUES) {
                QuestionUtil.toH5(mContext, classroomId, classroomType, classroomName, classType);
            }
        });

        // Swaps the input bar's "more" button for this dialog fragment, shown on the child
        // fragment manager so it follows this fragment's lifecycle.
        mChatLayout.getInputLayout().replaceMoreInput(view1 -> moreInputDialogFragment.show(getChildFragmentManager(), "MoreInputDialogFragment"));
        initView();
        return view;
    }

    private void initView() {
        // initDefault has to run before setChatInfo and before the title bar is read, because the
        // title bar and input views come from the initialised layout.
        mChatLayout.initDefault();

        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        initTitleBar(mChatInfo);

        // Runs after onCreateView has created moreInputDialogFragment, which judgeQaRole
        // configures. Moving initView earlier would dereference a null dialog.
        judgeQaRole();
        // A one-to-one chat opened with isShow 0 hides the input and bottom menu and shows the
        // tips view instead. setMuteStateChangeUI is reached only for groups, so nothing re-shows
        // the input here.
        if (isShow == 0&&mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mChatLayout.getInputLayout().setVisibility(View.INVISIBLE);
            mChatLayout.getBottomMenu().setVisibility(View.GONE);
            mChatLayout.getTipsView().setVisibility(View.VISIBLE);
        }
        // Listener wiring, input focus and the first network fetch are deferred by 100 ms after
        // the layout is set up. setListener runs before initData, so the load and message
        // callbacks are in place before group data starts arriving.
        new Handler().postDelayed(() -> {
            setListener();
            mChatLayout.getInputLayout().getInputText().requestFocus();
            initData();
        }, 100);

        groupMessageReadDetailPopupWindow = new GroupMessageReadPopupWindow();

    }

    /**
     * With null info the title bar keeps the kit's defaults and no "more" action is installed.
     */
    private void initTitleBar(ChatInfo info) {
        if (info == null) {
            return;
        }
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setTitle("更多", ITitleBarLayout.POSITION.RIGHT);
        FontUtil.setStrokeWidthMedium(mTitleBar.getRightTitle());
        mTitleBar.getRightTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTitleBar.getMiddleTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Tapping the middle title copies the raw conversation id (user id or group id) to the
        // clipboard.
        mTitleBar.getMiddleTitle().setOnClickListener(v -> ClipboardUtils.copyText(mChatInfo.getId()));

        // The right-hand "more" action hides the keyboard, then opens group details (with the
        // head-teacher flag passed as "master") for groups or user details for one-to-one chats.
        mTitleBar.setOnRightClickListener(view -> {
            KeyboardUtils.hideSoftInput(mContext);
            Intent intent;
            if (mChatLayout.isGroup()) {
                intent = new Intent(getContext(), CustomGroupInfoActivity.class);
                intent.putExtra("group_id", info.getId());
                intent.putExtra("master", isGroupHeaderTeacher);
                intent.putExtra("classType", classType);
            } else {
                intent = new Intent(MainApplication.instance(), CustomUserInfoActivity.class);
                intent.putExtra("user_id", mChatInfo.getId());
            }
            mContext.startActivity(intent);
        });

    }

    /**
     * Groups load the full group info, which also drives the mute, notice and read-state logic.
     * One-to-one chats load only the peer's profile for the title bar.
     */
    private void initData() {
        if (mChatLayout.isGroup()) {
            getGroupInfo();
        } else {
            getUserFriendInfo();
        }
    }

    private void setListener() {
        // Back posts an ImFinishChatEvent with isFinish "1" before finishing the activity, so that
        // bus subscribers learn the chat was closed.
        mTitleBar.setOnLeftClickListener(v -> {
            EventBus.getDefault().post(new EventBackMessage("ImFinishChatEvent", "{\"isFinish\":\"1\"}"));
            mContext.finish();
        });


        // Each new message goes through three independent checks: @-mention refresh, unread
        // queuing and announcement reload. One message can trigger more than one of them.
        mChatLayout.getChatManager().setOnReceiveNewMsgListener(v2TIMMessage -> {
            if (mChatLayout.isGroup() && v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                if (v2TIMMessage.getTextElem().getText().contains("@")) {
                    getAtMsgList();
                }
            }
            //未读的消息处理
            if (!UserInfo.getInstance().isTeacher()) {
                // Queuing the message keeps extractC2COtherUserMessages and
                // extractGROUPOtherMessages from reporting it read until a scroll-to-end shows it
                // on screen.
                receiveNewMessageList.add(v2TIMMessage);
            }


            if (mChatLayout.isGroup() && v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // The custom payload bytes are decoded as JSON into MessageCustom. A
                // groupAnnouncement reloads the group info so the notice pager shows the new
                // announcement.
                MessageCustom messageCustom = new Gson().fromJson(new String(v2TIMMessage.getCustomElem().getData()), MessageCustom.class);
                if (!TextUtils.isEmpty(messageCustom.getType()) && messageCustom.getType().equals("groupAnnouncement")) {
                    initData();
                }
            }
        });

        mChatLayout.getMessageLayout().setOnFileClickListener(message -> {
            String suffix = "";
            // The suffix runs from the last dot and is lower-cased, for example "Notes.Final.PDF"
            // gives ".pdf". A file name with no dot passes "" to openFile.
            if (message.getFileElem().getFileName().contains(".")) {
                suffix = message.getFileElem().getFileName().substring(message.getFileElem().getFileName().lastIndexOf(".")).toLowerCase();
            }
            BaseFilesAdapter.openFile(mContext, suffix, message);
        });


        mChatLayout.getMessageLayout().setEmptySpaceClickListener(() -> {
            if (lastTextHelper != null) {
                lastTextHelper.closeSelectView();
            }
            lastTextHelper = null;
        });

        mChatLayout.getMessageLayout().setOnTextMessageSelectedListener(new OnTextMessageSelectedListener() {
            @Override
            public void onShow(SelectableTextHelper textHelper, View v, int i, MessageInfo messageInfo, boolean isSelectAll, CharSequence selectSpan) {
                // Keeps at most one text selection open across messages. The previous helper is
                // closed only if it differs from the one now reporting.
                if (lastTextHelper != null && lastTextHelper != textHelper) {
                    lastTextHelper.closeSelectView();
                }
                lastTextHelper = textHelper;
                // Subtracts one from the reported position, the reverse of the +1 that getSeq adds
                // when turning a data index into a scroll position. The head-teacher flag is
                // passed so the menu can vary by role.
                mChatLayout.getMessageLayout().showTextItemPopMenu(textHelper, i - 1, messageInfo, v, isSelectAll, selectSpan, isGroupHeaderTeacher);
            }

            @Override
            public void onDismiss() {
                if (lastTextHelper != null) {
                    lastTextHelper.closeSelectView();
                }
                lastTextHelper = null;
                mChatLayout.getMessageLayout().hidePopupListWindow();
            }

            @Override
            public void onClickUrl(String url) {
                // The cookie string is built as token, domain, path "/" and app version joined by
                // ";", then split on ";" into four name=value entries. Those entries are attached
                // only when WebVideoActivity recognises the URL's domain as an app domain, so the
                // login token is not sent to other sites.
                Intent intent = new Intent(mContext, WebVideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Url", url);
                String domain = WebVideoActivity.getDomain(url);
                String cookie0 = String.format("token=%s", CommonSPUtils.getInstance().getToken());
                String cookie1 = String.format(";domain=%s", domain);
                String cookie2 = String.format(";path=%s", "/");
                String cookie3 = String.format(";app_version=%s", AppUtil.getVerName(mContext));
                String cookiesStr = cookie0 + cookie1 + cookie2 + cookie3;
                if (!TextUtils.isEmpty(cookiesStr) && WebVideoActivity.isAppDomain(domain)) {
                    intent.putExtra("cookie", cookiesStr.split(";"));
                }
                mContext.startActivity(intent);
            }
        });


        mChatLayout.getMessageLayout().setOnClickCustomMessageListener(new MessageLayout.OnClickCustomMessageListener() {
            @Override
            public void onClick(MessageCustom messageCustom) {
                // Dispatches on the custom type: announcements and Q&A open their detail screens,
                // signing records go through a backend lookup, and study reports open the learning
                // report. Other types are ignored.
                if (messageCustom.getType().equals("groupAnnouncement")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("groupNoticeId", messageCustom.getResourceID());
                    JumpUtils.goNext(getContext(), GroupNoticeDetailActivity.class, "bundle", bundle, false);
                } else if (messageCustom.getType().equals("qa")) {
                    QuestionUtil.toQaDetail(mContext, messageCustom.getResourceID());
                }else if (messageCustom.getType().equals("signSpecialContract")) {
                     getInfoByRecord(messageCustom.getInfo().getRecordId());
                } else if (messageCustom.getType().equals("studyReport")) {
                    Log.i("MoreInputDialogFragment", "action: 111111-----"+new Gson().toJson(messageCustom));
                    MessageCustom.Infos info = messageCustom.getInfo();
                    int otherUserId = info.getOtherUserId();
                    // When the report's other user is the current user, 0 is passed as the
                    // other-user argument. Otherwise that user's id is passed, so the report opens
                    // for them.
                    if(UserInfo.getInstance().getUid() == otherUserId){
                        LearnReportManager.openLearnReport(getContext(),info.getCsubjectId(),info.getEsubjectId(),info.getCdateType(),info.getEdateType(),info.getCatId(), 0,0);
                    }else {
                        LearnReportManager.openLearnReport(getContext(),info.getCsubjectId(),info.getEsubjectId(),info.getCdateType(),info.getEdateType(),info.getCatId(), info.getOtherUserId(),0);
                    }
                }
            }

            @Override
            public void onImageClick(String url, boolean isOrigin) {
            }
        });

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Uses the same position-minus-one shift as text selection before showing the
                // long-press menu.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view, isGroupHeaderTeacher);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Nothing happens for a null message, the user's own avatar, or any one-to-one
                // conversation. For groups, a sender missing from memberInfoMap (or with an empty
                // name card) is treated as having left, and a sender not in isFriendMap is
                // refused.
                if (messageInfo == null) {
                    return;
                }
                if (messageInfo.isSelf()) {
                    return;
                }
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    if (StringUtils.isEmpty(transformName(messageInfo.getFromUser()))) {
                        ToastUtil.toastShortMessage("该用户已不在该群组");
                        return;
                    }
                    if (!isFriendMap.containsKey(messageInfo.getFromUser())) {
                        ToastUtil.toastShortMessage("只能和您的好友进行单聊哦~");
                        return;
                    }
                    // A head teacher may open a private chat with any friend member, and also
                    // posts EVENT_ENTER_INTO_CHAT. Other users may open one only when the sender
                    // is flagged head teacher in memberInfoMap.
                    if (isGroupHeaderTeacher) {
                        IMManager.openConversationActivity(mContext, 1, messageInfo.getFromUser(), "", false, 1);
                        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_ENTER_INTO_CHAT));
                    } else {
                        //非班主任点击用户头像只能与班主任聊天
                        if (sendMessageIsTeacher(messageInfo.getFromUser())) {
                            IMManager.openConversationActivity(mContext, 1, messageInfo.getFromUser(), "", false, 1);
                        } else {
                            ToastUtil.toastShortMessage("只能和您的好友进行单聊哦~");
                        }
                    }
                }

            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
                // Long-pressing an avatar in a group appends "@" and then the member's name card
                // to the current input text. setToSelect is switched off around this programmatic
                // edit and back on afterwards, and the cursor is moved to the end.
                if (mChatLayout.isGroup()) {
                    LogUtil.e(messageInfo.getFromUser() + "," + messageInfo.getGroupNameCard());
                    String s = transformName(messageInfo.getFromUser());
                    if (StringUtils.isEmpty(s)) {
                        ToastUtil.toastShortMessage("该用户已不在该群组");
                        return;
                    }
                    mChatLayout.getInputLayout().setToSelect(false);
                    mChatLayout.getInputLayout().getInputText().setText(mChatLayout.getInputLayout().getInputText().getText().toString() + "@");
                    mChatLayout.getInputLayout().updateInputText(s, messageInfo.getFromUser());
                    mChatLayout.getInputLayout().getInputText().requestFocus();
                    mChatLayout.getInputLayout().getInputText().setSelection(mChatLayout.getInputLayout().getInputText().length());
                    mChatLayout.getInputLayout().setToSelect(true);
                    // After 50 ms the keyboard is requested for the input field and the list is
                    // scrolled to the end, so the newest messages stay visible above the keyboard.
                    new Handler().postDelayed(() -> {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mChatLayout.getInputLayout().getInputText(), InputMethodManager.SHOW_IMPLICIT);
                        mChatLayout.scrollToEnd();
                    }, 50);

                }
            }
        });

        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Opens the member picker for "@". The field memberInfoList is always an
                // ArrayList, which makes the cast valid. The result comes back through
                // onActivityResult with request code 1.
                Intent intent = new Intent(MainApplication.instance(), StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(mChatInfo.getId());
                groupInfo.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                intent.putExtra("isTeacher", isGroupTeacher);
                intent.putParcelableArrayListExtra("memberInfoList", (ArrayList<? extends Parcelable>) memberInfoList);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
        });

        mChatLayout.tvGg.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GroupNoticeListActivity.class);
            intent.putExtra("group_id", mChatInfo.getId());
            startActivity(intent);
        });

        mChatLayout.tvFile.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, GroupFilesActivity.class);
                    intent.putExtra("Id", mChatInfo.getId());
                    intent.putExtra("classroomId", classroomId);
                    intent.putExtra("classroomType", classroomType);
                    startActivity(intent);
                }
        );
        // The shortcut button opens the same question page as the more-input dialog's question
        // action.
        mChatLayout.tvAsk.setOnClickListener(v -> {
            QuestionUtil.toH5(mContext, classroomId, classroomType, classroomName, classType);
        });
        mChatLayout.tvIssue.setOnClickListener(v -> {
            QuestionUtil.toIssue(mContext);
        });

        // NoDoubleClickListener filters rapid repeat taps before opening the ranking screen for
        // this group.
        mChatLayout.tvBonusPointRanking.setOnClickListener(new NoDoubleClickListener() {
            //积分排行榜
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", mChatInfo.getId());
                JumpUtils.goNext(mContext, BonusPointRankingActivity.class, "bundle", bundle, false);
            }
        });


        mChatLayout.setOnLoadMessageListener(new AbsChatLayout.OnLoadMessageListener() {
            @Override
            public void onLoadMessageSuccess() {

                LogUtil.e("获取数据成功------------------------");
                // Looks for the target message in the loaded page by comparing the third
                // "-"-separated part of each message id with the part after the first "_" in
                // msgId. Messages with a null id are skipped.
                if (msgId != null) {
                    List<MessageInfo> data = mChatLayout.getAdapter().getDataSource();
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i).getId() != null){
                            if (data.get(i).getId().split("-")[2].equals(msgId.split("_")[1])) {
                                msgId = null;
                                int finalI = i;
                                // The scroll is posted 120 ms later so the list can lay out the
                                // new page first. msgId is cleared beforehand, so later loads stop
                                // searching.
                                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mChatLayout.getMessageLayout().scrollToPosition(finalI);
                                    }
                                }, 120);
                                break;
                            }
                        }
                    }
                    // If the target is not in this page, another page is requested. That load
                    // calls back here, so the search repeats page by page until a match clears
                    // msgId.
                    if (msgId != null){
                        mChatLayout.loadMessages();
                    }
                }

                // Each completed load refreshes the @ banner for groups. Teachers also rescan
                // their own messages for read counts, and only the first load starts the 3-second
                // polling.
                if (mChatLayout.isGroup()) {
                    getAtMsgList();
                }
                if (UserInfo.getInstance().isTeacher()) {
                    //加载完消息之后当前的已经存在显示的人数显示

                    extractNeedReadStateMessageByTeacher();
                    if (isFirstLoadMessages) {
                        isFirstLoadMessages = false;
                        //启动定时器
                        startTeacherMessageStatusTimes();
                    }
                }

            }

            // Reached after loadAtChatMessages has fetched the history around a mentioned message.
            // The banner can now find that message's avatar and name card.
            @Override
            public void onAtLoadMessageSuccess() {
                LogUtil.e("获取 AT  数据成功------------------------");
                updateAtInfoLayout();
            }
        });

        mChatLayout.getMessageLayout().setOnScrollToEndListener(new MessageLayout.OnScrollToEndListener() {
            @Override
            public void scrollEnd() {
                //以界面显示位置的为准
                extractNeedReadStateMessageByAllUser();
                if (UserInfo.getInstance().isTeacher()) {
                    //扫描数据中有关于班主任发送的消息
                    extractNeedReadStateMessageByTeacher();
                }


            }
        });

        // Read-count badges can be tapped only in groups, where they open the per-user read detail
        // popup.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            mChatLayout.getAdapter().setOnMessageIsReadClickListener(new OnMessageIsReadClickListener() {
                @Override
                public void onClickIsReadMessage(MessageInfo messageInfo) {
                    openGroupMessageReadDetailView(messageInfo);
                    //打开键盘之后直接关闭
                    new Handler().postDelayed(() -> {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mChatLayout.getInputLayout().getInputText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }, 50);

                }
            });
        }

        GroupChatManagerKit.getInstance().setGroupInfoChangedListener(new GroupChatManagerKit.GroupInfoChangedListener() {
            @Override
            public void onGroupMuteAllChanged(String groupId, boolean isMute) {
                // Turning group-wide mute on cancels any personal countdown, since the group mute
                // takes priority in setMuteStateChangeUI. Turning it off re-evaluates personal
                // mute.
                isAllMuted = isMute;
                if (isAllMuted) {
                    cancelTimer();
                }
                setMuteStateChangeUI();
            }

            @Override
            public void onMemberInfoChanged(String groupId, String userId, long muteTime) {
                String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
                // Only changes to the current user's own member info count, and the group id
                // argument is not checked. A mute time of 0 cancels the countdown and sets
                // currentMuteUntil to now, so the "already expired" branch applies (now − now = 0
                // ≤ 0). A nonzero mute time leaves muteTimes > 0 and leads to the branch that
                // refetches the deadline.
                if (userId != null && userId.equals(ownUserId)) {
                    muteTimes = muteTime;
                    if (muteTimes == 0) {
                        //取消定时器
                        cancelTimer();
                        currentMuteUntil = System.currentTimeMillis() / 1000;
                    }
                    setMuteStateChangeUI();
                }
            }
        });

    }

    /**
     * Resolves a signing record into a page. Scenes 1 and 2 open the detail URL, built as
     * URL_SIGN_DETAIL + objectId + "?recordID=" + recordId (for example objectId 12 and record 34
     * append "12?recordID=34"). Scene 3 opens the verify page while isVerified is 0 and the
     * special signing page otherwise. Other scenes do nothing, and a failed response shows a toast
     * only for code 500.
     */
    private void getInfoByRecord(int recordId) {
        Map map = new HashMap();
        map.put("recordId",recordId);
        imApi.getInfoByRecord(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {
                        int sence = response.getResult().getSence();
                        int objectId = response.getResult().getObjectId();
                        int recordID = response.getResult().getRecordId();
                        switch (sence){
                            case 1:
                            case 2:
                                QuestionUtil.openWebView(mContext, Constant.URL_SIGN_DETAIL +objectId+ "?recordID="+recordID);
                                break;
                            case 3:
                                if (isVerified == 0) {
                                    getVerifyPage(objectId,recordID);
                                } else {
                                    getSignSpecialPage(objectId,recordID);
                                }
                                break;
                        }
                    } else {
                        if (response.getCode() == 500) {
                            ToastUtils.showToast(response.getMsg(), this.getContext());
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Caches the verification flag for getInfoByRecord. Because it runs on every resume, the flag
     * reflects verification done on a screen opened from here once the user returns.
     */
    private void isVerified() {
        imApi.isVerified().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {
                        Log.i("MoreInputDialogFragment", "isVerified: ------"+response.getResult().getIs_verified());
                        isVerified = response.getResult().getIs_verified();
                    } else {
                        ToastUtils.showToast(response.getMsg(), this.getContext());
                    }
                })
                .subscribe();
    }

    /**
     * Both page lookups fetch a server-built URL and open it in the web view. A failed response
     * shows the server's message as a toast.
     */
    private void getVerifyPage(int objectId,int recordID) {
        imApi.getVerifyPage(objectId,recordID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {
                        QuestionUtil.openWebView(mContext,response.getResult().getUrl());
                    } else {
                        ToastUtils.showToast(response.getMsg(), this.getContext());
                    }
                })
                .subscribe();
    }

    private void getSignSpecialPage(int objectId, int recordId) {
        Map map = new HashMap();
        map.put("objectId", objectId);
        map.put("recordId", recordId);
        imApi.getSignSpecialPage(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {
                        QuestionUtil.openWebView(mContext,response.getResult().getUrl());
                    } else {
                        ToastUtils.showToast(response.getMsg(), this.getContext());
                    }
                })
                .subscribe();
    }


    /**
     * The read detail is fetched per group and message sequence. While a request is in flight, and
     * for 500 ms after it returns or fails, further taps are ignored. A non-ok response shows
     * nothing but still re-enables taps.
     */
    private void openGroupMessageReadDetailView(MessageInfo messageInfo) {
        //需要在这里获取所有的已读未读列表
        if (groupMessageReadDetailPopupWindow != null && isCanOpenGroupMessageReadDetailView) {

            isCanOpenGroupMessageReadDetailView = false;
            Map map = new HashMap();
            map.put("groupID", mChatInfo.getId());
            map.put("msgSeq", messageInfo.getTimMessage().getSeq());
            imApi.getGroupMsgReadUserList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.isOk()) {
                            GroupMsgReadUserResult result = filterGroupMessageReadData(response.getResult());
                            groupMessageReadDetailPopupWindow.showPopupWindow(getContext(), result, mContext.getWindow().getDecorView(), 0, 0);
                        }
                        new Handler().postDelayed(() -> isCanOpenGroupMessageReadDetailView = true, 500);

                    }).doOnError(e -> {
                        new Handler().postDelayed(() -> isCanOpenGroupMessageReadDetailView = true, 500);

                    })
                    .subscribe();

        }
    }

    /**
     * Counts are taken from the raw lists before regrouping, so the inserted header rows (type 2)
     * do not inflate them. For example, read users A (mentioned), B and C with unread user D
     * (mentioned) give a read list of [@ header, A, others header, B, C] with count 3 and an
     * unread list of [@ header, D].
     */
    private GroupMsgReadUserResult filterGroupMessageReadData(GroupMsgReadUserResult result) {
        result.setReadUserCount(result.getReadUsers().size());
        result.setUnReadUserCount(result.getUnReadUsers().size());

        List<GroupMsgReadUserResult.UsersBean> readUserListForAtUser = new ArrayList<>();
        List<GroupMsgReadUserResult.UsersBean> readUserListForOtherUser = new ArrayList<>();
        List<GroupMsgReadUserResult.UsersBean> unReadUserListForAtUser = new ArrayList<>();
        List<GroupMsgReadUserResult.UsersBean> unReadUserListForOtherUser = new ArrayList<>();


        for (GroupMsgReadUserResult.UsersBean readUser : result.getReadUsers()) {
            if (readUser.getIsAt()) {
                readUserListForAtUser.add(readUser);
            } else {
                readUserListForOtherUser.add(readUser);
            }
        }
        for (GroupMsgReadUserResult.UsersBean unReadUser : result.getUnReadUsers()) {
            if (unReadUser.getIsAt()) {
                unReadUserListForAtUser.add(unReadUser);
            } else {
                unReadUserListForOtherUser.add(unReadUser);
            }
        }

        List<GroupMsgReadUserResult.UsersBean> readResult = new ArrayList<>();
        if (readUserListForAtUser.size() > 0) {
            GroupMsgReadUserResult.UsersBean usersBean = new GroupMsgReadUserResult.UsersBean();
            usersBean.setType(2);
            usersBean.setTitle("被@接收人");
            readResult.add(usersBean);
            readResult.addAll(readUserListForAtUser);
        }
        if (readUserListForOtherUser.size() > 0) {
            // The "other recipients" header appears only when the message mentioned someone, on
            // either the read or the unread side. A message with no mentions shows both lists
            // without headers.
            if (readUserListForAtUser.size() > 0 || unReadUserListForAtUser.size() > 0) {
                GroupMsgReadUserResult.UsersBean usersBean = new GroupMsgReadUserResult.UsersBean();
                usersBean.setType(2);
                usersBean.setTitle("其他接收人");
                readResult.add(usersBean);
            }
            readResult.addAll(readUserListForOtherUser);
        }
        result.setReadUsers(readResult);

        List<GroupMsgReadUserResult.UsersBean> unReadResult = new ArrayList<>();
        if (unReadUserListForAtUser.size() > 0) {
            GroupMsgReadUserResult.UsersBean usersBean = new GroupMsgReadUserResult.UsersBean();
            usersBean.setType(2);
            usersBean.setTitle("被@接收人");
            unReadResult.add(usersBean);
            unReadResult.addAll(unReadUserListForAtUser);
        }
        if (unReadUserListForOtherUser.size() > 0) {
            if (unReadUserListForAtUser.size() > 0 || readUserListForAtUser.size() > 0) {
                GroupMsgReadUserResult.UsersBean usersBean = new GroupMsgReadUserResult.UsersBean();
                usersBean.setType(2);
                usersBean.setTitle("其他接收人");
                unReadResult.add(usersBean);
            }
            unReadResult.addAll(unReadUserListForOtherUser);
        }
        result.setUnReadUsers(unReadResult);

        return result;
    }

    /**
     * Teacher-only scan over a copy of the whole loaded data source, not just the visible rows. It
     * hands the user's own messages to the one-to-one or group read-count query.
     */
    private void extractNeedReadStateMessageByTeacher() {
        //在进入聊天界面或者加载完成消息之后，需要更新班主任发送消息的状态
        if (UserInfo.getInstance().isTeacher()) {
            List<MessageInfo> visibleListData = mChatLayout.getAdapter().getDataSource();
            if (visibleListData.size() > 0) {
                List<MessageInfo> tempList = new ArrayList<>(visibleListData);
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    //班主任单聊消息扫描已读
                    extractC2CTeacherMessages(true, tempList);
                } else {
                    //班主任群组消息扫描已读
                    extractGROUPTeacherMessages(true, tempList);
                }
            }
        }

    }

    /**
     * Works from the visible window. The slice runs from one before the first visible position to
     * the end of the data, and the last read message is one before the last visible position. For
     * example, positions 5 to 12 give a slice starting at index 4 and treat index 11 as read. The
     * slice is a subList view backed by the adapter's list.
     */
    private void extractNeedReadStateMessageByAllUser() {
        List<MessageInfo> visibleListData = mChatLayout.getAdapter().getDataSource();
        if (visibleListData.size() > 0) {
            int start = mChatLayout.getMessageLayout().getRecycleViewFirstVisibleItemPosition();
            int end = mChatLayout.getMessageLayout().getRecycleViewLastVisibleItemPosition();
            List<MessageInfo> tempList = visibleListData.subList(start > 0 ? start - 1 : 0, visibleListData.size());
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {

                int endPosition = end > 0 ? end - 1 : 0;
                MessageInfo lastReadMessageInfo = visibleListData.get(endPosition);

                filterReceiveNewMessageListUnSetRead(lastReadMessageInfo);

                extractC2COtherUserMessages(tempList);
            } else {

                int endPosition = end > 0 ? end - 1 : 0;
                if (endPosition < visibleListData.size()) {

                    MessageInfo lastReadMessageInfo = visibleListData.get(endPosition);

                    filterReceiveNewMessageListUnSetRead(lastReadMessageInfo);

                    extractGROUPOtherMessages(tempList);
                }

            }
        }
    }

    /**
     * Any live-received message with a timestamp no later than the last visible message counts as
     * seen and is dropped from the unread queue. Removal happens after the loop, because removing
     * inside the for-each would throw ConcurrentModificationException.
     */
    private void filterReceiveNewMessageListUnSetRead(MessageInfo lastReadMessageInfo) {
        if (receiveNewMessageList.size() > 0) {
            //需要删除的项目
            List<V2TIMMessage> needRemoveList = new ArrayList<>();
            for (V2TIMMessage message : receiveNewMessageList) {
                if (message.getTimestamp() <= lastReadMessageInfo.getTimMessage().getTimestamp()) {
                    //如果这个消息比列表中最后一条消息还早，则表示该消息一定是已读的
                    needRemoveList.add(message);
                }
            }
            receiveNewMessageList.removeAll(needRemoveList);
        }
    }

    /**
     * Queues each of the user's own messages whose update key is not yet confirmed read, then asks
     * the server which of them have been read. The only caller passes true.
     */
    private void extractC2CTeacherMessages(boolean isTeacherSendMessage, List<MessageInfo> visibleListData) {
        String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
        c2cUpdateReadMessagesIdList.clear();
        for (MessageInfo messageInfo : visibleListData) {
            if (isTeacherSendMessage) {
                //是班主任的消息
                if (messageInfo.getFromUser().equals(ownUserId) && !c2cIsReadedMessagesIdList.contains(messageInfo.getUpdateMessageId())) {
                    c2cUpdateReadMessagesIdList.add(messageInfo.getUpdateMessageId());
                }
            }
        }
        updateTeacheMessageStatusForC2C();
    }

    //针对非班主任处理
    private void extractC2COtherUserMessages(List<MessageInfo> visibleListData) {
        String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
        c2cUpdateReadMessagesIdList.clear();
        for (MessageInfo messageInfo : visibleListData) {
            if (!messageInfo.getFromUser().equals(ownUserId) && !c2cIsReadedMessagesIdList.contains(messageInfo.getUpdateMessageId())) {
                if (!receiveNewMessageList.contains(messageInfo.getTimMessage())) {
                    c2cUpdateReadMessagesIdList.add(messageInfo.getUpdateMessageId());
                }
            }
        }
        updateC2CTeacherMessageStatus();
    }

    /**
     * Reports the queued peer messages as read. The conversation id must parse as an int user id.
     * The batch is copied because the next scan clears the field before the response arrives. Keys
     * are marked done only on success, so failed keys are queued again by the next scan.
     */
    private void updateC2CTeacherMessageStatus() {
        if (c2cUpdateReadMessagesIdList.size() > 0) {
            List<String> tempList = new ArrayList<>();
            tempList.addAll(c2cUpdateReadMessagesIdList);

            Map map = new HashMap();
            map.put("userID", Integer.parseInt(mChatInfo.getId()));
            map.put("msgKeys", tempList);
            imApi.setC2CMsgIsRead(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.isOk()) {
                            c2cIsReadedMessagesIdList.addAll(tempList);
                        }
                    }).subscribe();
        }
    }

    /**
     * Queues the sequence number of each of the user's own messages in the list for a read-count
     * query, whatever count is already stored for it.
     */
    private void extractGROUPTeacherMessages(boolean isTeacherSendMessage, List<MessageInfo> visibleListData) {
        String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
        groupUpdateReadMessageSeqList.clear();
        for (MessageInfo messageInfo : visibleListData) {
            if (isTeacherSendMessage) {
                //是班主任的消息
                if (messageInfo.getFromUser().equals(ownUserId)) {
                    if (groupIsReadMessageSeqAndReadCountMap.containsKey(messageInfo.getTimMessage().getSeq())) {
                        if (groupIsReadMessageSeqAndReadCountMap.get(messageInfo.getTimMessage().getSeq()) > 0) {
                            groupUpdateReadMessageSeqList.add(messageInfo.getTimMessage().getSeq());
                        } else {
                            groupUpdateReadMessageSeqList.add(messageInfo.getTimMessage().getSeq());
                        }
                    } else {
                        groupUpdateReadMessageSeqList.add(messageInfo.getTimMessage().getSeq());
                    }

                }
            }
        }
        updateTeachMessageStatusForGroup();
    }

    //针对非班主任处理
    private void extractGROUPOtherMessages(List<MessageInfo> visibleListData) {
        String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
        groupUpdateReadMessageSeqList.clear();
        for (MessageInfo messageInfo : visibleListData) {
            if (!messageInfo.getFromUser().equals(ownUserId) && !groupIsReadMessageSeqList.contains(messageInfo.getTimMessage().getSeq())) {
                if (!receiveNewMessageList.contains(messageInfo.getTimMessage())) {
                    if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        MessageCustom messageCustom = new Gson().fromJson(new String(messageInfo.getTimMessage().getCustomElem().getData()), MessageCustom.class);
                        if (!TextUtils.isEmpty(messageCustom.getType()) && messageCustom.getType().equals("groupAnnouncement")) {
                            //公告不需要做已读操作
                        } else {
                            groupUpdateReadMessageSeqList.add(messageInfo.getTimMessage().getSeq());
                        }
                    } else {
                        groupUpdateReadMessageSeqList.add(messageInfo.getTimMessage().getSeq());
                    }

                }
            }
        }
        updateGroupTeacherMessageStatus();
    }

    /**
     * Sends the queued group sequences as read, copying the batch first for the same reason as the
     * one-to-one case. Only on success are they added to groupIsReadMessageSeqList, which keeps
     * later scans from sending them again.
     */
    private void updateGroupTeacherMessageStatus() {
        if (groupUpdateReadMessageSeqList.size() > 0) {
            List<Long> tempList = new ArrayList<>(groupUpdateReadMessageSeqList);
            Map map = new HashMap();
            map.put("groupID", mChatInfo.getId());
            map.put("msgSeqList", tempList);
            imApi.setGroupMsgIsRead(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.isOk()) {
                            groupIsReadMessageSeqList.addAll(tempList);
                        }
                    }).subscribe();
        }
    }

    /**
     * Asks which queued one-to-one keys the peer has read. Keys returned are moved from pending to
     * confirmed, and the adapter gets the confirmed list to draw read marks. Unread keys stay
     * pending, so the 3-second timer asks about them again.
     */
    private void updateTeacheMessageStatusForC2C() {
        if (c2cUpdateReadMessagesIdList.size() > 0) {
            Map map = new HashMap();
            map.put("userID", Integer.parseInt(mChatInfo.getId()));
            map.put("msgKeys", new ArrayList<>(c2cUpdateReadMessagesIdList));
            imApi.getHasReadMsgList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.isOk()) {
                            if (response.getResult().getList().size() > 0) {
                                c2cUpdateReadMessagesIdList.removeAll(response.getResult().getList());
                                c2cIsReadedMessagesIdList.addAll(response.getResult().getList());
                                mChatLayout.getAdapter().setIsReadMessageUpdateIdList(c2cIsReadedMessagesIdList);
                            }
                        }
                    }).subscribe();
        }
    }

    /**
     * Fetches unread counts for the queued group sequences. A sequence with 0 unread is dropped
     * from the queue so polling stops for it. Each count is stored and pushed to the adapter
     * together with the member total, so the badge can be derived from unread count and group
     * size.
     */
    private void updateTeachMessageStatusForGroup() {
        if (groupUpdateReadMessageSeqList.size() > 0) {
            Map map = new HashMap();
            map.put("groupID", mChatInfo.getId());
            map.put("msgSeqList", new ArrayList<>(groupUpdateReadMessageSeqList));
            imApi.getGroupMsgReadNumList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.isOk()) {
                            if (response.getResult().getList().size() > 0) {
                                List<GroupMessageReadResult.ListBean> list = response.getResult().getList();
                                for (GroupMessageReadResult.ListBean msg : list) {
                                    if (msg.getUnReadNum() == 0) {
                                        //移除
                                        groupUpdateReadMessageSeqList.remove(msg.getMsgSeq());
                                    }
                                    groupIsReadMessageSeqAndReadCountMap.put(msg.getMsgSeq(), msg.getUnReadNum());
                                    mChatLayout.getAdapter().setGroupIsReadMessageSeqAndReadCountMap(groupIsReadMessageSeqAndReadCountMap, memberInfoList.size());
                                }
                            }
                        }
                    }).subscribe();
        }
    }

    /**
     * Removing pending callbacks first keeps a single polling chain, even if this is called more
     * than once.
     */
    private void startTeacherMessageStatusTimes() {
        teacherMessageStatusUpdateHandle.removeCallbacks(teacherMessageStatusUpdateRunnable);
        teacherMessageStatusUpdateHandle.postDelayed(teacherMessageStatusUpdateRunnable, 3000);
    }

    private void removeTeacherMessageStatusTimes() {
        teacherMessageStatusUpdateHandle.removeCallbacks(teacherMessageStatusUpdateRunnable);
    }

    private Handler teacherMessageStatusUpdateHandle = new Handler();
    /**
     * Re-posts itself every 3000 ms, so it keeps polling until removeTeacherMessageStatusTimes
     * runs in onDestroy. It only re-queries the current pending batch; scans on load and scroll
     * refill that batch.
     */
    private Runnable teacherMessageStatusUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                //如果是c2c消息
                updateTeacheMessageStatusForC2C();
            }
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                //如果是群聊消息
                updateTeachMessageStatusForGroup();
            }
            teacherMessageStatusUpdateHandle.postDelayed(this, 3000);
        }
    };

    /**
     * Reads the @ entries from the local group conversation, keyed "group_" plus the group id.
     * Tapping the banner scrolls to the newest remaining entry (the last in the list), removes it,
     * and redraws the banner; an empty list hides the banner.
     */
    void getAtMsgList() {
        V2TIMManager.getConversationManager()
                .getConversation("group_" + mChatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("指定会话消息获取失败>>" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMConversation v2TIMConversation) {
                        LogUtil.e("@类型的消息>>" + v2TIMConversation.getGroupID() + "," + v2TIMConversation.getShowName());
                        List<V2TIMGroupAtInfo> groupAtInfoList = v2TIMConversation.getGroupAtInfoList();
                        if (groupAtInfoList != null && groupAtInfoList.size() != 0) {
                            LogUtil.e("@类型的消息>> 数量" + groupAtInfoList.size());
                            getConversationAt(groupAtInfoList, v2TIMConversation.getLastMessage());

                            mChatLayout.getAtInfoLayout().setOnClickListener(v -> {
                                List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
                                if (atInfoList == null || atInfoList.isEmpty()) {
                                    mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                } else {
                                    mChatLayout.getMessageLayout()
                                            .scrollToPosition(getSeq(atInfoList.get(atInfoList.size() - 1).getSeq()));
                                    atInfoList.remove(atInfoList.size() - 1);
                                    mChatInfo.setAtInfoList(atInfoList);
                                    updateAtInfoLayout();
                                }
                            });
                        } else {
                            LogUtil.e("没有@类型的消息>>");
                        }
                    }
                });
    }

    /**
     * A leading entry with sequence 0 is discarded (only the first one). If the conversation's
     * last message is more than 20 sequences newer than the mention, the history around the
     * mention is fetched first. For example, last 150 and mention 120 gives 130 > 120, so history
     * is loaded; a mention at 135 is treated as already loaded.
     */
    private void getConversationAt(List<V2TIMGroupAtInfo> v2TIMGroupAtInfos, V2TIMMessage v2TIMMessage) {
        if (v2TIMGroupAtInfos.size() > 0) {
            long seq = v2TIMGroupAtInfos.get(0).getSeq();
            if (seq == 0) {
                v2TIMGroupAtInfos.remove(0);
                if (v2TIMGroupAtInfos.size() <= 0) {
                    return;
                }
                seq = v2TIMGroupAtInfos.get(0).getSeq();
            }
            LogUtil.e("@类型的消息>> seq = " + seq);
            mChatInfo.setAtInfoList(v2TIMGroupAtInfos);
            {
                long seq1 = v2TIMMessage.getSeq();
                LogUtil.e("最后一条>> seq = " + seq1);
                if (seq1 - 20 > seq) {
                    LogUtil.e("获取新数据");
                    mChatLayout.loadAtChatMessages(seq, mChatLayout.getChatManager().getLastMessageInfo());
                } else {
                    LogUtil.e("已存在此at消息");
                    updateAtInfoLayout();
                }

            }

        } else {
            updateAtInfoLayout();
        }
    }

    /**
     * Linear search for the loaded message with this sequence, returning its index plus one as a
     * scroll position. A sequence that is not loaded yields 1, since pos stays 0.
     */
    private int getSeq(long seq) {
        List<MessageInfo> list = mChatLayout.getAdapter().getDataSource();
        int pos = 0;
        //找到id的位置
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTimMessage().getSeq() == seq) {
                pos = i;
                break;
            }
        }

        return pos + 1;
    }

    /**
     * The banner text follows the @ type of the newest entry. Its avatar and name card come from
     * the loaded message with the same sequence; if that message is not loaded, both are set
     * empty.
     */
    private void updateAtInfoLayout() {
        List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
        TextView tvAt = atInfoLayout.findViewById(R.id.tv_chat_at);
        if (atInfoList.size() > 0) {
            switch (atInfoList.get(atInfoList.size() - 1).getAtType()) {

                case V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME:
                    atInfoLayout.setVisibility(View.VISIBLE);
                    tvAt.setText(MainApplication.instance().getString(R.string.ui_at_all_me));
                    break;
                case V2TIMGroupAtInfo.TIM_AT_ALL:
                    atInfoLayout.setVisibility(View.VISIBLE);
                    tvAt.setText(MainApplication.instance().getString(R.string.ui_at_all));
                    break;
                case V2TIMGroupAtInfo.TIM_AT_ME:
                    atInfoLayout.setVisibility(View.VISIBLE);
                    tvAt.setText(MainApplication.instance().getString(R.string.ui_at_me));
                    break;
                default:
                    atInfoLayout.setVisibility(View.GONE);
            }
            List<MessageInfo> list = mChatLayout.getAdapter().getDataSource();
            LogUtil.e("列表数据的个数:" + list.size());
            LogUtil.e("atInfoList-->seq" + atInfoList.get(atInfoList.size() - 1).getSeq());
            String avatar = "";
            String nameCard = "";

            for (int i = 0; i < list.size(); i++) {
                LogUtil.e("dataSource-->seq" + list.get(i).getTimMessage().getSeq());
                if (list.get(i).getTimMessage().getSeq() == atInfoList.get(atInfoList.size() - 1).getSeq()) {
                    avatar = list.get(i).getTimMessage().getFaceUrl();
                    nameCard = list.get(i).getGroupNameCard();
                    break;
                }
            }
            GlideEngine.loadProfileImage(mAtIvHeader, avatar);
            mATTvAtName.setText(nameCard);
        } else {
            atInfoLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Only groups have mute state. Passing false makes the member lookup refresh the group-wide
     * mute flag after reading the user's own deadline.
     */
    private void updateConversation() {
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            getGroupMembersInfo(false);
        }
    }

    /**
     * Looks up only the current user's member record in this group, to learn its mute deadline.
     */
    private void getGroupMembersInfo(boolean myselfShouldBeMuted) {
        List<String> userIDList = new LinkedList<>();
        String ownUserId = String.valueOf(UserInfo.getInstance().getUid());
        userIDList.add(ownUserId);
        V2TIMManager.getGroupManager().getGroupMembersInfo(mChatInfo.getId(), userIDList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("MoreInputDialogFragment", "getGroupMembersInfo-ERROR:" + desc);
                if (code == 10007) { //被踢出群聊
                    String groupId = mChatInfo.getId();
                    // Conversation keys carry a "group_" prefix, so a bare id such as "1001"
                    // becomes "group_1001" before the local conversation is deleted and the screen
                    // closes.
                    if (!groupId.startsWith("group_")) {
                        groupId = "group_" + groupId;
                    }
                    ToastUtil.toastLongMessage("您不是该群成员");
                    IMManager.deleteConversation(groupId);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                if (code == 10010) { //群被解散
                    String groupId = mChatInfo.getId();
                    if (!groupId.startsWith("group_")) {
                        groupId = "group_" + groupId;
                    }
                    ToastUtil.toastLongMessage("该群已经被解散");
                    IMManager.deleteConversation(groupId);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                Log.i("MoreInputDialogFragment", "setMuteStateChangeUI: ------size--------" + v2TIMGroupMemberFullInfos.size());
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                    currentMuteUntil = v2TIMGroupMemberFullInfos.get(0).getMuteUntil();
                    Log.i("MoreInputDialogFragment", "setMuteStateChangeUI: --------------我被禁用到" + currentMuteUntil);

                }
                // When called from setMuteStateChangeUI, a future deadline starts a countdown for
                // the remaining time. For example, a deadline 90 s ahead gives a 90,000 ms timer
                // ticking each second, whose finish clears muteTimes and redraws the UI. A past
                // deadline clears muteTimes at once, so setMuteStateChangeUI takes its unmuted
                // branch and does not call back here.
                if (myselfShouldBeMuted) {
                    if (currentMuteUntil - System.currentTimeMillis() / 1000 > 0) {

                        cancelTimer();
                        countDownTimer = new CountDownTimer((currentMuteUntil - System.currentTimeMillis() / 1000) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.i("MoreInputDialogFragment", "onTick: 剩余 " + millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                Log.i("MoreInputDialogFragment", "onFinish: 倒计时结束");
                                muteTimes = 0;
                                setMuteStateChangeUI();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        muteTimes = 0;
                        //如果被禁言的时间已经结束了则直接改变UI
                        setMuteStateChangeUI();
                    }
                } else {
                    // The non-mute path continues into the group's public info to read the
                    // group-wide mute flag. That keeps both mute inputs fresh before the UI is
                    // redrawn.
                    getGroupInfo(mChatInfo.getId());
                }
            }
        });
    }

    private void getGroupInfo(String groupId) {
        // On success the result is cast to V2TIMGroupInfoResult for its all-muted flag. Errors are
        // ignored, leaving the current mute UI as it is.
        GroupChatManagerKit.getInstance().getProvider().loadGroupPublicInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                isAllMuted = ((V2TIMGroupInfoResult) data).getGroupInfo().isAllMuted();
                setMuteStateChangeUI();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    private void judgeCurrentIsTeacher(List<TeacherInfo> teacherInfo) {
        // Stops at the first teacher entry whose user id equals the current user. A match marks
        // the user as a group teacher, and as head teacher when isHeadMaster is 1.
        for (TeacherInfo teacherId : teacherInfo) {
            Integer ownUid = UserInfo.getInstance().getUid();
            if (teacherId != null && teacherId.getUserID() != null && ownUid != null && ownUid.equals(teacherId.getUserID())) {
                isGroupTeacher = true;
                isGroupHeaderTeacher = teacherId.getIsHeadMaster() == 1;
                return;
            }
        }
    }


    /**
     * Checks in priority order: a head teacher always gets the input, then group-wide mute, then
     * an expired personal mute with no pending mute time, and finally active personal mute. The
     * last branch also fetches the deadline again to start the countdown. Both muted branches
     * close the more-input dialog, since it would otherwise still allow sending.
     */
    private void setMuteStateChangeUI() {
        Log.i("kkkkkkkk", "onSuccess: ------------------" + isAllMuted + "------" + isGroupHeaderTeacher);
        if (isGroupHeaderTeacher) {
            mChatLayout.getTipsView().setVisibility(View.GONE);
            mChatLayout.getInputLayout().setVisibility(View.VISIBLE);
        } else if (isAllMuted) {
            mChatLayout.getTipsView().setText("班主任已设置全员禁言");
            mChatLayout.getTipsView().setVisibility(View.VISIBLE);
            mChatLayout.getInputLayout().setVisibility(View.GONE);
            mChatLayout.getInputLayout().hideSoftInput();
            if (moreInputDialogFragment != null && moreInputDialogFragment.isVisible()) {
                moreInputDialogFragment.dismissAllowingStateLoss();
            }
        } else if (currentMuteUntil - System.currentTimeMillis() / 1000 <= 0 && muteTimes <= 0) {
            //如果当前禁言事件已过
            mChatLayout.getTipsView().setVisibility(View.GONE);
            mChatLayout.getInputLayout().setVisibility(View.VISIBLE);
        } else {
            Log.i("MoreInputDialogFragment", "setMuteStateChangeUI: 触发我禁言-----------");
            getGroupMembersInfo(true);
            mChatLayout.getTipsView().setText("你被禁言中");
            mChatLayout.getTipsView().setVisibility(View.VISIBLE);
            mChatLayout.getInputLayout().setVisibility(View.GONE);
            mChatLayout.getInputLayout().hideSoftInput();
            if (moreInputDialogFragment != null && moreInputDialogFragment.isVisible()) {
                moreInputDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Nulls the field after cancelling, so repeated calls from mute changes and onDestroy do
     * nothing extra.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds one pager page per recent announcement. The offscreen limit equals the page count, so
     * every page stays inflated, with an 11 dp gap between pages. An empty list or a one-to-one
     * chat hides the notice strip.
     */
    private void initNoticeLayout(List<com.GarriRa.TongKai.im.bean.GroupInfo.AnnouncementBean> announcementBeanList) {
        if (mChatLayout.isGroup()) {
            if (announcementBeanList.size() > 0) {
                mChatLayout.ll_notice_expand.setVisibility(View.VISIBLE);
                List<View> viewList = new ArrayList<>();
                for (com.GarriRa.TongKai.im.bean.GroupInfo.AnnouncementBean noticeBean : announcementBeanList) {
                    viewList.add(initNoticeItem(noticeBean));
                }
                NoticePagerAdapter noticePagerAdapter = new NoticePagerAdapter(viewList);
                mChatLayout.mViewPager.setAdapter(noticePagerAdapter);
                mChatLayout.mViewPager.setOffscreenPageLimit(viewList.size());
                mChatLayout.mViewPager.setPageMargin(DimensionUtils.dip2px(mContext, 11));
                mChatLayout.tv_look_all_notice.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", mChatInfo.getId());
                    JumpUtils.goNext(mContext, GroupNoticeListActivity.class, "bundle", bundle, false);
                });
            } else {
                mChatLayout.ll_notice_expand.setVisibility(View.GONE);
            }
        } else {
            mChatLayout.ll_notice_expand.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first attached image is shown, and the pinned-by label appears only when
     * getSetTopBy is non-empty. Tapping the card opens that announcement's detail screen.
     */
    private View initNoticeItem(com.GarriRa.TongKai.im.bean.GroupInfo.AnnouncementBean announcementBean) {
        View noticeView = View.inflate(mContext, R.layout.layout_im_notice, null);
        ImageView ivNotice = noticeView.findViewById(R.id.iv_notice);
        TextView tvContent = noticeView.findViewById(R.id.tv_notice_content);
        ImageView ivUserAvatar = noticeView.findViewById(R.id.iv_notice_user_avatar);
        TextView tvUserName = noticeView.findViewById(R.id.tv_notice_user_name);
        TextView tvUserTag = noticeView.findViewById(R.id.tv_notice_user_tag);
        ivNotice.setVisibility(announcementBean.getImages().size() > 0 ? View.VISIBLE : View.GONE);
        if (ivNotice.getVisibility() == View.VISIBLE) {
            GlideEngine.loadImage(ivNotice, announcementBean.getImages().get(0));
        }
        tvContent.setText(announcementBean.getContent());
        GlideEngine.loadProfileImage(ivUserAvatar, announcementBean.getCreatorAvatar());
        tvUserName.setText(announcementBean.getCreatorName());
        tvUserTag.setVisibility(StringUtils.isEmpty(announcementBean.getSetTopBy()) ? View.GONE : View.VISIBLE);
        if (tvUserTag.getVisibility() == View.VISIBLE) {
            tvUserTag.setText("由" + announcementBean.getSetTopBy() + "置顶");
        }
        noticeView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("groupNoticeId", announcementBean.getId());
            JumpUtils.goNext(getContext(), GroupNoticeDetailActivity.class, "bundle", bundle, false);
        });
        return noticeView;
    }

    /**
     * Central group refresh. It fills the classroom fields and notices, then works out the user's
     * role from the teacher list before updateConversation. That order lets the mute UI see the
     * head-teacher flag. It then passes the teachers to the layout, rebuilds the friend map and
     * the sorted member list, and rescans read state once message loading has begun.
     */
    void getGroupInfo() {
        if (!mChatLayout.isGroup()) {
            return;
        }
        Map map = new HashMap();
        map.put("groupID", mChatInfo.getId());
        imApi.getGroupInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {
                        LogUtil.e("getGroupInfo>>" + new Gson().toJson(response.getResult()));
                        if (response.getResult().getGroup() != null) {
                            classroomId = response.getResult().getGroup().getClassroomID();
                            classroomType = response.getResult().getGroup().getClassroomType();
                            classroomName = response.getResult().getGroup().getClassroomName();
                        }
                        initNoticeLayout(response.getResult().getRecentAnnouncementList());
                        if (response.getResult().getTeacherList() != null) {
                            teacherUserIdList.clear();
                            judgeCurrentIsTeacher(response.getResult().getTeacherList());
                            updateConversation();
                            List<Teacher> teacherInfos = new LinkedList<>();
                            for (int i = 0; i < response.getResult().getTeacherList().size(); i++) {
                                TeacherInfo info = response.getResult().getTeacherList().get(i);
                                Teacher teacherInfo1 = new Teacher();

                                //把班主任的状态将同步到聊天界面的adapter中处理
                                teacherInfo1.setIsHeadMaster(info.getIsHeadMaster());
                                teacherInfo1.setIsTeacher(info.isTeacher());
                                teacherInfo1.setUserID(info.getUserID());
                                teacherInfos.add(teacherInfo1);
                                teacherUserIdList.add(String.valueOf(info.getUserID()));
                            }
                            mChatLayout.setTeacherInfos(teacherInfos);
                            extractNeedReadStateMessageByTeacher();
                        }
                        List<GroupMemberInfo> members = response.getResult().getUserList();
                        memberInfoList.clear();
                        isFriendMap.clear();
                        for (GroupMemberInfo info : members) {
                            if (info.isFriend()) {
                                isFriendMap.put(info.getUserID() + "", info.getName());
                            }
                            memberInfoList.add(info);
                        }
                        sortMember();
                        // After sorting, a head teacher will be at index 0 if there is one. Only
                        // then is their status fetched for the member list.
                        if (memberInfoList != null && memberInfoList.size() != 0) {
                            if (memberInfoList.get(0).isHeadMaster()) {
                                getUserInfo(memberInfoList.get(0).getUserID());
                            }
                            memberInfoMap.clear();
                            for (GroupMemberInfo memberInfo : memberInfoList) {
                                memberInfoMap.put(memberInfo.getUserID() + "", memberInfo);
                            }
                            mChatLayout.setGroupMember(memberInfoMap);
                        }
                        if (mChatLayout.getMessageLayout().isStartLoad) {
                            extractNeedReadStateMessageByAllUser();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * The adapter learns the app-wide teacher role. In groups only teachers see the ask button,
     * which teachers see labelled "待办" (to-do), and teachers also get the teacher variant of the
     * more-input dialog.
     */
    void judgeQaRole() {
        mChatLayout.getAdapter().setTeacher(UserInfo.getInstance().isTeacher());
        if (mChatLayout.isGroup()) {
            if (UserInfo.getInstance().isTeacher()) {
                mChatLayout.tvAsk.setVisibility(View.VISIBLE);
            } else {
                mChatLayout.tvAsk.setVisibility(View.GONE);
            }
        }
        moreInputDialogFragment.setGroup(mChatLayout.isGroup());
        moreInputDialogFragment.setQuesEnable(true);
        LogUtil.e("UserInfo.getInstance().isTeacher()>>" + UserInfo.getInstance().isTeacher());
        if (UserInfo.getInstance().isTeacher()) {
            mChatLayout.tvAsk.setText("待办");
            moreInputDialogFragment.setTeacher(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the @ member picker. Only result code 3 carries the chosen user id and name
        // card, which are inserted as a mention before the keyboard is shown 50 ms later.
        if (requestCode == 1) {
            if (resultCode == 3) {
                String selectMemberId = data.getStringExtra("user_id_select");
                String selectTitle = data.getStringExtra("user_namecard_select");
                mChatLayout.getInputLayout().updateInputText(selectTitle, selectMemberId);
                new Handler().postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mChatLayout.getInputLayout().getInputText(), InputMethodManager.SHOW_IMPLICIT);
                }, 50);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the verification flag every time the screen returns, so a signing record
        // tapped afterwards follows the current state.
        isVerified();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Subscribe
    public void onEventMainThread(EventClearMsgHistory event) {
        LogUtil.e("清空聊天记录>>");
        mChatLayout.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup: leaves the chat in the layout, closes the QbSdk file reader, unregisters from
        // EventBus, stops teacher polling and cancels the mute countdown. The polling runnable and
        // the timer would otherwise keep firing after the view is gone.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        QbSdk.closeFileReader(mContext);
        EventBus.getDefault().unregister(this);
        removeTeacherMessageStatusTimes();
        cancelTimer();
    }

    @Override
    public void onReceiveEvent(EventMessage data) {
        // A remark change in a one-to-one chat refreshes the title from the server. It also
        // reloads the local conversation, keyed "c2c_" plus the user id, and pushes it to the
        // conversation list.
        if (data.getCode() == EventCode.EVENT_IM_USER_REMARK_SUCCESS) {
            if (!mChatLayout.isGroup()) {
                //如果是点对点会话，掠过他的search数据拿取方法，直接获取id
                getUserFriendInfo();
                //直接根据id拿数据
                V2TIMManager.getConversationManager().
                        getConversation("c2c_" + mChatInfo.getId(),
                                new V2TIMValueCallback<V2TIMConversation>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        ToastUtil.toastShortMessage("通知会话列表更改备注名失败");
                                    }

                                    @Override
                                    public void onSuccess(V2TIMConversation v2TIMConversation) {
                                        LogUtil.e(new Gson().toJson(v2TIMConversation));
                                        List<V2TIMConversation> v2TIMConversationList = new LinkedList<>();
                                        v2TIMConversationList.add(v2TIMConversation);
                                        IMManager.updateNewConversation(v2TIMConversationList, false);
                                    }
                                });
            }
        } else if (data.getCode() == EventCode.EVENT_NOTICE_READ_SUCCESS || data.getCode() == EventCode.EVENT_NOTICE_TOP_SUCCESS) {
            // Reading or pinning an announcement re-applies the chat info and reloads the group
            // data, so the notice pager reflects the change.
            if (mChatLayout.isGroup()) {
                mChatLayout.setChatInfo(mChatInfo);
                initData();
            }
        } else if (data.getCode() == EventCode.EVENT_COPY_TEXT) {
            //输入内容
            mChatLayout.getInputLayout().getInputText().setText((String) data.getData());
        } else if (data.getCode() == EventCode.EVENT_SEND_IMG) {
            //图片 url
            Glide.with(getActivity()).asBitmap().load((String) data.getData()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        MessageInfo info = MessageInfoUtil.buildImageMessage(ImageUtil.saveImageBackpath(getContext(), resource), true);
                        mChatLayout.sendMessage(info, false);
                    } else {
                        MessageInfo info = MessageInfoUtil.buildImageMessage(ImageUtil.saveImageBackpath(getContext(), resource), true);
                        mChatLayout.sendMessage(info, false);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Updates the title bar only when the response has tags. A non-empty name replaces the title,
     * and a status with a nonzero id shows its icon and text; otherwise both are hidden.
     */
    private void getUserFriendInfo() {
        imApi.getUserFriendInfo(mChatInfo.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    LogUtil.e("listBaseResponse>>" + new Gson().toJson(response));
                    if (response.isOk() && response.getResult() != null) {
                        if (response.getResult().getTags() != null) {

                            mChatLayout.setToUserName(response.getResult().getNickname());
                            UserTags userTags = response.getResult();
                            if (userTags.getName() != null && !userTags.getName().isEmpty()) {
                                mTitleBar.setTitle(userTags.getName(), ITitleBarLayout.POSITION.MIDDLE);
                            }
                            UserTags.UserStatusBean statusBean = userTags.getUserStatusBean();
                            if (statusBean.getId() != 0) {
                                mTitleBar.getIvIcon().setVisibility(View.VISIBLE);
                                GlideEngine.loadImage(mTitleBar.getIvIcon(), statusBean.getImage().getUrl());
                                mTitleBar.getTvWorkState().setVisibility(View.VISIBLE);
                                mTitleBar.getTvWorkState().setText(statusBean.getName());
                            } else {
                                mTitleBar.getIvIcon().setVisibility(View.GONE);
                                mTitleBar.getTvWorkState().setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .doOnError(throwable -> {
                    LogUtil.e("e>>" + throwable.getMessage());
                })
                .subscribe();
    }

    /**
     * Attaches the head teacher's status to memberInfoList at index 0. This relies on the head
     * teacher still being first when the response arrives.
     */
    private void getUserInfo(int id) {
        new IMApiLoader().getUserFriendInfo("" + id)
                .subscribe(new DefaultObserver<BaseResponse<UserTags>>(mContext, false) {
                    @Override
                    public void onSuccess(BaseResponse<UserTags> response) {
                        if (response.isOk()) {
                            UserTags userTags = response.getResult();
                            UserTags.UserStatusBean statusBean = userTags.getUserStatusBean();
                            if (statusBean.getId() != 0) {
                                ContactItemBean.UserStatusBean bean = new ContactItemBean.UserStatusBean(statusBean.getId(),
                                        statusBean.getName(), statusBean.getUserID(), new ContactItemBean.UserStatusBean.ImageBean(statusBean.getImage().getId(), statusBean.getImage().getUrl()));
                                memberInfoList.get(0).setUserStatus(bean);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * Returns the member's name card, or "" when the user is not in memberInfoMap. Callers treat
     * "" as "no longer in the group".
     */
    private String transformName(String fromUser) {
        GroupMemberInfo groupMemberInfo = memberInfoMap.get(fromUser);
        if (groupMemberInfo != null) {
            return groupMemberInfo.getNameCard();
        }
        return "";
    }

    /**
     * Unknown users count as not head teacher, which blocks a private chat from their avatar for
     * users who are not head teachers.
     */
    private boolean sendMessageIsTeacher(String fromUser) {
        GroupMemberInfo groupMemberInfo = memberInfoMap.get(fromUser);
        if (groupMemberInfo != null) {
            return groupMemberInfo.isHeadMaster();
        }
        return false;
    }

    /**
     * Collections.sort is stable, so only head teachers move to the front while everyone else
     * keeps the server's order. For example, [A, H, B] becomes [H, A, B].
     */
    private void sortMember() {
        Collections.sort(memberInfoList, new Comparator<GroupMemberInfo>() {

            @Override
            public int compare(GroupMemberInfo o1, GroupMemberInfo o2) {
                // 第一优先：是否班级负责人
                if (o1.isHeadMaster() && o2.isHeadMaster()) {
                    return 0;
                } else if (o1.isHeadMaster()) {
                    return -1;
                } else if (o2.isHeadMaster()) {
                    return 1;
                }

                return 0;


            }
        });
    }


}
