/*
 * Wraps Android picture-in-picture. It checks whether the device supports it and whether the app
 * op allows it, enters the floating window with a fixed aspect ratio, and installs three broadcast
 * actions: previous, play/pause and next. One lazily created instance owns a single
 * PictureInPictureParams.Builder. enterPiPMode and updatePictureInPictureActions share that
 * builder, so actions set by one call stay in it for the next build. Each action broadcasts the
 * action string "media_control" with an int extra "control_type" from 1 to 4, which a receiver
 * registered elsewhere has to handle. All window work is skipped below Android O.
 */
package com.ixrovia.common.manager

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import com.ixrovia.common.R

/**
 *    desc   : Android 打开自定义桌面浮窗
 */
class PIPManager{
    companion object {
        /**
         * The synchronized lazy delegate builds the single instance once, on first access, even
         * when several threads reach it at the same time.
         */
        val sInstance: PIPManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PIPManager() }
    }

    /**
     * The builder is created lazily and only touched inside Android O checks, so it is never
     * constructed on older versions.
     */
    private val mPictureInPictureParamsBuilder: PictureInPictureParams.Builder by lazy { PictureInPictureParams.Builder() }
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    //播放
    private val CONTROL_TYPE_PLAY = 1
    //暂停
    private val CONTROL_TYPE_PAUSE = 2
    //上一条
    private val CONTROL_TYPE_LAST = 3
    //下一条
    private val CONTROL_TYPE_NEXT = 4

    /**
     * PendingIntent identity ignores extras, so a distinct request code is what keeps broadcasts
     * with different control types from resolving to one shared PendingIntent.
     */
    private val REQUEST_TYPE_PLAY = 1
    private val REQUEST_TYPE_PAUSE = 2
    private val REQUEST_TYPE_LAST = 3
    private val REQUEST_TYPE_NEXT = 4


    /**
     * 系统是否具备提供桌面浮窗能力
     */
    fun isSysPipModel(mContext: Context):Boolean{
        // This is true only when the device reports the picture-in-picture feature and runs
        // Android O or later. The user's per-app setting is not consulted here.
        var isPip = false
        val packageManager = mContext.packageManager
        if(packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isPip = true
            }
        }
        return isPip
    }

    /**
     * 应用是否能启动桌面浮窗
     */
    fun isCanPipModel(mContext: Context):Boolean{
        // This adds the app-op check to the device check, so a user who has turned the feature off
        // for this app gets false.
        var isPip = false
        val packageManager = mContext.packageManager
        if(packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(checkPipModelOpen(mContext)){
                    isPip = true
                }
            }
        }

        return isPip
    }

    /**
     * 判断桌面浮窗方式是否打开
     */
    fun checkPipModelOpen(mContext: Context): Boolean {
        val mAppOpsManager = mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than MODE_ALLOWED,
        // such as ignored, errored or default, is treated as off.
        val result = mAppOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            mContext.applicationInfo.uid,
            mContext.packageName
        )

        return result == AppOpsManager.MODE_ALLOWED
    }

    /**
     * 打开桌面浮窗
     */
    fun enterPiPMode(mActivity:Activity,isPlaying:Boolean = false,isLive:Boolean = false){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Live content installs no actions in this call. The shared builder still keeps any
            // actions set earlier and passes them into build below.
            if(!isLive){//直播暂时不需要控制按钮
                initPictureInPictureActions(mActivity,isPlaying)
            }
                // A ratio of 10 to 5 makes the floating window twice as wide as it is tall.
                val rational = Rational(10, 5)
                val rect = Rect(0, 0, 0, 0)
                mPictureInPictureParamsBuilder.setAspectRatio(rational)
                mPictureInPictureParamsBuilder.setSourceRectHint(rect)
                mActivity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build())
        }

    }

    /**
     * 初始化桌面浮窗控件
     */
    private fun initPictureInPictureActions(mActivity:Activity,isPlaying:Boolean){
        // When isPlaying is true, the middle button shows the pause icon and sends control type 1
        // with request code 1. Otherwise it shows the play icon and sends type 2 with code 2. An
        // empty title is passed, so the title is non-null.
        if(isPlaying){
            updatePictureInPictureActions(mActivity,true,"",CONTROL_TYPE_PLAY,REQUEST_TYPE_PLAY)
        }else{
            updatePictureInPictureActions(mActivity,false,"",CONTROL_TYPE_PAUSE,REQUEST_TYPE_PAUSE)
        }
    }

    /**
     * 更新桌面浮窗控件
     */
    fun updatePictureInPictureActions(
        mActivity:Activity,
        isPlaying: Boolean,//默认代表第二个按钮的状态，播放true,反之为false

        title: String?,//标题
        controlType: Int,//控制事件类型
        requestCode:Int//请求值
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The list is built in the order previous, play/pause, next, and it is rebuilt in full
            // on every call.
            val actions = ArrayList<RemoteAction>()

            // This is the PendingIntent that is started when a media control is selected.
            // `controlType' is either CONTROL_TYPE_PLAY or CONTROL_TYPE_PAUSE.
            // `requestCode' is either REQUEST_TYPE_PLAY or REQUEST_TYPE_PAUSE.
            // The PendingIntent is used to create a media control Icon, and an intent
            // to take when the media control is selected.
            //前一条视频
            actions.add(
                RemoteAction(
                    Icon.createWithResource(mActivity, R.mipmap.icon_rollback),
                    "",
                    "",
                    PendingIntent.getBroadcast(
                        mActivity, REQUEST_TYPE_NEXT,
                        Intent(ACTION_MEDIA_CONTROL)
                            .putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_LAST), PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )
            //播放状态
            actions.add(
                RemoteAction(
                    Icon.createWithResource(
                        mActivity,
                        if (isPlaying) R.mipmap.icon_pause else R.mipmap.play3
                    ),
                    title!!,
                    title,
                    PendingIntent.getBroadcast(
                        mActivity, requestCode,
                        Intent(ACTION_MEDIA_CONTROL)
                            .putExtra(EXTRA_CONTROL_TYPE, controlType), PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )
            //下一条视频
            actions.add(
                RemoteAction(
                    Icon.createWithResource(mActivity,  R.mipmap.icon_speed),
                    "",
                    "",
                    PendingIntent.getBroadcast(
                        mActivity, REQUEST_TYPE_LAST,
                        Intent(ACTION_MEDIA_CONTROL)
                            .putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT), PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )

            // setActions replaces the whole action list in the builder. Applying the params
            // updates the current window, or the next one the activity enters.
            mPictureInPictureParamsBuilder.setActions(actions)
            mActivity.setPictureInPictureParams(mPictureInPictureParamsBuilder.build())
        }
    }
}
