/*
 * Plays back a recorded session by building a replay room from replayViewModel.manager, binding a
 * video player and a slide view to it, and placing one view in the 16:9 top area and the other in
 * a small draggable card. Events raised by replayPPTContainer are routed through one when-block to
 * back navigation, view swapping, dialogs, seeking, picture-in-picture, progress saving and
 * screenshots. Two view models hold the shared state: ReplayViewModel keeps the room, the
 * statistics timer and the watch record, while SettingViewModel keeps orientation, lock and
 * connection flags. onCreate must run view models, views, listeners, room and observers in that
 * order, because the lazy views read replayViewModel.manager. Sensor angles and picture-in-picture
 * callbacks later change the layout through isLandscape and view visibility.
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
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.playback.PBRoom
import com.baijiayun.playback.context.LPError
import com.baijiayun.playback.mocklive.LPLaunchListener
import com.baijiayun.playback.ppt.PPTView
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalnotec.bjy_livemodule.LiveBridge
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.base.BaseViewModelFactory
import com.zalnotec.bjy_livemodule.base.LiveRoomBaseActivity
import com.zalnotec.bjy_livemodule.entity.VideoSpeedInfo
import com.zalnotec.bjy_livemodule.event.BundlePool
import com.zalnotec.bjy_livemodule.fragment.ReplayActionFragment
import com.zalnotec.bjy_livemodule.fragment.RoomDecorateFragment
import com.zalnotec.bjy_livemodule.fragment.dialog.ShareFragment
import com.zalnotec.bjy_livemodule.fragment.dialog.VideoSpeedFragment
import com.zalnotec.bjy_livemodule.listener.OrientationHelper
import com.zalnotec.bjy_livemodule.viewmodel.ReplayViewModel
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel
import com.zalnotec.bjy_livemodule.widget.replay.BJYReplayVideoView
import com.zalnotec.bjy_livemodule.widget.replay.ReplayPPTContainer
import com.ixrovia.common.UrlConfig
import com.ixrovia.common.UserInfo
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils
import com.ixrovia.common.interf.NoDoubleClickListener
import com.ixrovia.common.manager.PIPManager
import com.ixrovia.common.utils.ScreenshotUtil
import com.ixrovia.common.view.DragCardViewLayout
import io.reactivex.disposables.Disposable

/**
 * @描述 回放界面
 */
class ReplayActivity : LiveRoomBaseActivity(), OrientationHelper.OnOrientationChangeListener {
    /**
     * Last orientation applied from the sensor: 0, 90, 270 or ORIENTATION_UNKNOWN.
     * onOrientationChanged compares it with the requested orientation to ignore some readings.
     */
    private var mOrientation = 0
    /**
     * Created on the first entry into picture-in-picture and reused afterwards; onDestroy
     * unregisters it only when it is non-null.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * Set to 1 while a screenshot permission request is pending. onUserLeaveHint skips
     * picture-in-picture while it is 1 and then resets it to 0.
     */
    private var SCREEN_SHOT_FLAG: Int = 0
    /**
     * These lazy lookups are only valid after setContentView in onCreate.
     */
    private val replay_top_layout by lazy { findViewById<RelativeLayout>(R.id.replay_top_layout) }
    private val replay_drag_card_layout by lazy { findViewById<DragCardViewLayout>(R.id.replay_drag_card_layout) }
    private val replay_ppt_container by lazy { findViewById<FrameLayout>(R.id.replay_ppt_container) }
    private val replay_bottom_layout by lazy { findViewById<View>(R.id.replay_bottom_layout) }

    /**
     * Assigned in initViewModel, which must run before anything touches mPPTView, mVideoView or
     * mVideoPlayer, since their initializers read the manager.
     */
    private lateinit var replayViewModel: ReplayViewModel
    private lateinit var settingViewModel: SettingViewModel

    /**
     * Reacts to the navigate-to-main action. A true value first performs the post-launch setup and
     * then registers the lifecycle-bound observers. It is attached with observeForever, so
     * removeObservers must detach it in onDestroy.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer {
            if (it) {
                navigateToMain()
                observeSuccess()
            }
        }
    }

    /**
     * Reports sensor angles to onOrientationChanged. It is enabled in initListener and disabled in
     * onDestroy.
     */
    private val orientationHelper: OrientationHelper by lazy {
        OrientationHelper(this)
    }

