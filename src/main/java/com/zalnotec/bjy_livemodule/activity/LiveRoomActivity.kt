/*
 * Hosts one live-class room: it enters the room through the live SDK, builds the PPT/video, chat
 * and drag-card views, and drives their state from four view models, a websocket channel, the
 * orientation sensor and picture-in-picture callbacks. onCreate builds views and listeners, opens
 * the socket, then calls enterRoom. A successful launch sets actionNavigateToMain on
 * RouterViewModel, and navigateToMainObserver reacts by running navigateToMain and observeSuccess.
 * Most UI changes travel as numeric events through livePPTContainer.componentContainer. A refresh
 * or room change runs release and then enterRoom, which clears the ViewModelStore so the view
 * models are rebuilt from scratch.
 */
package com.zalnotec.bjy_livemodule.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPLaunchListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.zalnotec.bjy_livemodule.LiveBridge
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.base.BaseViewModelFactory
import com.zalnotec.bjy_livemodule.base.LiveRoomBaseActivity
import com.zalnotec.bjy_livemodule.entity.BarrageInfo
import com.zalnotec.bjy_livemodule.entity.EmojiInfo
import com.zalnotec.bjy_livemodule.event.BundlePool
import com.zalnotec.bjy_livemodule.event.ProxyUIEvent
import com.zalnotec.bjy_livemodule.fragment.EmojiFragmentRoom
import com.zalnotec.bjy_livemodule.fragment.LiveMainVideoFragment
import com.zalnotec.bjy_livemodule.fragment.RoomDecorateFragment
import com.zalnotec.bjy_livemodule.fragment.RoomPartFragment
import com.zalnotec.bjy_livemodule.fragment.dialog.LiveRatingFragment
import com.zalnotec.bjy_livemodule.fragment.dialog.MessageSendFragment
import com.zalnotec.bjy_livemodule.listener.EmojiSelectCallBack
import com.zalnotec.bjy_livemodule.listener.OrientationHelper
import com.zalnotec.bjy_livemodule.viewmodel.ChatViewModel
import com.zalnotec.bjy_livemodule.viewmodel.LiveRoomViewModel
import com.zalnotec.bjy_livemodule.viewmodel.RouterViewModel
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel
import com.zalnotec.bjy_livemodule.widget.TextEditTextView
import com.zalnotec.bjy_livemodule.widget.input.ChatInputLayout
import com.zalnotec.bjy_livemodule.widget.keyboard.GlobalLayoutListener
import com.zalnotec.bjy_livemodule.widget.live.LivePPTContainer
import com.ixrovia.common.CommonApplication
import com.ixrovia.common.UserInfo
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.entity.LiveGoodsResponseInfo
import com.ixrovia.common.entity.LiveRoomHomeWorkInfo
import com.ixrovia.common.entity.LiveRoomRatingInfo
import com.ixrovia.common.entity.MessageType
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils
import com.ixrovia.common.http.ResultObserver
import com.ixrovia.common.http.websocket.WebSocketHelper
import com.ixrovia.common.interf.NoDoubleClickListener
import com.ixrovia.common.manager.PIPManager
import com.ixrovia.common.userActionCollect.UserActionCollectTool
import com.ixrovia.common.utils.EventCode
import com.ixrovia.common.utils.EventMessage
import com.ixrovia.common.utils.ScreenshotUtil
import com.ixrovia.common.view.DragCardViewLayout
import java.io.File
import rx.Subscription

/**
 * Gets sensor angles through OrientationHelper.OnOrientationChangeListener and the rotation result
 * through the base class's requestLayout(isLandscape) override.
 */
class LiveRoomActivity : LiveRoomBaseActivity(), OrientationHelper.OnOrientationChangeListener {
    /**
     * Assigned again on every enterRoom through initViewModel, so after a re-entry these four
     * properties point at new instances.
     */
    private lateinit var routerViewModel: RouterViewModel
    private lateinit var liveRoomViewModel: LiveRoomViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var settingViewModel: SettingViewModel

    /**
     * One instance serves both landscape input modes; onLandscapeEmoji shows its bottom layout and
     * onLandscapeMessage hides it.
     */
    private val messageSentFragment by lazy { MessageSendFragment() }//从底部弹起横屏输入fragment
    private val emojiFragmentRoom by lazy { EmojiFragmentRoom() }
    /**
     * Created lazily with this activity and its lifecycle. It is moved between
     * chat_input_container (portrait) and input_container (landscape) by requestLayout.
     */
    private val chatInputLayout: ChatInputLayout by lazy { ChatInputLayout(this, lifecycle) }
    /**
     * Its componentContainer is the event bus this activity uses to send play and custom events to
     * the player UI. Its child 0 is swapped with the drag card's child 0 by switchPPTAndVideo.
     */
    private val livePPTContainer: LivePPTContainer by lazy { LivePPTContainer(this, lifecycle) }                //ppt播放器
    private val ratingFragment: LiveRatingFragment by lazy { LiveRatingFragment() }              //评分页面
    /**
     * Recreated on every enterRoom and passed to LiveSDK.enterRoom; its callbacks report launch
     * progress, failure and success.
     */
    private var onLoadingCompleteListener: LPLaunchListener? = null
    private val orientationHelper by lazy { OrientationHelper(this) }

    /**
     * Guards onOpen so the room channel is subscribed once, even if the socket opens again.
     */
    private var isSubscribeLive = false
    private var webSocketClient: Subscription? = null
    /**
     * Filled in navigateToMain with the volume the stream reports after a request for -1; used to
     * decide whether remote audio starts muted.
     */
    private var minVolume: Int = 0

