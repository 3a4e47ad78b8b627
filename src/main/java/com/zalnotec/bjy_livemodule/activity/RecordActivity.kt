/*
 * Plays a recorded course lesson in a video player, using a finished local download of the lesson
 * when one is recorded and the online stream otherwise. It also drives lesson-to-lesson
 * navigation, sharing, a pay prompt, picture-in-picture, screenshots and study records. onCreate
 * builds the two view models, copies intent extras into recordViewModel, assembles the player
 * controller, wires listeners and then observes LiveData. The flow runs from courseLessonInfo,
 * which chooses a lesson and fetches courseware, to lessonInfo, whose observer loads the saved
 * watch record and either starts playback or opens a web or document screen. While online playback
 * runs, a Timer copies the player position into the view model every five seconds. Going back
 * posts a study record and ends the screen through the clock-reminder request.
 */
package com.zalnotec.bjy_livemodule.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import cn.centran.greendao.gen.DownLoadInfoDao

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hdl.elog.ELog
import com.zalnotec.bjy_livemodule.LiveBridge
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.base.BaseActivity
import com.zalnotec.bjy_livemodule.base.BaseViewModelFactory
import com.zalnotec.bjy_livemodule.fragment.RoomDecorateFragment
import com.zalnotec.bjy_livemodule.fragment.dialog.ShareFragment
import com.zalnotec.bjy_livemodule.viewmodel.RecordViewModel
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel
import com.ixrovia.common.UrlConfig
import com.ixrovia.common.UserInfo
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.dialog.LessonNeedPayDialog
import com.ixrovia.common.entity.CourseLessonInfo
import com.ixrovia.common.entity.CourseRemindInfo
import com.ixrovia.common.entity.Lesson
import com.ixrovia.common.entity.LessonCardInfo
import com.ixrovia.common.entity.LessonInfo
import com.ixrovia.common.entity.PlayStateInfo
import com.ixrovia.common.entity.TaskByResourceInfo
import com.ixrovia.common.greenDao.base.DaoManager
import com.ixrovia.common.greenDao.entity.DownLoadInfo
import com.ixrovia.common.greenDao.entity.VideoLookInfo
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils
import com.ixrovia.common.http.BaseResponse
import com.ixrovia.common.manager.PIPManager
import com.ixrovia.common.utils.CommonSPUtils
import com.ixrovia.common.utils.GlideHelper
import com.ixrovia.common.utils.JumpUtils
import com.ixrovia.common.utils.LiveDataBus
import com.ixrovia.common.utils.ScreenshotUtil
import com.ixrovia.common.utils.ThirdPartyUtils
import com.lanretor.StandardVideoController
import com.lanretor.component.ErrorView
import com.lanretor.component.NewCompleteView
import com.lanretor.component.NewGestureView
import com.lanretor.component.NewVodControlView
import com.lanretor.component.PrepareView
import com.lanretor.component.RecordTitleView
import com.videoplayer.player.VideoView
import com.videoplayer.util.PlayerUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask


import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RecordActivity : BaseActivity() {

    /**
     * Holds only rows whose IsDownloadFinish column equals the string "true" for this course.
     * startVideo scans it by lessonId to swap the stream URL for a local playlist path; an empty
     * list means online playback.
     */
    private var downLoadInfoList: List<DownLoadInfo> = ArrayList()//下载记录

    private lateinit var mController: StandardVideoController

    /**
     * Assigned in initViewModel. That must run before getIntentData, which writes the intent IDs
     * into this view model.
     */
    lateinit var recordViewModel: RecordViewModel
    private lateinit var newCompleteView: NewCompleteView
    private lateinit var prepareView: PrepareView
    private lateinit var newVodControlView: NewVodControlView
    private lateinit var newGestureView: NewGestureView
    private lateinit var recordTitleView: RecordTitleView
    /**
     * Created in initView with setCancelable(false), so it is left through its buttons; onConfirm
     * builds the pay page for the lesson at lastLearnLessonIndex.
     */
    private lateinit var lessonNeedPayDialog: LessonNeedPayDialog
    /**
     * lessonID, courseID and classroomID stay 0 when the extras are missing; classroomID is added
     * to the back-navigation record only when it is greater than 0.
     */
    private var lessonID = 0
    private var courseID = 0
    private var classroomID = 0
    /**
     * Non-null only while progress polling runs. stopUpdatePlayerProgress cancels and nulls it, so
     * the next start creates a fresh Timer; a cancelled java.util.Timer cannot be scheduled again.
     */
    private var timer: Timer? = null
    /**
     * Played directly from position 0, without captions, by initView when the device is on an
     * offline network type.
     */
    private var offLineVideoUrl = ""
    private var title = ""
    /**
     * With fromType 1, the courseLessonInfo observer plays the intent's lessonID if the course
     * lists it; any other value follows the last-learned-lesson path.
     */
    private var fromType = 0
    /**
     * Index into courseLessonInfo.lessonList. showLessonNeedPay writes it and the pay dialog's
     * onConfirm reads it.
     */
    private var lastLearnLessonIndex = 0
    /**
     * Copied from courseLessonInfo.lastLearnLesson.id and loaded when the user taps the last_learn
     * view.
     */
    private var lastLessonId = 0
    /**
     * Prefix joined to the lesson's caption path in startVideo to form the subtitle address.
     */
    private var baseSubUrl = "https://img.example/"
    /**
     * Resolved on first access, which has to come after setContentView in onCreate.
     */
    private val mVideoView by lazy { findViewById<VideoView>(R.id.mVideoView) }
    private val record_bottom_layout by lazy { findViewById<View>(R.id.record_bottom_layout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        // View models first, because getIntentData writes into recordViewModel.
        initViewModel()
        getIntentData()
        // Must precede initListener: initVideoPlayer, called from initView, creates the lateinit
        // control views that initListener attaches listeners to.
        initView()
        initListener()
        initData()
        observeSuccess()


        //查询该课程是否已下载，如果没下载，则使用在线资源
        queryDownLoadFinishByCourseId( courseID.toString())
    }

    /**
     * Only calls super; the new intent's extras are not read, so the current course and lesson
     * stay in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
    private fun getIntentData() {
        // With no extras at all, neither the activity fields nor the view model's IDs are set.
        val bundle = intent.extras
        if (bundle != null) {
            courseID = bundle.getInt("courseID", 0)
            lessonID = bundle.getInt("lessonID", 0)
            offLineVideoUrl = bundle.getString("offLineVideoUrl", "")
            title = bundle.getString("title", "")
            classroomID = bundle.getInt("classroomID", 0)
            fromType = bundle.getInt("fromType", 0)
            recordViewModel.courseID = courseID
            recordViewModel.lessonID = lessonID
            recordViewModel.classroomID = classroomID
            recordViewModel.fromType = fromType
        }
    }

    private fun initView() {
        lessonNeedPayDialog = LessonNeedPayDialog(this, "")
        lessonNeedPayDialog.setCancelable(false)
        // The decorate fragment fills record_decorate_container below the player.
        replaceFragment(R.id.record_decorate_container, RoomDecorateFragment.newInstance(2))


        window.setFormat(PixelFormat.TRANSLUCENT)//PixelFormat.TRANSLUCENT透明效果
        initVideoPlayer()
        // Offline start: plays offLineVideoUrl at once. Online playback waits for the LiveData
        // chain set up in observeSuccess.
        if (isOffLineNetWork) {
            startVideo(offLineVideoUrl, "", title, 0)
        }
    }

    private fun initListener() {
        // When lesson info is loaded, back navigation sends a study record with jump parameters
        // such as {"courseID":12,"lessonID":34,"classroomID":5}. It then waits for the
        // clock-reminder request, whose callbacks call finish. With no lesson info it finishes at
        // once.
        recordTitleView.setOnClickGoBackListener(object : RecordTitleView.OnClickGoBackListener {
            override fun onClickGoBack() {
                if (recordViewModel.lessonInfo.value !=null){
                    val gson = Gson()
                    val obj = HashMap<String, Any>()
                    obj["courseID"] = recordViewModel.lessonInfo.value?.courseID!!
                    obj["lessonID"] = recordViewModel.lessonInfo.value?.lessonID!!
                    if (classroomID > 0) {
                        obj["classroomID"] = classroomID
                    }
                    // addRecord and getClockRemind are independent requests. The screen stays open
                    // until getClockRemind gets a result or an error.
                    addRecord(recordViewModel.lessonInfo.value?.lessonID!!,gson.toJson(obj))
                    getClockRemind(recordViewModel.lessonInfo.value?.courseID!!.toString())
                }else{
                    finish()
                }
            }

        })
        // Gesture speed changes update only the watch record; unlike the control bar path below,
        // they are not saved to CommonSPUtils.
        newGestureView.setOnChangePlayerSpeedListener(object : NewGestureView.OnChangePlayerSpeedListener {
            override fun onPlayerSpeedChanged(speedFactor: Float) {
                recordViewModel.videoLookInfo.speed = speedFactor
            }
        })
        // The three resolution buttons pick playInfo entries 2, 1 and 0. Each restarts at the
        // stored position converted from milliseconds to seconds; for example, 95400f becomes 95.
        newVodControlView.setOnClickChangeResolutionListener(object : NewVodControlView.OnClickChangeResolutionListener {
            override fun onClickSuperPlay() {
                if (isOffLineNetWork) return
                // Super needs at least three play entries and high needs at least two; otherwise
                // the tap is ignored.
                if (recordViewModel.lessonInfo.value?.videoInfo?.playInfoList!!.playInfo.size < 3) return
                startVideo(
                    recordViewModel.lessonInfo.value?.videoInfo?.playInfoList!!.playInfo.get(2).playURL,
                    recordViewModel.lessonInfo.value?.captionURL!!,
                    recordViewModel.lessonInfo.value?.title!!,
                    recordViewModel.videoLookInfo.videoPlayeProgress.toInt() / 1000
                )
            }

            override fun onClickHighPlay() {
                if (isOffLineNetWork) return
                if (recordViewModel.lessonInfo.value?.videoInfo?.playInfoList!!.playInfo.size < 2) return
                startVideo(
                    recordViewModel.lessonInfo.value?.videoInfo?.playInfoList!!.playInfo.get(1).playURL,
                    recordViewModel.lessonInfo.value?.captionURL!!,
                    recordViewModel.lessonInfo.value?.title!!,
                    recordViewModel.videoLookInfo.videoPlayeProgress.toInt() / 1000
                )
            }

            override fun onClickStandardPlay() {
                if (isOffLineNetWork) return
                // Takes entry 0 of playInfo.
                startVideo(
                    recordViewModel.lessonInfo.value?.videoInfo?.playInfoList!!.playInfo.get(0).playURL,
                    recordViewModel.lessonInfo.value?.captionURL!!,
                    recordViewModel.lessonInfo.value?.title!!,
                    recordViewModel.videoLookInfo.videoPlayeProgress.toInt() / 1000
                )
            }

            // If the system supports PiP and the app's PiP permission is on, the overlay views are
            // hidden and PiP is entered only while the player is playing or paused. With the
            // permission off, the PiP settings page for this package opens. Unsupported devices
            // get a toast.
            override fun onClickPipMode() {
                if (PIPManager.sInstance.isSysPipModel(this@RecordActivity)) {
                    val ret = PIPManager.sInstance.checkPipModelOpen(this@RecordActivity)
                    if (ret) {
                        if (mVideoView.isPlaying || mVideoView.isPaused) {
                            record_bottom_layout.visibility = View.GONE
                            newVodControlView.visibility = View.GONE
                            recordTitleView.visibility = View.GONE
                            PIPManager.sInstance.enterPiPMode(
                                this@RecordActivity,mVideoView.isPlaying
                            )
                        }
                    } else {
                        startActivity(
                            Intent(
                                "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                                Uri.parse("package:$packageName")
                            )
                        )
                    }
                } else {
                    ToastUtils.showShort("您是设备版本太低，无法使用画中画")
                }
            }

            // Persisted so that getVideoLookInfo and the next player setup restore this speed.
            override fun onPlayerSpeedChanged(speedFactor: Float) {
                recordViewModel.videoLookInfo.speed = speedFactor
                CommonSPUtils.getInstance().saveSpeed(speedFactor)
            }
        })
        // Reports the player position in milliseconds. The stored value is the resume point for
        // resolution switches and the source for the progress timer.
        mVideoView.setOnClickRePlayListener(object : VideoView.OnCurrentPositionListener {
            override fun getCurrentPosition(curPosition: Long) {
                recordViewModel.videoLookInfo.videoPlayeProgress = curPosition.toFloat()
            }
        })
        mVideoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                // Every state is forwarded to playStateInfo before the cases below act on it.
                recordViewModel.playStateInfo.setPlayState(playState)
                // Only 0 (idle) and 3 (playing) are handled. Other states, such as pause, leave
                // the progress timer running.
                when (playState) {
                    // 空闲
                    0 -> {
                        stopUpdatePlayerProgress()
                    }

                    // 播放中
                    3 -> {
                        // Offline playback starts neither progress polling nor study-time
                        // statistics.
                        if (!isOffLineNetWork) {
                            startUpdatePlayerProgress()
                            recordViewModel.startStatisticsRecordTime()
                        }
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        newCompleteView.setOnClickRePlayListener(object : NewCompleteView.OnClickRePlayListener {
            override fun onClickRePlay() {}
            override fun onClickPlayNext() {
                Log.i("kkk","onClickPlayNext: ")
                playNextLesson()
            }

            override fun onClickDoExercise(bean: Lesson) {
                Log.i("kkkk","onClickDoExercise: ")
                // Builds a deep-link JSON by plain concatenation. For example, knowledgeID 7 and
                // subjectID 3 give ..."routeParams":{"knowledgeID":7,"subjectID":3,"mode":-1,...
                // This string is then handed to goRN.
                val json = "{\"action\":\"openPage\",\"params\":{\"routeName\":\"DoQuestion\",\"routeParams\":{" +
                        "\"knowledgeID\":" + bean.knowledgeID + ",\"subjectID\":" + bean.subjectID +
                        ",\"mode\":-1,\"version\":2,\"questionTypeID\":-1,\"entry\":\"Knowledge\",\"extra\":\"StudyPlayer\"}}}"
                goRN(this@RecordActivity, json)
            }
        })
        // Same next-lesson logic as the complete view's play-next button.
        newVodControlView.playNextButton.setOnClickListener(View.OnClickListener { playNextLesson() })
        newVodControlView.screenShotButton.setOnClickListener(View.OnClickListener {

            //动态申请WRITE_EXTERNAL_STORAGE权限和READ_EXTERNAL_STORAGE权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已有权限，可以截图

                SCREEN_SHOT_FLAG=0
                ScreenshotUtil.saveImageToGalleryWithCheckPermission(mVideoView.doScreenShot(), this)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE),WRITE_EXTERNAL_STORAGE_CODE)
                // Set to 1 so that onUserLeaveHint does not enter picture-in-picture while the
                // permission request is pending; onUserLeaveHint resets it to 0.
                SCREEN_SHOT_FLAG=1
            }


        })
        // Hides the resume banner and fetches the last-learned lesson; its arrival in lessonInfo
        // starts playback.
        findViewById<TextView>(R.id.last_learn).setOnClickListener {
            findViewById<RelativeLayout>(R.id.last_learn_layout).visibility = View.GONE
            getLessonInfo(lastLessonId)
        }
        // All three share actions use baseUrl + "i/study/course/<courseID>/lesson/<lessonID>", so
        // course 12, lesson 34 gives ".../i/study/course/12/lesson/34". If lessonInfo is still
        // null, the concatenation inserts the text "null".
        shareFragment.setButtonOnClickListener(object : ShareFragment.ButtonOnClickListener {

            override fun onFriendClick() {
                LiveBridge.bridge.shareWeChatFriend(this@RecordActivity,
                    settingViewModel.liveInfo.value?.title,
                    "我正在示例学堂学习，你也快来吧", UrlConfig.getBaseUrl() + "i/study/course/" + recordViewModel.lessonInfo.value?.courseID
                            + "/lesson/" +
                            recordViewModel.lessonInfo.value?.lessonID
                )
            }

            override fun onCircleClick() {
                    LiveBridge.bridge.shareWeChatCircle(this@RecordActivity,
                        settingViewModel.liveInfo.value?.title,
                        "我正在示例学堂学习，你也快来吧", UrlConfig.getBaseUrl() + "i/study/course/" + recordViewModel.lessonInfo.value?.courseID
                                + "/lesson/" + recordViewModel.lessonInfo.value?.lessonID)
            }

            override fun onLinkClick() {
                ClipboardUtils.copyText(UrlConfig.getBaseUrl() + "i/study/course/" +
                        recordViewModel.lessonInfo.value?.courseID
                        + "/lesson/" + recordViewModel.lessonInfo.value?.lessonID)
                ToastUtils.showShort("链接复制成功")
            }

        })
        lessonNeedPayDialog.setButtonOnClickListener(object : LessonNeedPayDialog.ButtonOnClickListener {
            //跳转到支付页面
            override fun onConfirm() {
                // Pay target: the lesson at lastLearnLessonIndex, which showLessonNeedPay set just
                // before showing the dialog.
                val lesson =
                    recordViewModel.courseLessonInfo.value?.lessonList?.get(lastLearnLessonIndex)
                val cardInfo = LessonCardInfo()
                cardInfo.cardInfo = LessonCardInfo.CardInfo()
                cardInfo.cardInfo.left = LessonCardInfo.CardInfo.Left()
                cardInfo.cardInfo.right1 = LessonCardInfo.CardInfo.Right1()
                // Display name is nickname and mobile joined by an underscore, e.g. "Ann_1380000".
                cardInfo.nickName =
                    UserInfo.getInstance().nickname + "_" + UserInfo.getInstance().mobile
                cardInfo.cardInfo.left.url = recordViewModel.courseLessonInfo.value?.courseInfo?.picture.toString()
                cardInfo.cardInfo.right1.text = recordViewModel.courseLessonInfo.value?.courseInfo?.title.toString()
                cardInfo.cardInfo.right1.color = "#595959"
                cardInfo.cardInfo.right1.fontSize = 12
                // The card JSON, lesson page URL included, is URL-encoded once when appended to
                // the query.
                cardInfo.cardInfo.url =
                    UrlConfig.getBaseUrl() + "/i/study/course/" +
                            recordViewModel.courseLessonInfo.value?.courseInfo?.id + "/lesson/" +
                            lesson?.id
                val gson = Gson()
                val s = gson.toJson(cardInfo)
                val url =
                    "https://link.example/TUGLQwm?clientId=" + UserInfo.getInstance().encryptedUserID +
                            "&otherParams=" + EncodeUtils.urlEncode(s) + "&fromUrl=/page/normalCourse&urlTitle=录播课"
                // Opens the built pay URL in the bridge's web view; the three extra arguments are
                // passed as null.
                LiveBridge.bridge.jumpWebViewActivity(
                    this@RecordActivity,
                    url,
                    null,
                    null,
                    null
                )
            }

            override fun onCancel() {}
        })
    }

    /**
     * 查询是否有下载记录
     * @param courseId
     */
    fun queryDownLoadFinishByCourseId(courseId: String) {
        // Replaces downLoadInfoList on every call. The `!!` throws if the session has no download
        // DAO.
        val downLoadInfoDao = DaoManager.getInstance().getDaoSession().downLoadInfoDao
        downLoadInfoList = downLoadInfoDao!!.queryBuilder()
            .where(
                DownLoadInfoDao.Properties.IsDownloadFinish.eq("true"),
                DownLoadInfoDao.Properties.CourseId.eq(courseId)
            )
            .list()
    }
    /**
     * 分享弹窗
     */
    private val shareFragment by lazy { ShareFragment() }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        // The lambdas are never null, so both view models always come from BaseViewModelFactory.
        // ViewModelProvider returns the instance already kept for this activity, so the factory
        // runs only when none exists.
        val recordViewModelFunction: (() -> RecordViewModel)? = { RecordViewModel() }
        recordViewModel = if (recordViewModelFunction == null) ViewModelProvider(this).get(
            RecordViewModel::class.java) else
            ViewModelProvider(this, BaseViewModelFactory(recordViewModelFunction))[RecordViewModel::class.java]
        val settingViewModelFunction: (() -> SettingViewModel)? = { SettingViewModel() }
        // Assigns the inherited settingViewModel in the same way.
        settingViewModel = if (settingViewModelFunction == null) ViewModelProvider(this).get(
            SettingViewModel::class.java) else
            ViewModelProvider(this, BaseViewModelFactory(settingViewModelFunction))[SettingViewModel::class.java]
    }

    private fun initData() {
        // Landscape is recorded only for ROTATION_90; a ROTATION_270 start counts as portrait.
        settingViewModel.isLandscape().value =  windowManager.defaultDisplay.rotation == Surface.ROTATION_90
        // Placeholders until the first lesson arrives: play state 1 and an empty watch record.
        // getVideoLookInfo replaces the record per lesson.
        recordViewModel.playStateInfo = PlayStateInfo(1)
        recordViewModel.videoLookInfo = VideoLookInfo()
    }

    /**
     * 获取视频观看进度
     */
    private fun getVideoLookInfo() {
        // Statistics for the previous lesson stop before the watch record is swapped. They restart
        // when the player next reports state 3 online.
        recordViewModel.stopStatisticsRecordTimer()
        // Looks up the stored record by user id, the lesson's fileId (0 when no lesson is loaded)
        // and type 1. If none exists, a new one is inserted.
        val info = VideoLookInfoUtils.getInstance().queryVideoInfo(UserInfo.getInstance().uid.toString(), if (
            recordViewModel.lessonInfo.value == null) 0 else recordViewModel.lessonInfo.value?.fileId!!,1)
        if (info == null) {
            val upVideoInfo = VideoLookInfoUtils.getInstance()
                .insertStudyRecordQ(UserInfo.getInstance().uid.toString(),
                    if (recordViewModel.lessonInfo.value == null) 0 else recordViewModel.lessonInfo.value?.fileId!!,
                    1)
            recordViewModel.videoLookInfo = upVideoInfo
        } else {
            recordViewModel.videoLookInfo = info
        }

        // The saved playback speed always overrides the speed stored in the record.
        val speed = CommonSPUtils.getInstance().getSpeed()
        recordViewModel.videoLookInfo.speed = speed
    }

    /**
     * 初始化播放控制器
     */
    fun initVideoPlayer() {
        // Control components are added to the controller first, and the controller is attached to
        // mVideoView last.
        mController = StandardVideoController(this)
        mController.setEnableInNormal(true)
        Log.i("ErrorView", "bjy_livemodule 添加 ErrorView")
        mController.addControlComponent(ErrorView(this))
        prepareView = PrepareView(this)
        mController.addControlComponent(prepareView)
        newCompleteView = NewCompleteView(this)
        mController.addControlComponent(newCompleteView)
        recordTitleView = RecordTitleView(this)
        recordTitleView.getShare().setOnClickListener(View.OnClickListener { showDialogFragment(shareFragment) })
        // On API 21 and above, opens the system cast settings and finishes this screen; lower
        // versions get a toast.
        recordTitleView.projectionBtn.setOnClickListener(View.OnClickListener {
            if (Build.VERSION.SDK_INT >= 21) {
                startActivity(Intent("android.settings.CAST_SETTINGS"))
                finish()
            } else {
                ToastUtils.showShort("手机系统版本过低，无法使用投屏功能")
            }
        })
        // Toggles caption visibility. The button's selected state is the inverse, so selected
        // means captions are hidden.
        recordTitleView.subtitle.setOnClickListener(View.OnClickListener {
            if (mVideoView.subtitleView.visibility == View.GONE) {
                mVideoView.subtitleView.visibility = View.VISIBLE
                recordTitleView.subtitle.isSelected = false
            } else {
                mVideoView.subtitleView.visibility = View.GONE
                recordTitleView.subtitle.isSelected = true
            }
        })
        mController.addControlComponent(recordTitleView)
        newVodControlView = NewVodControlView(this)
        // Starts the control bar at the saved speed, matching what getVideoLookInfo applies to the
        // record.
        newVodControlView.setSpeedFormLocal(CommonSPUtils.getInstance().getSpeed())
        mController.addControlComponent(newVodControlView)
        newGestureView = NewGestureView(this)
        mController.addControlComponent(newGestureView)
        mController.setEnableOrientation(true)
        mVideoView.setVideoController(mController)
    }

    /**
     * Callers pass currentTime in seconds. The old player is released before the new URL and
     * subtitle are set, and then playback starts.
     */
    fun startVideo(url: String, subUrl: String, title: String, currentTime: Int) {
        var url = url
        recordTitleView.setTitle(title)
        recordTitleView.getShare().visibility = if (ThirdPartyUtils.isThirdParty) View.GONE else View.VISIBLE
        mVideoView.release()
        if (downLoadInfoList.size > 0) {
            for ((index, downLoadInfo) in downLoadInfoList.withIndex()) {
                if (downLoadInfo.lessonId == recordViewModel.lessonInfo.value?.lessonID.toString()) {
                    url = "file://" + downLoadInfo.m3u8LocalDirUrl + "/" + downLoadInfo.m3u8FileName
                }
            }
        }
        mVideoView.skipPositionWhenPlay(currentTime)
        mVideoView.setUrl(url)
        // An empty caption path hides the subtitle button; otherwise baseSubUrl + subUrl is loaded
        // into the two subtitle views.
        if (subUrl.isNotEmpty()) {
            recordTitleView.subtitle.visibility = View.VISIBLE
            mVideoView.setSubtitle(
                baseSubUrl + subUrl,
                findViewById(R.id.subtitle_view),
                findViewById(R.id.subtitles)
            )
        } else {
            recordTitleView.subtitle.visibility = View.GONE
        }
        mVideoView.start()
    }

    /**
     * 播放下一节课
     */
    private fun playNextLesson() {
        // Takes only the first "lesson" entry after curLessonIndex. For example, at index 2 with
        // types [lesson, chapter, lesson, chapter, lesson] it picks index 4. It shows the pay
        // dialog when that lesson is not cached, access is 0 and the lesson is not free; otherwise
        // it advances and fetches it. Offline it does nothing.
        if (isOffLineNetWork) return
        val list = recordViewModel.courseLessonInfo.value?.lessonList!!
        for ((index, lesson) in list.withIndex()) {
            if (index > recordViewModel.curLessonIndex.value!! && lesson.lessonType == "lesson") {
                if (!lesson.isCache && recordViewModel.courseLessonInfo.value?.access != null && recordViewModel.courseLessonInfo.value?.access == 0 && !lesson.free) {
                    showLessonNeedPay(index)
                } else {
                    recordViewModel.curLessonIndex.value = index
                    getLessonInfo(lesson.id)
                    getCourseWareInfo(lesson.id)
                }
                break
            }
        }
    }

    /**
     * Remembers which lesson the pay dialog refers to before showing it.
     */
    fun showLessonNeedPay(index: Int) {
        lastLearnLessonIndex = index
        lessonNeedPayDialog.show()
    }

    private fun  goRN(context: Context,  json: String) {
        var json = json
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        if (TextUtils.isEmpty(json)) {
            json = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}"
            ELog.e("{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}")
        }
        val uri = Uri.parse("garrira://$json")
        ELog.e(json)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * 检查是否需要推送打卡
     */
    var isClock = false
    /**
     * Resource type "2" is sent with the course id. finish is called on every result and on error;
     * when the response says true, the task check is sent as well. The progress dialog closes on
     * error or completion.
     */
    private fun getClockRemind(courseId: String) {
        CommonEduApiLoader().getCheckRemind(courseId, "2")
            .subscribe(object :Observer<Any>{
                override fun onSubscribe(e:Disposable) {
                }

                override fun onNext(o:Any) {
                    isClock = ((o as BaseResponse<*>).result as CourseRemindInfo).data
                    if (isClock) {
                        finish()
                        checkTaskByResource()
                    } else {
                        finish()
                    }
                }

                override fun onError(e:Throwable) {
                    finish()
                    LiveBridge.bridge.closeProgressDialog()
                }

                override fun onComplete() {
                    LiveBridge.bridge.closeProgressDialog()
                }
            })
    }


    /**
     * 学习任务检查
     */
    fun checkTaskByResource() {
        // Sends the course id as a string with resource type "2".
        val gson = Gson()
        val obj = HashMap<String, Any>()
        obj["resourceID"] = recordViewModel.lessonInfo.value?.courseID.toString()
        obj["resourceType"] = "2"
        CommonEduApiLoader()
            .checkTaskByResource(
                RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(),
                                                     gson.toJson(obj)))
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onNext(o: Any) {
                    // The generic result is serialized back to JSON and parsed as
                    // TaskByResourceInfo. Its progress field is itself a JSON string, which is
                    // parsed a second time.
                    val taskByResourceInfo = Gson().fromJson(Gson().toJson((o as BaseResponse<*>).result), TaskByResourceInfo::class.java)
                    if (taskByResourceInfo.data != null && !StringUtils.isEmpty(taskByResourceInfo.data!!.progress)) {
                        val str = taskByResourceInfo.data!!.progress
                        val info = Gson()
                            .fromJson(str, TaskByResourceInfo.Data.Progress::class.java)

                        // A currentLearnNum of 0 posts true on the "updateTaskRecord" bus channel.
                        // Request errors are ignored.
                        if (info?.currentLearnNum == 0) {
                            LiveDataBus.getInstance()
                                .with("updateTaskRecord")
                                .postValue(true)
                        }
                    }
                }

                override fun onError(th: Throwable) {
                }

                override fun onComplete() {}
            })
    }

    /**
     * 获取课节信息
     * @param lessonId
     */
    private fun getLessonInfo(lessonId: Int) {
        // The progress dialog opens on subscribe and closes on error or completion. Setting
        // lessonInfo triggers the observer in observeSuccess, which starts playback. Because
        // LiveData.value may only be set on the main thread, this callback must arrive there.
        CommonEduApiLoader().getLessonInfo(lessonId)
            .subscribe(object :Observer<Any>{
                override fun onSubscribe(e: Disposable) {
                    LiveBridge.bridge.showProgressDialog(getString(R.string.waiting))
                }

                override fun onNext(o: Any) {
                    recordViewModel.lessonInfo.value = (o as BaseResponse<*>).result as LessonInfo
                }

                override fun onError(e: Throwable) {
                    LiveBridge.bridge.closeProgressDialog()
                }

                override fun onComplete() {
                    LiveBridge.bridge.closeProgressDialog()
                }
            })
    }

    /**
     * 获取课堂列表
     * @param lessonId
     */
    private fun getCourseWareInfo(lessonId: Int) {
        // The response is handled by RecordCourseWareObserver, which is given this activity.
        CommonEduApiLoader().getCourseWareInfo(lessonId).subscribe(RecordCourseWareObserver(this))
    }

    /**
     * 监听成功回调
     */
    private fun observeSuccess() {
        // Each new LessonInfo hides the resume banner, loads the watch record, and then dispatches
        // on sourceType.
        recordViewModel.lessonInfo.observe(this, androidx.lifecycle.Observer { info: LessonInfo ->
            findViewById<RelativeLayout>(R.id.last_learn_layout).visibility = View.GONE
            getVideoLookInfo()
            when (info.sourceType) {
                "video" -> {
                    startVideo(
                        info.url,
                        info.captionURL,
                        info.title,
                        info.currentTime
                    )
                    // The complete view gets the current lesson and the first later "lesson" entry
                    // as "next". If there is no later lesson, setNextLesson is not called.
                    newCompleteView.setCurLesson(recordViewModel.courseLessonInfo.value?.lessonList?.get(
                        recordViewModel.curLessonIndex.value!!))
                    for ((index, lesson) in recordViewModel.courseLessonInfo.value?.lessonList!!.withIndex()) {
                        if (index > recordViewModel.curLessonIndex.value!! && lesson.lessonType == "lesson") {
                            newCompleteView.setNextLesson(lesson)
                            break
                        }
                    }
                }
                "url" -> JumpToWebView(info.url, info.title)
                "text" -> {
                    // Text lessons store their content in preferences and pass the literal "text"
                    // as the URL. Because "text" does not start with "http", it opens
                    // LessonWebViewActivity.
                    CommonSPUtils.getInstance().saveLessonInfo(info.content)
                    JumpToWebView("text", info.title)
                }
                "pdf" -> JumpToPdfView(info.url, info.title)
                "outUrl" -> JumpToWebView(info.url, info.title)
                else -> ToastUtils.showShort("无法打开该文件")
            }
        })
        recordViewModel.courseLessonInfo.observe(this, androidx.lifecycle.Observer { courseLessonInfo: CourseLessonInfo ->
            if (recordViewModel.fromType == 1) {
                for (lesson in courseLessonInfo.lessonList) {
                    if (lesson.id == recordViewModel.lessonID) {
                        getLessonInfo(recordViewModel.lessonID)
                        break
                    }
                }
            } else {
                // With no last-learned lesson (id 0 or below), courseware is fetched for the first
                // "lesson" entry and the course cover is shown in the prepare view. Otherwise the
                // resume banner shows the last title; that lesson is fetched only when the user
                // taps it.
                if (courseLessonInfo.lastLearnLesson.id <= 0) {
                    for (lesson in courseLessonInfo.lessonList) {
                        if (lesson.lessonType == "lesson") {
                            getCourseWareInfo(lesson.id)
                            break
                        }
                    }
                    findViewById<RelativeLayout>(R.id.last_learn_layout).visibility = View.GONE
                    GlideHelper.loadBitmap(
                        this,
                        courseLessonInfo
                            .courseInfo.picture,
                        prepareView.getmThumb(),
                        GlideHelper.getCommonOptions()
                    )
                } else {
                    lastLessonId = courseLessonInfo.lastLearnLesson.id
                    findViewById<TextView>(R.id.lesson_title).text = courseLessonInfo.lastLearnLesson.title
                    findViewById<RelativeLayout>(R.id.last_learn_layout).visibility = View.VISIBLE
                    getCourseWareInfo(lastLessonId)
                }
            }
        })
        // Any change of lesson index cancels the complete view's countdown.
        recordViewModel.curLessonIndex.observe(this, androidx.lifecycle.Observer { integer: Int? -> newCompleteView.cancelTimer() })
    }

    /**
     * 增加记录
     */
    private fun addRecord(resourceID:Int, jumpParameters:String) {
        // Example body:
        // {"resourceID":34,"jumpParameters":"{\"courseID\":12,\"lessonID\":34}","studyType":2}.
        // jumpParameters is nested as a JSON string. The server message is toasted only when isOk;
        // errors are ignored.
        val gson = Gson()
        val obj = HashMap<String, Any>()
        obj["resourceID"] = resourceID
        obj["jumpParameters"] = jumpParameters
        obj["studyType"] = 2
        CommonEduApiLoader()
            .addRecord(RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), gson.toJson(obj))).subscribe(object :Observer<Any>{
                override fun onSubscribe(e: Disposable) {

                }

                override fun onNext(o: Any) {
                    if ((o as BaseResponse<*>).isOk) {
                        Toast.makeText(this@RecordActivity, o.msg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 定时更新播放进度
     */
    private fun startUpdatePlayerProgress() {
        // The null check stops repeated playing states from adding a second Timer. The first run
        // is after 1 s, then every 5 s. TimerTask runs on a background thread, so the LiveData
        // write is posted to the UI thread; for example, 125000 ms becomes 125.
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { recordViewModel.curPlayerProgress.value = recordViewModel.videoLookInfo.videoPlayeProgress.toInt() / 1000 }
                }
            }, 1000, 5000)
        }
    }

    /**
     * 停止更新播放进度
     */
    private fun stopUpdatePlayerProgress() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * 跳转到doc Pdf OFFICE打开界面
     * @param url
     */
    fun JumpToPdfView(url: String, title: String) {
        // Opens DocumentLookActivity with the file URL and title as extras and a fade transition.
        val intent = Intent(this, DocumentLookActivity::class.java)
        intent.putExtra("fileUrl", url)
        intent.putExtra("fileTitle", title)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * 跳转到原生的打开
     * @param url
     */
    fun JumpToWebView(url: String, title: String) {
        // Empty URLs only show a toast. Any "http" prefix, including https, goes to the bridge web
        // screen; anything else opens LessonWebViewActivity with the values in a Bundle under the
        // key "bundle".
        if (url.isEmpty()) {
            ToastUtils.showShort("链接地址为空！")
            return
        }
        if (url.startsWith("http")) {
            LiveBridge.bridge.jumpWebActivity(this, url, 0)
        } else {
            val bundle = Bundle()
            bundle.putString("fileUrl", url)
            bundle.putString("fileTitle", title)
            JumpUtils.goNext(this, LessonWebViewActivity::class.java, "bundle", bundle, false)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * 是否为离线网络
     * @return
     */
    val isOffLineNetWork:Boolean
        get() = PlayerUtils.getNetworkType(this) == 0 || PlayerUtils.getNetworkType(
            this) == 1

    /**
     * Landscape gives the player area the full screen; portrait fixes its height at 234 dp.
     */
    override fun requestLayout(isLandscape: Boolean) {
        super.requestLayout(isLandscape)
        val record_top_layout = findViewById<FrameLayout>(R.id.record_top_layout)
        val layoutParams = record_top_layout.layoutParams
        if (isLandscape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = SizeUtils.dp2px(234f)
        }
        record_top_layout.layoutParams = layoutParams
    }
    /**
     * A broadcast carries a CONTROL_TYPE value in EXTRA_CONTROL_TYPE; the matching REQUEST_TYPE is
     * passed to updatePictureInPictureActions when the action is swapped.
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

    private var mReceiver: BroadcastReceiver? = null

    /**
     * The receiver is built and registered on each entry into picture-in-picture, and unregistered
     * on leaving it or in onDestroy.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            if (mReceiver == null) {
                // The receiver object is created once and reused when PiP is entered again.
                mReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (ACTION_MEDIA_CONTROL != intent.action) {
                            return
                        }
                        val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)
                        try {
                            // A PLAY control pauses the player and swaps the action to PAUSE; a
                            // PAUSE control resumes and swaps it back. LAST rewinds and NEXT skips
                            // forward through the control bar. Any exception is printed and
                            // swallowed.
                            if (controlType == CONTROL_TYPE_PLAY) {
                                mVideoView.pause()
                                PIPManager.sInstance
                                    .updatePictureInPictureActions(this@RecordActivity,false, "",CONTROL_TYPE_PAUSE,REQUEST_TYPE_PAUSE)
                            } else if (controlType == CONTROL_TYPE_PAUSE) {
                                mVideoView.resume()
                                PIPManager.sInstance
                                    .updatePictureInPictureActions(this@RecordActivity,true, "",CONTROL_TYPE_PLAY,REQUEST_TYPE_PLAY)
                            } else if (controlType == CONTROL_TYPE_LAST) {
                                newVodControlView.setVideoProgressRewind()
                            } else if (controlType == CONTROL_TYPE_NEXT) {
                                newVodControlView.setVideoProgressForward()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver)
                mReceiver = null
            }
            // State CREATED means the activity is already stopped, as when the PiP window is
            // dismissed, so the task is removed. Otherwise the window was expanded: the hidden
            // overlay views come back and the app is brought to the foreground.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                finishAndRemoveTask()
            } else {
                record_bottom_layout.visibility = View.VISIBLE
                newVodControlView.visibility = View.VISIBLE
                recordTitleView.visibility = View.VISIBLE
                LiveBridge.bridge.appToForeground()
            }
        }
    }
    private val WRITE_EXTERNAL_STORAGE_CODE=1001
    /**
     * Set to 1 only by the screenshot button's permission request; onUserLeaveHint resets it.
     */
    private var SCREEN_SHOT_FLAG=0 //1为正在申请截图权限 0为否
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode==WRITE_EXTERNAL_STORAGE_CODE){
            // Only the first result, WRITE_EXTERNAL_STORAGE in the request array, decides. The
            // save then uses the method without the permission check.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScreenshotUtil.saveImageToGallery(mVideoView.doScreenShot(), this)
            } else {
                Toast.makeText(this, "您没有权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Leaving the app by user action while the player is playing or paused enters PiP with the
     * overlays hidden, unless a screenshot permission request is pending. The flag is cleared in
     * every case.
     */
    override fun onUserLeaveHint() {
        if (mVideoView.isPlaying || mVideoView.isPaused) {
            if (PIPManager.sInstance.isCanPipModel(this)&&SCREEN_SHOT_FLAG!=1) {
                record_bottom_layout.visibility = View.GONE
                newVodControlView.visibility = View.GONE
                recordTitleView.visibility = View.GONE
                PIPManager.sInstance.enterPiPMode(
                    this,mVideoView.isPlaying
                )
            }
        }
        SCREEN_SHOT_FLAG=0
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The receiver is unregistered only if picture-in-picture is still active. Both
     * timers and the statistics timer are stopped here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
        }
        // The player is destroyed and released before the progress timer, the complete view
        // countdown and the statistics timer are stopped.
        mVideoView.onDestroy()
        mVideoView.release()
        stopUpdatePlayerProgress()
        newCompleteView.cancelTimer()
        recordViewModel.stopStatisticsRecordTimer()
    }
}