    /**
     * Created by the manager on first access. It is added to the container only in navigateToMain,
     * and it is also the view captured for screenshots.
     */
    private val mPPTView: PPTView by lazy {
        replayViewModel.manager.createPPTView(this)
    }

    private val mVideoView: BJYReplayVideoView by lazy {
        replayViewModel.manager.createVideoView(this)
    }

    /**
     * Created with the activity lifecycle. bindVideoPlayer hands it to both mVideoView and the
     * replay room.
     */
    private val mVideoPlayer: IBJYVideoPlayer by lazy {
        replayViewModel.manager.createViewPlay(this, lifecycle)
    }

    /**
     * Main playback area. Its componentContainer carries events in both directions: custom and
     * play events are dispatched into it, and its component listener reports events back here.
     */
    private val replayPPTContainer: ReplayPPTContainer by lazy {
        ReplayPPTContainer(this, lifecycle)
    }

    /**
     * Each dialog is created once and reused for every show, so the listeners set in initListener
     * stay attached.
     */
    private val shareFragment: ShareFragment by lazy { ShareFragment() }
    private val videoSpeedFragment: VideoSpeedFragment by lazy { VideoSpeedFragment() }

    /**
     * If the launch succeeds before observeActions runs, the action LiveData still holds true, and
     * LiveData delivers that current value to the observer when it registers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_replay)
        initViewModel()
        initView()
        initListener()
        initRoom()
        observeActions()
    }

    private fun initView() {
        // Sizes the top area to 16:9 from the screen width. For example, a 1080 px width gives
        // 1080 * 9 / 16 = 607, with integer division dropping the .5.
        val layoutParams = replay_top_layout.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = layoutParams.width * 9 / 16
        replay_top_layout.layoutParams = layoutParams

        // The card starts at dragContainerW by dragContainerH dp, which is 112 by 63, also a 16:9
        // shape.
        replay_drag_card_layout.setInitialParams(
            RelativeLayout.LayoutParams(
                SizeUtils.dp2px(
                    dragContainerW
                ), SizeUtils.dp2px(dragContainerH)
            )
        )
        replay_drag_card_layout.setInterceptTouchEvent(true)
        // The video view starts in the card and the container sits in the main area.
        // switchPPTAndVideo later swaps child 0 of each.
        replay_drag_card_layout.addView(mVideoView)
        replay_ppt_container.addView(replayPPTContainer)
        replaceFragment(
            R.id.replay_room_decorate_container,
            RoomDecorateFragment.newInstance(1)
        )
        replaceFragment(
            R.id.live_room_action_container,
            ReplayActionFragment.newInstance()
        )
        // Sets a translucent pixel format for the window.
        window.setFormat(PixelFormat.TRANSLUCENT)
    }

    private fun initListener() {
        orientationHelper.setOnOrientationChangeListener(this)
        orientationHelper.enable()
        // Tapping the card swaps the video and slide views between the card and the main area.
        replay_drag_card_layout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                switchPPTAndVideo()
            }
        })
        // Handles events coming out of the container. The bundle may be null, so each read falls
        // back: a seek goes to 0, progress becomes 0, and the controller visibility becomes null.
        replayPPTContainer.setComponentEventListener { eventCode, bundle ->
            when (eventCode) {
                -80007 -> onBackPressed()
                -80036 -> switchDragViewDisplay()
                -80035 -> switchPPTAndVideo()
                -80048 -> showDialogFragment(shareFragment)
                -80049 -> showDialogFragment(videoSpeedFragment)
                -80051 -> replayPPTContainer.pauseVideo()
                -80050 -> replayPPTContainer.playVideo()
                // 控制栏显示状态
                -80034 -> (settingViewModel.replayControllerVisibility as MutableLiveData<Boolean?>).value =
                    bundle?.getBoolean(
                        "bool_data"
                    )
                -80058 -> replayPPTContainer.seek(
                    bundle?.getInt(
                        "int_data"
                    ) ?: 0
                )
                // 画中画
                -80081 -> {
                    // Picture-in-picture on request runs through three checks: the device supports
                    // it, the user has enabled it, and the room is connected. If it is not
                    // enabled, the system settings page opens instead. If the device does not
                    // support it, a toast is shown.
                    if (PIPManager.sInstance.isSysPipModel(this)) {
                        if (PIPManager.sInstance.checkPipModelOpen(this)) {
                            // Before connection success the request does nothing. The bottom area
                            // and the card are hidden first, so only the main area shows in the
                            // small window.
                            if (settingViewModel.replayConnectionSuccess.value == true) {
                                replay_bottom_layout.visibility = View.GONE
                                replay_drag_card_layout.visibility = View.GONE
                                PIPManager.sInstance.enterPiPMode(
                                    this,
                                    mVideoPlayer.isPlaying
                                )
                            }
                        } else {
                            // Opens the system picture-in-picture settings for this package,
                            // identified through a package: URI.
                            this.startActivity(
                                Intent(
                                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                                    Uri.parse("package:$packageName")
                                )
                            )
                        }
                    } else {
                        /*提醒自己设备版本太低，不能使用画中画*/
                        ToastUtils.showShort("您是设备版本太低，无法使用画中画")
                    }
                }
                // 播放进度
                -60003 -> {
                    // Progress is kept in two places: as a float in the watch record, and in
                    // SharedPreferences keyed by the room ID string. With no liveInfo, that key is
                    // the text "null".
                    replayViewModel.videoLookInfo.videoPlayeProgress = (bundle?.getInt("int_data") ?: 0).toFloat()
                    SPUtils.getInstance().put(settingViewModel.liveInfo.value?.roomID.toString(), bundle?.getInt("int_data") ?: 0)
                }
                // 播放状态
                -60005 -> {
                    // Playback status drives the statistics timer. Only STATE_STARTED starts it,
                    // while error, pause, completion and stop halt it. Any other status, or a
                    // missing bundle, is ignored.
                    when (bundle?.getSerializable("serializable_data") as PlayerStatus?) {
                        PlayerStatus.STATE_ERROR -> {
                            replayViewModel.stopStatisticsReplayTimer()
                        }
                        PlayerStatus.STATE_STARTED -> {
                            replayViewModel.startStatisticsReplayTime()
                        }
                        PlayerStatus.STATE_PAUSED -> {
                            replayViewModel.stopStatisticsReplayTimer()
                        }
                        PlayerStatus.STATE_PLAYBACK_COMPLETED -> {
                            // On completion, the homework request is made before the timer stops.
                            getLiveHomeWork()
                            replayViewModel.stopStatisticsReplayTimer()
                        }
                        PlayerStatus.STATE_STOPPED -> {
                            replayViewModel.stopStatisticsReplayTimer()
                        }
                        else -> {
                        }
                    }
                }

                /*截屏*/
                -80080 -> {
                    // A screenshot needs both storage permissions. If either is missing, both are
                    // requested under WRITE_EXTERNAL_STORAGE_CODE, and onRequestPermissionsResult
                    // saves the screenshot once access is granted.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            WRITE_EXTERNAL_STORAGE_CODE
                        )
                        // Marks the request as pending, so a following onUserLeaveHint does not
                        // enter picture-in-picture.
                        SCREEN_SHOT_FLAG = 1
                    } else {
                        SCREEN_SHOT_FLAG = 0
                        // Always captures mPPTView, whichever area it currently sits in.
                        ScreenshotUtil.saveScreenshotFromView(
                            mPPTView,
                            this,
                        )
                    }
                }
            }
        }

        // All three share actions build the same link from the base URL, the liveTransition path
        // and mediaId. A missing liveInfo puts "null" into the link.
        shareFragment.setButtonOnClickListener(object : ShareFragment.ButtonOnClickListener {
            override fun onFriendClick() {
                LiveBridge.bridge.shareWeChatFriend(
                    this@ReplayActivity,
                    settingViewModel.liveInfo.value?.title,
                    "我正在示例学堂学习，你也快来吧",
                    "${UrlConfig.getBaseUrl()}i/liveTransition/${settingViewModel.liveInfo.value?.mediaId}"
                )
            }

            override fun onCircleClick() {
                LiveBridge.bridge.shareWeChatCircle(
                    this@ReplayActivity,
                    settingViewModel.liveInfo.value?.title,
                    "我正在示例学堂学习，你也快来吧",
                    "${UrlConfig.getBaseUrl()}i/liveTransition/${settingViewModel.liveInfo.value?.mediaId}"
                )
            }

            override fun onLinkClick() {
                // Copies that same link to the clipboard instead of sharing it.
                ClipboardUtils.copyText("${UrlConfig.getBaseUrl()}i/liveTransition/${settingViewModel.liveInfo.value?.mediaId}")
                ToastUtils.showShort("链接复制成功")
            }
        })
        videoSpeedFragment.setAdapterOnClickListener(object :
            VideoSpeedFragment.AdapterOnClickListener {
            // Applies the chosen speed to the container and broadcasts -80059 with the speed info
            // to the other components. It then closes the dialog and stores the speed in the watch
            // record.
            override fun onSpeedClick(videoSpeedInfo: VideoSpeedInfo) {
                // 设置视频倍速
                replayPPTContainer.playRate = videoSpeedInfo.speed

                // 发送倍速事件
                replayPPTContainer.componentContainer.dispatchCustomEvent(
                    -80059,
                    BundlePool.obtain(videoSpeedInfo)
                )
                // dismissAllowingStateLoss does not throw if the activity state has already been
                // saved.
                videoSpeedFragment.dismissAllowingStateLoss()
                LogUtils.eTag("replay","replayActivity视频倍速改变 ${videoSpeedInfo.speed}")
                replayViewModel.videoLookInfo.setSpeed( videoSpeedInfo.speed)


            }

        })
    }

    /**
     * Each provider returns the existing instance for this activity if there is one; otherwise the
     * factory lambda builds a new one.
     */
    private fun initViewModel() {
        replayViewModel = ViewModelProvider(
            this, BaseViewModelFactory {
                ReplayViewModel()
            }
        )[ReplayViewModel::class.java]
        settingViewModel = ViewModelProvider(
            this, BaseViewModelFactory {
                SettingViewModel()
            }
        )[SettingViewModel::class.java]

    }

    private fun initRoom() {
        // Landscape is assumed only when the display rotation is exactly ROTATION_90; ROTATION_270
        // starts as portrait here.
        settingViewModel.isLandscape.value =
            getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90
        // Copies liveInfo and isOffline from the base activity into SettingViewModel, then sends
        // the title to the components as event -80037.
        settingViewModel.liveInfo.value = liveInfo
        settingViewModel.isOffline.value = isOffline
        replayPPTContainer.componentContainer.dispatchCustomEvent(
            -80037,
            BundlePool.obtain(settingViewModel.liveInfo.value?.title)
        )

        // When isOffline is true, the room is built from the room ID and record token: a missing
        // or non-numeric ID becomes 0, and a missing token becomes empty. Otherwise it is built
        // from downloadModel and signalModel.
        if (settingViewModel.isOffline.value == true) {
            replayViewModel.replayRoom = replayViewModel.manager.createReplayRoom(
                this,
                settingViewModel.liveInfo.value?.roomID?.toLongOrNull() ?: 0,
                settingViewModel.liveInfo.value?.recordToken ?: ""
            )
        } else {
            replayViewModel.replayRoom = replayViewModel.manager.createLocalReplayRoom(
                this,
                downloadModel,
                signalModel
            )
        }
        // The player must be bound to the room and views before the launch starts.
        bindVideoPlayer()
        enterRoom()


        // The watch record is keyed by uid (from liveInfo, otherwise the current user), by mediaId
        // (0 if missing) and by 3. When no record exists, one is inserted. An existing record
        // instead sets replayActionShowLocation to true.
        val query = VideoLookInfoUtils.getInstance().queryVideoInfo(settingViewModel.liveInfo.value?.uid ?: UserInfo.getInstance().uid.toString(),
            settingViewModel.liveInfo.value?.mediaId ?: 0 , 3)
        if (query == null) {
            //没有该条记录
            replayViewModel.videoLookInfo = VideoLookInfoUtils.getInstance().insertStudyRecordQ(
                settingViewModel.liveInfo.value?.uid ?: UserInfo.getInstance().uid.toString(),
                settingViewModel.liveInfo.value?.mediaId ?: 0, 3
            )
        } else {
            replayViewModel.videoLookInfo = query
            LogUtils.eTag("live","有该条记录，弹出定为")
                settingViewModel.replayActionShowLocation.value =true
        }
    }

    /**
     * Reports launch progress to the components: step 1 dispatches -60000 and a failure dispatches
     * -60002. Success only sets the action LiveData to true; navigateToMainObserver turns that
     * into the real setup.
     */
    private fun enterRoom() {
        replayViewModel.replayRoom.enterRoom(object : LPLaunchListener {
            // This local function shadows the activity's navigateToMain, so onLaunchSuccess only
            // posts the action value.
            fun navigateToMain() {
                replayViewModel.getActionNavigateToMain().value = true
            }

            override fun onLaunchSteps(step: Int, totalStep: Int) {
                LogUtils.eTag("replay","进度$step/$totalStep")
                if (step == 1) {
                    replayPPTContainer.componentContainer.dispatchPlayEvent(
                        -60000,
                        null
                    )
                }
            }

            override fun onLaunchError(error: LPError?) {
                LogUtils.eTag("replay","进入失败"+error)
                replayPPTContainer.componentContainer.dispatchPlayEvent(
                    -60002,
                    null
                )
            }

            override fun onLaunchSuccess(room: PBRoom?) {
                navigateToMain()
            }

        })
    }

    /**
     * observeForever is not tied to the lifecycle, which is why onDestroy calls removeObservers.
     */
    private fun observeActions() {
        replayViewModel.getActionNavigateToMain().observeForever(navigateToMainObserver)
    }

    /**
     * Runs once the room is entered. Setting replayConnectionSuccess to true unlocks
     * picture-in-picture in both entry paths. The slide view is added here at full size in the
     * container.
     */
    private fun navigateToMain() {
        LogUtils.eTag("replay","进入回放房间成功")
        settingViewModel.replayConnectionSuccess.value = true
        replayViewModel.subscribe()
        replayPPTContainer.addPPTView(mPPTView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // FLAG_SECURE is added only when the room's listener asks to prevent screen capture. It
        // blocks screenshots and screen recording of this window.
        if (replayViewModel.replayRoom.pbRoomListener.enablePreventScreenCapture()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        replayPPTContainer.componentContainer.dispatchPlayEvent(
            -60001,
            null
        )
        // The card is shown only after the room is entered.
        replay_drag_card_layout.visibility = View.VISIBLE
    }

    /**
     * These observers are bound to the activity lifecycle and registered only after launch
     * success. Because LiveData delivers the current value on registration, the stored isLandscape
     * is applied right away as a requested orientation plus event -80006.
     */
    private fun observeSuccess() {
        settingViewModel.isLandscape.observe(this) {
            requestedOrientation =
                if (!it) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            replayPPTContainer.componentContainer.dispatchCustomEvent(
                -80006,
                BundlePool.obtain(it)
            )
        }
        settingViewModel.isLock.observe(this) {
            LogUtils.eTag("live","锁"+it)
        }
        settingViewModel.isVideoPause.observe(this) {

        }
        // Forwards seek requests from the view model to the container.
        replayViewModel.videoSeekTime.observe(
            this
        ) {
            replayPPTContainer.seek(it)
        }
    }

    /**
     * The video view gets the player, the room binds that same player, and both the container and
     * the slide view attach to the room.
     */
    private fun bindVideoPlayer() {
        mVideoView.initPlayer(mVideoPlayer)
        replayViewModel.replayRoom.bindPlayer(mVideoPlayer)
        replayPPTContainer.attachPBRoom(replayViewModel.replayRoom)
        mPPTView.attachRoom(replayViewModel.replayRoom)
    }

    private fun removeObservers() {
        replayViewModel.getActionNavigateToMain().removeObserver(navigateToMainObserver)
    }

    /**
     * In landscape the top area fills its parent. In portrait it is set back to 16:9 of the screen
     * width. Afterwards the card is repositioned and told the configuration changed.
     */
    override fun requestLayout(isLandscape: Boolean) {
        super.requestLayout(isLandscape)
        Log.i("kkkkk", "requestLayout: ----" + isLandscape)
        val layoutParams = replay_top_layout.layoutParams
        if (isLandscape) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16
        }
        replay_top_layout.layoutParams = layoutParams
        doOnDragContainerConfigurationChanged(isLandscape)
        replay_drag_card_layout.configurationChanged()
    }


    /**
     * Does nothing while the card has no child. A fresh LayoutParams is built on every call, so
     * rules from the previous orientation do not carry over.
     */
    private fun doOnDragContainerConfigurationChanged(isLandscape: Boolean) {
        if (replay_drag_card_layout.childCount <= 0) {
            return
        }
        val params = RelativeLayout.LayoutParams(
            SizeUtils.dp2px(dragContainerW),
            SizeUtils.dp2px(dragContainerH)
        )
        // Landscape places the card bottom-right, 62 dp above the bottom. Portrait places it at
        // the right, below the top area, with a 61 dp top margin and a 15 dp end margin.
        if (isLandscape) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = SizeUtils.dp2px(62f)
            params.marginStart = SizeUtils.dp2px(26f)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.BELOW, R.id.replay_top_layout)
            params.topMargin = SizeUtils.dp2px(61f)
            params.marginEnd = SizeUtils.dp2px(15f)
        }
        replay_drag_card_layout.layoutParams = params
    }

    /**
     * Swaps child 0 of the container with child 0 of the card. Both are removed before re-adding,
     * because Android refuses to add a view that still has a parent. Inserting at index 0 keeps
     * each swapped view at the same index, so the next swap finds it again.
     */
    private fun switchPPTAndVideo() {
        val pptView: View = replayPPTContainer.getChildAt(0)
        val videoView: View = replay_drag_card_layout.getChildAt(0)
        replayPPTContainer.removeView(pptView)
        replay_drag_card_layout.removeView(videoView)
        replayPPTContainer.addView(videoView, 0)
        replay_drag_card_layout.addView(pptView,0)


    }

    /**
     * Toggles between GONE and VISIBLE. An INVISIBLE card counts as not GONE, so it becomes GONE.
     */
    private fun switchDragViewDisplay() {
        replay_drag_card_layout.visibility =
            if (replay_drag_card_layout.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    private fun getLiveHomeWork() {
        // Requests homework for the session's mediaId, using 0 when it is missing.
        CommonEduApiLoader().getLiveHomeWork(settingViewModel.liveInfo.value?.mediaId ?: 0).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Any) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * On entering picture-in-picture, it registers a receiver for the action buttons'
     * media_control broadcasts. On leaving, a lifecycle state of CREATED (activity stopped)
     * finishes the task; otherwise the hidden views are restored and the app is brought to the
     * foreground.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            if (mReceiver == null) {
                mReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // Only media-control intents are handled. A missing control type reads as
                        // 0, which matches no branch.
                        if (intent.action != ACTION_MEDIA_CONTROL) return
                        val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)
                        // CONTROL_TYPE_PLAY pauses the player and switches the action to the pause
                        // type. CONTROL_TYPE_PAUSE calls rePlay and switches back, so one button
                        // toggles between the two.
                        try {
                            //发送跟播放窗口一样的动作
                            if (controlType == CONTROL_TYPE_PLAY) {
                                mVideoPlayer.pause()
                                PIPManager.sInstance.updatePictureInPictureActions(
                                    this@ReplayActivity,
                                    false,
                                    "",
                                    CONTROL_TYPE_PAUSE,
                                    REQUEST_TYPE_PAUSE
                                )
                            } else if (controlType == CONTROL_TYPE_PAUSE) {
                                mVideoPlayer.rePlay()
                                PIPManager.sInstance.updatePictureInPictureActions(
                                    this@ReplayActivity,
                                    true,
                                    "",
                                    CONTROL_TYPE_PLAY,
                                    REQUEST_TYPE_PLAY
                                )
                            } else if (controlType == CONTROL_TYPE_LAST) {
                                // The previous and next buttons only dispatch -80071 and -80070 to
                                // the components.
                                replayPPTContainer.componentContainer.dispatchCustomEvent(
                                    -80071,
                                    null
                                )
                            } else if (controlType == CONTROL_TYPE_NEXT) {
                                replayPPTContainer.componentContainer.dispatchCustomEvent(
                                    -80070,
                                    null
                                )
                            }
                        } catch (ex: Exception) {
                            // Exceptions from the player or the action update are printed and not
                            // rethrown out of onReceive.
                            ex.printStackTrace()
                        }
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            // CREATED means the activity is already stopped while leaving picture-in-picture.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                finishAndRemoveTask()
            }else{
                replay_bottom_layout.visibility = View.VISIBLE
                replay_drag_card_layout.visibility = View.VISIBLE
                LiveBridge.bridge.appToForeground()
            }
        }
    }

    /*截屏权限检测*/
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the screenshot request code is handled. Just the first result is checked, which is
        // WRITE_EXTERNAL_STORAGE as requested.
        if (requestCode == WRITE_EXTERNAL_STORAGE_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScreenshotUtil.saveScreenshotFromView(
                    mPPTView,
                    this
                )
            } else {
                Toast.makeText(this, "您没有权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onUserLeaveHint() {
        // Enters picture-in-picture automatically when the device allows it, the room is connected
        // and no screenshot permission request is pending. The flag is reset on every call, so
        // each request skips the entry only once.
        if (PIPManager.sInstance.isCanPipModel(this) && settingViewModel.replayConnectionSuccess.value == true && SCREEN_SHOT_FLAG != 1) {
            replay_bottom_layout.visibility = View.GONE
            replay_drag_card_layout.visibility = View.GONE
            PIPManager.sInstance.enterPiPMode(
                this,
                mVideoPlayer.isPlaying
            )
        }
        SCREEN_SHOT_FLAG = 0
    }

    /**
     * Stops the statistics timer, detaches the forever observer, disables the sensor and
     * unregisters the receiver if it was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        replayViewModel.stopStatisticsReplayTimer()

        removeObservers()
        orientationHelper.disable()
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
        }
    }

    /**
     * Maps sensor angles into three bands: above 350 or below 10 is portrait, 81 to 99 and 261 to
     * 279 are landscape, and angles in between are ignored. For example, 85 degrees in unlocked
     * portrait sets mOrientation to 90 and isLandscape to true, which observeSuccess turns into
     * SCREEN_ORIENTATION_LANDSCAPE.
     */
    override fun onOrientationChanged(orientation: Int) {
        if (isFinishing) {
            return
        }
        val origin = mOrientation
        // A flat or unknown reading resets mOrientation, so the origin guards below no longer
        // match.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
            return
        }
        if (orientation > 350 || orientation < 10) {
            // While landscape is requested and mOrientation is still 0, portrait readings are
            // ignored. This way, a landscape set without turning the device is not reverted by
            // holding it upright.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && origin == 0) {
                return
            }
            // Switches to portrait only when not locked and not already portrait. A null
            // isLandscape also switches.
            if (settingViewModel.isLandscape.value != false && settingViewModel.isLock.value != true) {
                mOrientation = 0
                settingViewModel.isLandscape.value = false
            }
        } else if (orientation >= 81 && orientation <= 99) {
            // Mirrors the portrait guard: with portrait requested after a 90 reading, further
            // 90-band readings are ignored.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && origin == 90) return
            if (settingViewModel.isLandscape.value == true || settingViewModel.isLock.value == true) {
                return
            }
            mOrientation = 90
            settingViewModel.isLandscape.value = true
        } else if (orientation >= 261 && orientation <= 279) {
            // Same as the 90 band, for the opposite landscape side.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && origin == 270) return
            if (settingViewModel.isLandscape.value == true || settingViewModel.isLock.value == true) {
                return
            }
            mOrientation = 270
            settingViewModel.isLandscape.value = true
        }
    }

    companion object {
        /**
         * The receiver matches this action and reads the control type from this extra; the
         * CONTROL_TYPE values below are compared against that extra.
         */
        private const val ACTION_MEDIA_CONTROL = "media_control"
        private const val EXTRA_CONTROL_TYPE = "control_type"

        //画中画模式按钮类型
        private const val CONTROL_TYPE_PLAY = 1 //重播
        private const val CONTROL_TYPE_PAUSE = 2 //暂停
        private const val CONTROL_TYPE_LAST = 3 //上一个
        private const val CONTROL_TYPE_NEXT = 4 //下一个

        private const val REQUEST_TYPE_PLAY = 1 //重播
        private const val REQUEST_TYPE_PAUSE = 2 //暂停
        private const val REQUEST_TYPE_LAST = 3 //上一个
        private const val REQUEST_TYPE_NEXT = 4 //下一个

        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val WRITE_EXTERNAL_STORAGE_CODE = 1001/*写权限参数*/

    }

    /**
     * Card size in dp, used in initView and when repositioning; 112 by 63 is 16:9.
     */
    private var dragContainerW = 112f

    private var dragContainerH = 63f

}