    /**
     * Drag card size in dp. 112 × 63 keeps close to 16:9 (112 × 9 / 16 = 63).
     */
    private var dragContainerW = 112f
    private var dragContainerH = 63f
    /**
     * Set to 1 while the storage permission dialog is pending, so onUserLeaveHint does not switch
     * to picture-in-picture during that request; otherwise 0.
     */
    private var SCREEN_SHOT_FLAG = 0
    /**
     * True while livePPTContainer holds the PPT and the drag card holds the video. Flipped by
     * every switchPPTAndVideo call.
     */
    private var pptContainerIsPPT = true


    /**
     * Created once on the first entry into picture-in-picture and kept for later entries.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * The receiver handles this action's play and pause types by passing the opposite control type
     * and request code to PIPManager.updatePictureInPictureActions.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2
    private val CONTROL_TYPE_LAST = 3
    private val CONTROL_TYPE_NEXT = 4
    private val REQUEST_TYPE_PLAY = 1
    private val REQUEST_TYPE_PAUSE = 2
    private val REQUEST_TYPE_LAST = 3
    private val REQUEST_TYPE_NEXT = 4
    /**
     * Request code that matches the screenshot permission request with onRequestPermissionsResult.
     */
    private val WRITE_EXTERNAL_STORAGE_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and listeners must exist before enterRoom, because the launch callbacks dispatch
        // events into livePPTContainer.
        setContentView(R.layout.activity_live_room)
        initView()
        initListener()
        initWebSocket()
        enterRoom()
    }


    /**
     * 进入房间
     */
    private fun enterRoom() {
        //重置viewModel
        initViewModel()
        // Resets the stored angle so the first landscape request after entry uses the normal
        // landscape orientation, not the reverse one.
        mOrientation = 0

        // Only ROTATION_90 counts as landscape here, so a display at ROTATION_270 starts with the
        // portrait flag.
        settingViewModel.isLandscape().value = windowManager.defaultDisplay.rotation == Surface.ROTATION_90
        settingViewModel.getLiveInfo().value = liveInfo
        //保存该视频到观看记录数据库
        routerViewModel.videoLookInfo = VideoLookInfoUtils.getInstance()
                .insertStudyRecord(settingViewModel.getLiveInfo().value?.uid ?: UserInfo.getInstance().getUid().toString(),
                        settingViewModel.getLiveInfo().value?.mediaId ?: 0, 2)
        // This local navigateToMain only sets the LiveData flag; the activity's own navigateToMain
        // runs later through navigateToMainObserver.
        onLoadingCompleteListener = object : LPLaunchListener {
            fun navigateToMain() {
                routerViewModel.actionNavigateToMain.value = true
            }

            override fun onLaunchSteps(step: Int, totalSteps: Int) {
                LogUtils.eTag("live", "进度：$step / $totalSteps")
                // Only the first launch step resets the player UI and sends the room title, read
                // from liveInfo, as a custom event.
                if (step == 1) {
                    livePPTContainer.componentContainer.dispatchPlayEvent(-70000, null)
                    livePPTContainer.componentContainer.dispatchCustomEvent(-80037, BundlePool.obtain(settingViewModel.getLiveInfo().value?.title))
                }
            }

            // A failed launch is logged with its code and reported to the player UI;
            // routerViewModel.enterRoomSuccess stays false, so sending, rating and
            // picture-in-picture actions stay blocked.
            override fun onLaunchError(lpError: LPError?) {
                LogUtils.eTag("live", "进入房间出错:${lpError?.code}")
                livePPTContainer.componentContainer.dispatchPlayEvent(-70005, null)
            }

            override fun onLaunchSuccess(liveRoom: LiveRoom) {
                routerViewModel.enterRoomSuccess = true
                navigateToMain()
            }
        }
        // The returned LiveRoom is stored on the router before launch completes, so release can
        // quit it even if launch never succeeds.
        val liveRoom: LiveRoom = LiveSDK.enterRoom(this, signEnterRoomModel, onLoadingCompleteListener as LPLaunchListener)
        routerViewModel.setLiveRoom(liveRoom)
        // Registered after the room is stored, because the observers read routerViewModel.
        observeActions()

        // Replaced on every entry, so a re-entry gets fresh fragments bound to the new view
        // models.
        replaceFragment(R.id.live_room_video_container, LiveMainVideoFragment.newInstance())
        replaceFragment(R.id.live_room_decorate_container, RoomDecorateFragment.newInstance(0))
        replaceFragment(R.id.live_room_part_container, RoomPartFragment.newInstance())
        replaceFragment(R.id.layout_emoji, emojiFragmentRoom)
    }


    /**
     * 初始化viewModel
     */
    private fun initViewModel() {
        // ViewModelProvider returns the instance already in the store if there is one. Only after
        // release clears viewModelStore do these factories build new objects.
        routerViewModel = ViewModelProvider(this, BaseViewModelFactory {
            RouterViewModel()
        }).get(RouterViewModel::class.java)
        // LiveRoomViewModel and ChatViewModel take the router in their constructors, so
        // routerViewModel must be created first.
        liveRoomViewModel = ViewModelProvider(this, BaseViewModelFactory {
            LiveRoomViewModel(routerViewModel)
        }).get(LiveRoomViewModel::class.java)
        settingViewModel = ViewModelProvider(this, BaseViewModelFactory {
            SettingViewModel()
        }).get(SettingViewModel::class.java)
        chatViewModel = ViewModelProvider(this, BaseViewModelFactory {
            ChatViewModel(routerViewModel)
        }).get(ChatViewModel::class.java)
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        // The input layout needs the root and emoji container to size its content and bottom panel
        // around the keyboard.
        chatInputLayout.apply {
            setActivity(this@LiveRoomActivity)
            addContentLayout(this@LiveRoomActivity.findViewById<RelativeLayout>(R.id.ll_root))
            addBottomLayout(this@LiveRoomActivity.findViewById<FrameLayout>(R.id.layout_emoji))
        }

        //输入
        findViewById<FrameLayout>(R.id.chat_input_container).removeAllViews()
        findViewById<FrameLayout>(R.id.chat_input_container).addView(chatInputLayout)

        //拖动布局
        findViewById<DragCardViewLayout>(R.id.drag_card_layout).setInitialParams(RelativeLayout.LayoutParams(SizeUtils.dp2px(dragContainerW), SizeUtils.dp2px(dragContainerH)))
        // Made to take touch events so it can be dragged and clicked; the click swaps PPT and
        // video.
        findViewById<DragCardViewLayout>(R.id.drag_card_layout).setInterceptTouchEvent(true)

        //顶部布局
        findViewById<RelativeLayout>(R.id.top_layout).layoutParams.apply {
            width = ScreenUtils.getScreenWidth()
            height = width * 9 / 16
            findViewById<RelativeLayout>(R.id.top_layout).layoutParams = this
        }

        //加载ppt
        findViewById<FrameLayout>(R.id.live_room_ppt_container).addView(livePPTContainer)

    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // Handles events raised by the player UI components. Codes not listed here are ignored.
        livePPTContainer.setComponentEventListener { i: Int, bundle: Bundle? ->
            when (i) {
                -80007 -> {
                    //关闭按钮
                    onBackPressed()
                }
                -80035 -> {
                    //切换ppt
                    switchPPTAndVideo()
                }
                -80038 -> livePPTContainer.componentContainer.removeComponent("control_guide_Container")
                -80036 -> switchDragViewDisplay()
                -80044 -> if (null == bundle) chatViewModel.sendTextMessage(null) else chatViewModel.sendTextMessage(bundle.getString("string_data"))
                -80045 -> if (null == bundle) chatViewModel.sendImageMessage(null) else chatViewModel.sendImageMessage(bundle.getString("string_data"))

                -80080 -> {//截图请求权限
                    // Saves at once only when both storage permissions are granted. Otherwise it
                    // asks for both and marks SCREEN_SHOT_FLAG, and onRequestPermissionsResult
                    // takes the screenshot after approval.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        SCREEN_SHOT_FLAG = 0
                        ScreenshotUtil.saveScreenshotFromView(livePPTContainer, this)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_CODE)
                        SCREEN_SHOT_FLAG = 1
                    }
                }
                -80081 -> {//开启画中画
                    // Three gates apply in order. The device must support system
                    // picture-in-picture, otherwise a toast is shown. Picture-in-picture must be
                    // allowed for this app, otherwise its system settings page opens. The room
                    // must have launched, otherwise nothing happens.
                    if (PIPManager.sInstance.isSysPipModel(this)) {
                        if (PIPManager.sInstance.checkPipModelOpen(this)) {
                            if (routerViewModel.enterRoomSuccess) {

                                // The bottom panel, drag card, input and part container are hidden
                                // before the switch so only the player shows in the small window.
                                // onPictureInPictureModeChanged shows them again on return.
                                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                                findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.GONE
                                findViewById<FrameLayout>(R.id.chat_input_container).visibility = View.GONE
                                findViewById<FrameLayout>(R.id.live_room_part_container).visibility = View.GONE

                                PIPManager.sInstance.enterPiPMode(this, isPlaying = true, isLive = true)

                            }

                        } else {
                            val intent = Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:$packageName"))
                            startActivity(intent)
                        }
                    } else {
                        ToastUtils.showShort("您是设备版本太低，无法使用画中画")
                    }
                }
            }
        }
        findViewById<DragCardViewLayout>(R.id.drag_card_layout).setOnClickListener { switchPPTAndVideo() }
        chatInputLayout.apply {
            setOnButtonClickListener(object : ChatInputLayout.OnButtonClickListener {
                override fun onOneClick() {
                    // Quick replies are sent as image messages copied from bundled assets; type 1
                    // leaves the flower count alone.
                    sendLocalFileMessage("KYYBaiJiaYun_one.png", 1)
                }

                override fun onTwoClick() {
                    sendLocalFileMessage("KYYBaiJiaYun_two.png", 1)
                }

                override fun onFlowerClick(flowerNum: Int) {
                    // Counts above 3 also reach the toast branch, not only 0.
                    when (flowerNum) {
                        1 -> sendLocalFileMessage("KYYBaiJiaYun_one_flower.png", 2)
                        2 -> sendLocalFileMessage("KYYBaiJiaYun_two_flower.png", 2)
                        3 -> sendLocalFileMessage("KYYBaiJiaYun_three_flower.png", 2)
                        else -> ToastUtils.showShort("还没有鲜花哦 ~ 请多看几分钟")
                    }
                }

                override fun onLandscapeEmoji() {//横屏底部弹出文字框
                    // Before the bottom dialog opens, the player UI gets a false flag for event
                    // -80046.
                    livePPTContainer.componentContainer.dispatchCustomEvent(-80046, BundlePool.obtain(false))
                    showDialogFragment(messageSentFragment)
                    messageSentFragment.showBottomLayout()
                }

                override fun onLandscapeMessage() {
                    livePPTContainer.componentContainer.dispatchCustomEvent(-80046, BundlePool.obtain(false))
                    showDialogFragment(messageSentFragment)
                    messageSentFragment.hideBottomLayout(true)
                }
            })

            // Only IME_ACTION_SEND is consumed (returns true); other actions return false so the
            // keyboard handles them.
            findViewById<TextEditTextView>(R.id.edit_message).setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        // Sending before launch succeeds only shows a toast. The text stays in the
                        // box and the action is still consumed.
                        if (!routerViewModel.enterRoomSuccess) {
                            ToastUtils.showShort("直播间未连接成功")
                            return@setOnEditorActionListener true
                        }
                        chatViewModel.sendTextMessage(findViewById<TextEditTextView>(R.id.edit_message).text.toString())
                        findViewById<TextEditTextView>(R.id.edit_message).setText("")
                        true
                    }
                    else -> false
                }
            }

            findViewById<AppCompatImageView>(R.id.iv_rating).setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    showRatingFragment()
                }
            })
        }

        //输入框emoji管理
        emojiFragmentRoom.setCallBack(object : EmojiSelectCallBack {
            override fun onEmojiSelected(emoji: EmojiInfo) {
                // Appends the emoji's boxName to the current text and then moves the cursor to the
                // end. A box holding 5 characters gets its cursor set at 5.
                chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).setText(chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).text?.append(emoji.boxName))
                chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).text?.length?.let { len ->
                    chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).setSelection(len)
                }
            }

            override fun onSendMessage() {
                chatViewModel.sendTextMessage(chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).text.toString())
                chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).setText("")
            }

            override fun deleteEmoji() {
                // Removing the emoji token is left to ChatViewModel.deleteEmojiStr, which gets the
                // full text and returns the text to show.
                findViewById<TextEditTextView>(R.id.edit_message).setText(chatViewModel.deleteEmojiStr(findViewById<TextEditTextView>(R.id.edit_message).text.toString()))
            }
        })
        // Sends each keyboard shown/hidden change detected on the root view to the settings view
        // model.
        findViewById<LinearLayout>(R.id.live_root_view).viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(findViewById<LinearLayout>(R.id.live_root_view)) { isShow, _, _, _ ->
            settingViewModel.getSoftInputState().value = isShow
        })

        messageSentFragment.setCallBack(object : MessageSendFragment.OnButtonClickListener {
            override fun onRatingClick() {
                // The message dialog is dismissed before the rating flow starts, so the two
                // dialogs are not open at once.
                messageSentFragment.dismissAllowingStateLoss()
                showRatingFragment()
            }
        })
    }

    /**
     * 初始化websocket链接
     */
    private fun initWebSocket() {
        webSocketClient = WebSocketHelper.getInstance().start(object : WebSocketHelper.OnMessageListener {
            override fun onOpen() {
                //防止重复订阅房间
                if (isSubscribeLive) return
                LogUtils.eTag("live", "连接通道打开成功")
                WebSocketHelper.getInstance().subscribeLive()
                isSubscribeLive = true
            }

            // Only these four message types are handled; others are ignored.
            override fun onMessage(messageType: String, message: String) {
                when (messageType) {
                    MessageType.show_live_rating_popup.toString() -> {//弹出评分弹框
                        showRatingFragment(true)
                    }
                    MessageType.show_live_rating_bubble.toString() -> {//显示评分气泡
                        // The bubble flag is set only when the ratingFragment field is not
                        // attached to this activity.
                        if (!ratingFragment.isAdded) {
                            routerViewModel.ratingBubbleState.value = true
                        }
                    }
                    MessageType.enable_goods_popup.toString() -> {//开启商品展示
                        // Parses the message body as LiveGoodsResponseInfo and publishes its goods
                        // list before the visibility flag, so observers see the data when the flag
                        // turns true.
                        routerViewModel.liveGoodsInfo.value = Gson().fromJson(message, LiveGoodsResponseInfo::class.java).goods
                        routerViewModel.liveGoodsState.value = true
                    }
                    MessageType.disable_goods_popup.toString() -> {//关闭商品展示
                        routerViewModel.liveGoodsInfo.value = null
                        routerViewModel.liveGoodsState.value = false
                    }
                }
            }

        })
    }

    /**
     * 之后的监听
     */
    private fun observeActions() {
        // Uses observeForever, so it is not bound to the activity lifecycle. removeObservers
        // detaches it in release; without that, each re-entry would add another observer to a view
        // model.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)

        // Any non-null re-enter signal makes the player UI show the same event as a launch error.
        routerViewModel.actionReEnterRoom.observe(this, Observer {
            it?.let {
                livePPTContainer.componentContainer.dispatchPlayEvent(-70005, null)
            }
        })
    }

    /**
     * release posts false before removing this observer, and false is ignored, so only a
     * successful launch runs the entry steps.
     */
    private val navigateToMainObserver = Observer<Boolean> {
        if (it) {
            navigateToMain()
            observeSuccess()
        }
    }

    /**
     * 进入房间成功
     */
    private fun navigateToMain() {
        LogUtils.eTag("live", "进入直播间成功")
        orientationHelper.setOnOrientationChangeListener(this)   //屏幕朝向开启
        // Sensor rotation is enabled only after launch succeeds, so a rotation cannot trigger
        // layout work while the room is still loading.
        orientationHelper.enable()
        //发送进入房间
        LogUtils.eTag("live", "Socket 发送 进入 直播间")
        WebSocketHelper.getInstance().sendEnterLiveRoom(settingViewModel.getLiveInfo().value?.mediaId
                ?: 0)
        //规定时间内上课
        esLiveState()

        chatInputLayout.initSuccess()
        //房间建立好视频connection
        livePPTContainer.attachLiveRoom(routerViewModel.getLiveRoom())
        liveRoomViewModel.subscribe()
        chatViewModel.subscribe()

        val audioManager = getSystemService(Context.AUDIO_SERVICE)
        if (audioManager is AudioManager) {
            audioManager.run {
                // Saves the current volume, asks for -1 and reads back what the stream reports as
                // the floor, then restores the saved value. Remote audio starts muted when the
                // restored volume is at or below that floor.
                val currentVol = getStreamVolume(getStreamType())
                setStreamVolume(getStreamType(), -1, 0)
                minVolume = getStreamVolume(getStreamType())
                setStreamVolume(getStreamType(), currentVol, 0)
                if (getStreamVolume(getStreamType()) <= minVolume) {
                    routerViewModel.getLiveRoom().getPlayer().muteAllRemoteAudio(true)
                }
            }
        }
        // Toggles the drag card's visibility each time the room is entered.
        switchDragViewDisplay()
    }

    /**
     * 之后的观察
     */
    private fun observeSuccess() {

        routerViewModel.showTeacherIn.observe(this, Observer {
            //老师进出教室
            it?.apply {
                if (this)
                    LogUtils.eTag("live", getString(R.string.lp_override_role_teacher) + "进入了" + getString(R.string.lp_override_classroom))
                else
                    LogUtils.eTag("live", getString(R.string.lp_override_role_teacher) + "离开了" + getString(R.string.lp_override_classroom))
            }
        })
        routerViewModel.onLineUserCount.observe(this, Observer {//更新在线人数
            // Forwards each new online count to the player UI. A null count would throw here
            // because of the !! operator.
            livePPTContainer.componentContainer.dispatchCustomEvent(-80039, BundlePool.obtain(it!!))
        })
        // The values 0 to 4 come from esLiveState and the router. 3 means the scheduled window is
        // open but the class has not started, and 4 means the end time has passed without the
        // class starting.
        routerViewModel.isClassStarted.observe(this, Observer {
            it?.apply {
                when (this) {
                    0 -> {//未开播
                        LogUtils.eTag("live", "未开播")
                        findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.GONE
                        livePPTContainer.componentContainer.dispatchCustomEvent(-40001, BundlePool.obtain(true))
                    }
                    1 -> {//上课了
                        LogUtils.eTag("live", "上课了")
                        findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.VISIBLE
                        livePPTContainer.componentContainer.dispatchPlayEvent(-70001, null)
                        livePPTContainer.componentContainer.dispatchCustomEvent(-40001, BundlePool.obtain(false))
                        // The live-time timer runs only while the class is in state 1; states 3
                        // and 4 stop it.
                        routerViewModel.startStatisticsLiveTime()
                    }
                    2 -> {//下课了
                        LogUtils.eTag("live", "下课了")
                        // On class end the schedule is checked again, and esLiveState then posts
                        // 1, 3 or 4.
                        esLiveState()
                    }
                    3 -> {
                        findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.GONE
                        livePPTContainer.componentContainer.dispatchCustomEvent(-40001, BundlePool.obtain(true))
                        routerViewModel.stopStatisticsLiveTimer()
                    }
                    4 -> {
                        findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.GONE
                        livePPTContainer.componentContainer.dispatchCustomEvent(-40001, BundlePool.obtain(true))
                        routerViewModel.stopStatisticsLiveTimer()
                        // After the scheduled end, the rating dialog opens in its finishing mode
                        // and the homework for the end page is fetched.
                        showRatingFragment(true)
                        getLiveHomeWork()
                    }
                }
            }
        })
        // The whole room is torn down and entered again with fresh view models; navigation is
        // flagged on the new RouterViewModel once the new room has launched.
        routerViewModel.liveRoomChange.observe(this, Observer {
            release()
            enterRoom()
        })
        routerViewModel.switchPPTVideo.observe(this, Observer {
            it?.apply {
                // A switch happens only when the requested value equals pptContainerIsPPT. With
                // the PPT in the main container, a true request swaps it into the drag card.
                if (this == pptContainerIsPPT) {
                    switchPPTAndVideo()
                }
            }
        })

        //屏幕旋转
        settingViewModel.isLandscape().observe(this, Observer<Boolean> {
            // Landscape uses the reverse orientation only when the last sensor angle was 90. An
            // angle of 270 or 0 gives normal landscape.
            requestedOrientation = if (it) {
                if (mOrientation == 90) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            livePPTContainer.componentContainer.dispatchCustomEvent(-80006, BundlePool.obtain(it))
            // Both dialogs are dismissed on rotation, without checking saved state, so they are
            // not left laid out for the previous orientation.
            if (ratingFragment.isAdded) ratingFragment.dismissAllowingStateLoss()
            if (messageSentFragment.isAdded) messageSentFragment.dismissAllowingStateLoss()
        })
        settingViewModel.isLock().observe(this, Observer {
            LogUtils.eTag("live", "锁$it")
        })
        settingViewModel.refreshLive.observe(this, Observer {//刷新直播
            LogUtils.eTag("live", "刷新")
            // From landscape, it first asks for portrait and re-enters 300 ms later, so the
            // rotation is under way before the room is rebuilt.
            if (settingViewModel.isLandscape().value == true) {
                //先进入竖屏
                settingViewModel.isLandscape().value = false
                Handler().postDelayed({ doReEnterRoom(false) }, 300)
            } else {
                doReEnterRoom(false)
            }
        })
        settingViewModel.getActionShowSendMessageFragment().observe(this, Observer {
            if (messageSentFragment.isAdded) return@Observer
            showDialogFragment(messageSentFragment)
        })
        settingViewModel.getHindSoftInput().observe(this, Observer {
            if (it) {
                chatInputLayout.hindAll()
            }
        })
        //socket消息
        chatViewModel.apply {
            newMessage.observe(this@LiveRoomActivity, Observer { model ->
                val barrageInfo = BarrageInfo(1, if (model.messageType == LPConstants.MessageType.Image) model.url else model.content, if (model.messageType == LPConstants.MessageType.Image) 1 else 0, 1200)
                livePPTContainer.componentContainer.dispatchCustomEvent(-80040, BundlePool.obtain(barrageInfo))
            })
            notifyDataFirstChange.observe(this@LiveRoomActivity, Observer { isNeed ->
                if (isNeed) {
                    // The counter i grows with each message, so the barrages get 0, 500, 1000 … as
                    // the fourth argument, spreading out the history shown on first load.
                    var i: Int = 0
                    messageList.forEachIndexed { index, iMessageModel ->
                        val barrageInfo = BarrageInfo(1, if (iMessageModel.messageType == LPConstants.MessageType.Image) iMessageModel.url else iMessageModel.content, if (iMessageModel.messageType == LPConstants.MessageType.Image) 1 else 0, i * 500).also {
                            i++
                        }
                        livePPTContainer.componentContainer.dispatchCustomEvent(-80040, BundlePool.obtain(barrageInfo))
                    }
                }
            })
            notifyEmoji.observe(this@LiveRoomActivity, Observer {
            })
        }
    }


    /**
     * 重进房间
     */
    private fun doReEnterRoom(reEnterRoom: Boolean = false) {
        // release quits the room and clears the view model store, so enterRoom starts from new
        // view models.
        release()
        enterRoom()
    }

    /**
     * 切换拖动视频的显示隐藏
     */
    private fun switchDragViewDisplay() {
        // Flips between GONE and VISIBLE. INVISIBLE counts as visible here and becomes GONE.
        findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = if (findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility == View.GONE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * PPT 与 视频交换
     */
    private fun switchPPTAndVideo() {
        // Swaps child 0 of the PPT container and of the drag card. Each view is removed before it
        // is added to the other parent, because a view cannot have two parents.
        livePPTContainer.getChildAt(0).let { ppt ->
            findViewById<DragCardViewLayout>(R.id.drag_card_layout).getChildAt(0).let { video ->
                livePPTContainer.removeView(ppt)
                findViewById<DragCardViewLayout>(R.id.drag_card_layout).removeView(video)
                livePPTContainer.addView(video, 0)
                findViewById<DragCardViewLayout>(R.id.drag_card_layout).addView(ppt, 0)
            }
        }
        pptContainerIsPPT = !pptContainerIsPPT
    }

    private fun getStreamType(): Int {
        // Matches the stream the SDK plays on. The media stream is used when audio goes to media
        // output or when the IJK pull stream is used; otherwise the voice-call stream is used.
        return if (LiveSDK.getAudioOutput() == LPConstants.VoiceType.VOICE_MEDIA || LiveSDK.USE_IJK_PULL_STREAM)
            AudioManager.STREAM_MUSIC
        else
            AudioManager.STREAM_VOICE_CALL
    }


    private fun release(quitRoom: Boolean = false) {
        routerViewModel.stopStatisticsLiveTimer()
        // The room is quit only if the router holds one. stopStatisticsLiveTimer and the flag
        // reset run in every case.
        if (routerViewModel.isLiveRoomInitialized()) {
            routerViewModel.getLiveRoom().quitRoom()
            CommonApplication.releaseView()
            LogUtils.eTag("live", "退出房间成功")
        }
        // Posts false while navigateToMainObserver is still attached; the observer ignores false,
        // and only then is it removed.
        routerViewModel.actionNavigateToMain.value = false
        removeObservers()
        // Clearing the store drops all four view models, so the next initViewModel builds new ones
        // and lifecycle observers on the old ones no longer fire.
        viewModelStore.clear()
    }

    private fun removeObservers() {
        routerViewModel.apply {
            actionNavigateToMain.removeObserver(navigateToMainObserver)
        }
    }

    override fun onBackPressed() {
        // In landscape, back first returns to portrait through the isLandscape observer; only a
        // back press in portrait finishes the activity.
        if (settingViewModel.getIsLandscape()) {
            settingViewModel.isLandscape().setValue(false)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The PPT view is kept attached in picture-in-picture so the small window still shows it.
        if (!isInPictureInPictureMode) {
            livePPTContainer.removePPTView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the shared PPT view held by CommonApplication, which onPause detached.
        livePPTContainer.addPPTView(CommonApplication.getPPTView())
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            if (mReceiver == null) {
                mReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // Broadcasts with any other action are ignored; a missing control type
                        // reads as 0 and matches no case.
                        if (ACTION_MEDIA_CONTROL != intent.action) {
                            return
                        }
                        val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)
                        try {
                            when (controlType) {
                                CONTROL_TYPE_PLAY -> {
                                    // A play press sets the window actions to offer pause, and a
                                    // pause press sets them to offer play, passing the matching
                                    // request codes.
                                    PIPManager.sInstance.updatePictureInPictureActions(this@LiveRoomActivity, false, "", CONTROL_TYPE_PAUSE, REQUEST_TYPE_PAUSE)
                                }
                                CONTROL_TYPE_PAUSE -> {
                                    PIPManager.sInstance.updatePictureInPictureActions(this@LiveRoomActivity, true, "", CONTROL_TYPE_PLAY, REQUEST_TYPE_PLAY)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))

        } else {
            // Leaving picture-in-picture while the activity is only CREATED (stopped, not resumed)
            // logs a user-exit action with the media id and ends the task. Otherwise the hidden
            // panels are shown again and the bridge is told the app is in the foreground.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                UserActionCollectTool.getInstance().uploadUserActionInfo("直播", "用户退出直播（视频ID:" + settingViewModel.getLiveInfo().value?.mediaId + "）", "info")
                finishAndRemoveTask()
            } else {
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.chat_input_container).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.live_room_part_container).visibility = View.VISIBLE
                LiveBridge.bridge.appToForeground()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_EXTERNAL_STORAGE_CODE) {
            // Only the first result, the write permission, decides whether the screenshot is
            // taken.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScreenshotUtil.saveScreenshotFromView(livePPTContainer, this)
            } else {
                Toast.makeText(this, "您没有权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 用户离开当前Activity会调用
     */
    override fun onUserLeaveHint() {
        if (PIPManager.sInstance.isCanPipModel(this)) {
            // Picture-in-picture starts on leave only after a successful launch, and not while a
            // screenshot permission request is pending.
            if (routerViewModel.enterRoomSuccess && SCREEN_SHOT_FLAG != 1) {
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<DragCardViewLayout>(R.id.drag_card_layout).visibility = View.GONE
                findViewById<FrameLayout>(R.id.chat_input_container).visibility = View.GONE
                findViewById<FrameLayout>(R.id.live_room_part_container).visibility = View.GONE

                PIPManager.sInstance.enterPiPMode(this, isPlaying = true, isLive = true)
            }
        }
        // The flag is cleared on every leave, so only the first leave after a permission request
        // skips picture-in-picture.
        SCREEN_SHOT_FLAG = 0
    }

    override fun onDestroy() {
        // The leave message and socket close come first; the room quit and view model clearing
        // follow in release.
        unWebSocket()
        release()
        orientationHelper.disable()   //屏幕朝向
        super.onDestroy()
    }

    /**
     * Holds the last accepted sensor angle (0, 90 or 270) or ORIENTATION_UNKNOWN. The isLandscape
     * observer reads it to choose between normal and reverse landscape.
     */
    private var mOrientation = 0
    override fun onOrientationChanged(orientation: Int) {
        if (isFinishing) return
        val pre = mOrientation

        // An unknown reading, such as a device lying flat, only forgets the last angle, so the
        // next valid reading is not blocked by the checks below.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
            return
        }
        // Only narrow bands around 0, 90 and 270 degrees act; angles such as 45 or 180 change
        // nothing. A reading of 85 falls in 81..99 and requests landscape, as long as the screen
        // is not already landscape and not locked.
        if (orientation > 350 || orientation < 10) { //0度
            // Skips the portrait request when landscape was forced while the last angle was 0, so
            // holding the device upright does not undo a manual landscape switch.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && pre == 0) {
                return
            }

            if (settingViewModel.isLandscape().value == false || settingViewModel.isLock().value == true) return
            mOrientation = 0
            settingViewModel.isLandscape().setValue(false)
        } else if (orientation in 81..99) { //90度
            // Likewise, portrait forced while the device is held at the same side angle stays in
            // place.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && pre == 90) {
                return
            }

            if (settingViewModel.isLandscape().value == true || settingViewModel.isLock().value == true) return
            mOrientation = 90
            settingViewModel.isLandscape().setValue(true)
        } else if (orientation in 261..279) { //270度
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && pre == 270) {
                return
            }

            if (settingViewModel.isLandscape().value == true || settingViewModel.isLock().value == true) return
            mOrientation = 270
            settingViewModel.isLandscape().setValue(true)
        }
    }

    /**
     * Called with the new orientation; it resets the input layout, resizes the top area and moves
     * the input and drag card for that orientation.
     */
    override fun requestLayout(isLandscape: Boolean) {
        super.requestLayout(isLandscape)
        chatInputLayout.hindAll()
        chatInputLayout.isLandscape(isLandscape)
        // Clears the box because the same input layout is moved to another container.
        chatInputLayout.findViewById<TextEditTextView>(R.id.edit_message).setText("")

        findViewById<RelativeLayout>(R.id.top_layout).layoutParams.apply {
            // In landscape the top area fills the screen and the input layout moves into
            // input_container inside it. In portrait the area goes back to 16:9 of the screen
            // width and the input returns below.
            if (isLandscape) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                //交换输入框
                findViewById<FrameLayout>(R.id.chat_input_container).removeAllViews()
                findViewById<FrameLayout>(R.id.input_container).removeAllViews()
                findViewById<FrameLayout>(R.id.input_container).addView(chatInputLayout)
            } else {
                width = ScreenUtils.getScreenWidth()
                height = width * 9 / 16

                //交换输入框
                findViewById<FrameLayout>(R.id.input_container).removeAllViews()
                findViewById<FrameLayout>(R.id.chat_input_container).removeAllViews()
                findViewById<FrameLayout>(R.id.chat_input_container).addView(chatInputLayout)
            }
            findViewById<RelativeLayout>(R.id.top_layout).layoutParams = this
        }

        doOnDragContainerConfigurationChanged(isLandscape)
        // Lets the drag card recompute its position after its layout params change.
        findViewById<DragCardViewLayout>(R.id.drag_card_layout).configurationChanged()
    }

    /**
     * 调整视频拖动的布局
     */
    private fun doOnDragContainerConfigurationChanged(isLandscape: Boolean) {
        // The size stays 112 × 63 dp. Landscape pins it bottom-right with 62 dp bottom and 26 dp
        // end margins; portrait places it right-aligned below top_layout with 61 dp top and 15 dp
        // end margins.
        RelativeLayout.LayoutParams(SizeUtils.dp2px(dragContainerW), SizeUtils.dp2px(dragContainerH)).also {
            if (isLandscape) {
                it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                it.bottomMargin = SizeUtils.dp2px(62f)
                it.marginEnd = SizeUtils.dp2px(26f)
            } else {
                it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                it.addRule(RelativeLayout.BELOW, R.id.top_layout)
                it.topMargin = SizeUtils.dp2px(61f)
                it.marginEnd = SizeUtils.dp2px(15f)
            }
            findViewById<DragCardViewLayout>(R.id.drag_card_layout).layoutParams = it
        }
    }

    /**
     * 按直播时间更新上课状态
     */
    private fun esLiveState() {
        // Does nothing without liveInfo. Times are parsed as "yyyy-MM-dd HH:mm:ss" and compared
        // with now; the room's isClassStarted overrides the schedule before the start and after
        // the end.
        settingViewModel.getLiveInfo().value?.run {
            val startTime = TimeUtils.string2Millis(this.startTime, "yyyy-MM-dd HH:mm:ss")
            val endTime = TimeUtils.string2Millis(this.endTime, "yyyy-MM-dd HH:mm:ss")
            val nowTime = TimeUtils.getNowMills()

            if (startTime > nowTime) {
                //还没到时间上课
                if (routerViewModel.getLiveRoom().isClassStarted) {
                    routerViewModel.isClassStarted.value = 1
                } else {
                    // Before the start, the wait in milliseconds goes to the player UI. A start at
                    // 10:00 checked at 09:50 sends 600000.
                    livePPTContainer.componentContainer.dispatchPlayEvent(-70003, BundlePool.obtain(startTime - nowTime))
                    routerViewModel.isClassStarted.value = 0
                }
            } else if (nowTime > endTime) {
                //已经下课可以评分
                if (routerViewModel.getLiveRoom().isClassStarted) {
                    routerViewModel.isClassStarted.value = 1
                } else {
                    // After the end, organize is forwarded with 2 as its fallback, and state 4
                    // triggers rating and homework in observeSuccess.
                    livePPTContainer.componentContainer.dispatchPlayEvent(-70002, BundlePool.obtain(settingViewModel.getLiveInfo().value?.organize
                            ?: 2))
                    routerViewModel.isClassStarted.value = 4
                }
            } else {
                livePPTContainer.componentContainer.dispatchPlayEvent(-70004, null)
                // Inside the scheduled window, state 1 means the class is live and 3 means not yet
                // started.
                routerViewModel.isClassStarted.value = if (routerViewModel.getLiveRoom().isClassStarted) 1 else 3
            }
        }
    }

    /**
     * 获取直播结束页作业
     */
    private fun getLiveHomeWork() {
        // mediaId falls back to 0. A successful response goes to the player UI as the homework
        // event for the end page.
        CommonEduApiLoader().getLiveHomeWork(settingViewModel.getLiveInfo().value?.mediaId ?: 0)
                .subscribe(object : ResultObserver<LiveRoomHomeWorkInfo>(this, true, true) {
                    override fun success(t: LiveRoomHomeWorkInfo) {
                        livePPTContainer.componentContainer.dispatchCustomEvent(ProxyUIEvent.ACTION_OVER_HOMEWORK, BundlePool.obtain(t))
                    }
                })
    }

    /**
     * 显示直播评分弹窗
     */
    private fun showRatingFragment(isFinish: Boolean = false) {
        // States 0 and 3 only show a toast; any other value, including null, fetches rating data.
        if (routerViewModel.isClassStarted.value == 0) {
            ToastUtils.showShort("直播暂未开始，等待直播开始后评分~")
        } else if (routerViewModel.isClassStarted.value == 3) {
            ToastUtils.showShort("老师正在准备资料~")
        } else {
            //获取评分信息
            getRatingData(isFinish)
        }
    }

    /**
     * 获取评分信息
     */
    private fun getRatingData(isFinish: Boolean) {
        // Each success builds a new LiveRatingFragment from the response, with the bubble flag
        // fixed to false, and adds it under its class simple name as tag. commitAllowingStateLoss
        // avoids an exception if state was already saved.
        CommonEduApiLoader().getLiveRating(settingViewModel.getLiveInfo().value?.mediaId
                ?: 0)
                .subscribe(object : ResultObserver<LiveRoomRatingInfo>(this, false, true) {
                    override fun success(mData: LiveRoomRatingInfo?) {
                        val isShowBubble = false
                        //显示评分
                        val ratingFragment = LiveRatingFragment.newInstance(settingViewModel.getLiveInfo().value?.mediaId, mData?.is_grade, mData?.teacher_name, mData?.course_name, isShowBubble, isFinish)
                        ratingFragment::class.java.simpleName.apply {
                            if (!ratingFragment.isAdded) {
                                supportFragmentManager.beginTransaction().also {
                                    it.add(ratingFragment, this)
                                    it.commitAllowingStateLoss()
                                }
                            }
                        }
                    }
                })
    }


    /**
     * 关闭socket
     */
    private fun unWebSocket() {
        // mediaId falls back to 0, like the enter message sent in navigateToMain.
        WebSocketHelper.getInstance().sendLeaveLiveRoom(settingViewModel.getLiveInfo().value?.mediaId
                ?: 0)
        WebSocketHelper.getInstance().unSubscribeLive()
        if (null != webSocketClient) {
            WebSocketHelper.getInstance().closeSocket(webSocketClient)
        }
    }

    /**
     * 发送本地的图片
     */
    private fun sendLocalFileMessage(fileName: String, type: Int) {
        // Nothing is copied or sent before launch succeeds.
        if (!routerViewModel.enterRoomSuccess) {
            ToastUtils.showShort("直播间未连接成功")
            return
        }
        // Copies the asset to filesDir under the same name and sends that path as an image.
        // "KYYBaiJiaYun_one.png" becomes <filesDir>/KYYBaiJiaYun_one.png. Nothing is sent if the
        // copy fails.
        if (ResourceUtils.copyFileFromAssets(fileName, "${filesDir?.absolutePath}${File.separator}${fileName}")) {
            chatViewModel.sendImageMessage("${filesDir?.absolutePath}${File.separator}${fileName}")
        }
        // Flower messages (type 2) reset the flower count whether or not the copy succeeded.
        if (type == 2) {
            chatInputLayout.clearFlowerNum()
        }
    }


    /**
     * 各种监听页面在不同状态推进的业务
     */
    public override fun onReceiveEvent(event: EventMessage<Any>?) {
        super.onReceiveEvent(event)
        when (event?.code) {
            EventCode.EVENT_LIVE_VIDEO_STATE -> {
                // True plays the router's bjyMediaId into the shared video view from
                // CommonApplication; any other value closes that media's audio and video.
                if (event.data == true) {
                    routerViewModel.getLiveRoom().player.playVideo(routerViewModel.bjyMediaId.value, CommonApplication.getVideoView())
                } else {
                    routerViewModel.getLiveRoom().player.playAVClose(routerViewModel.bjyMediaId.value)
                }
            }
        }
    }

    /**
     * True tells the base class to register this activity for bus events, which onReceiveEvent
     * then handles.
     */
    override fun isRegisteredEventBus(): Boolean = true

}
