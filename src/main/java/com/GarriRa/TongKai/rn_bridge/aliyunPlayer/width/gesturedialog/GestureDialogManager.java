/*
 * Holds at most one of each player dialog. The seek, brightness and volume dialogs are created on
 * the first show call of a gesture, and they capture their start value at that moment. Dismissing
 * one drops it, so the next gesture captures a fresh start. The update methods compute targets
 * from that start. The speed and clarity dialogs are rebuilt on every show with the current
 * options, and a choice is passed to the listener set through setOnGestureDialogActionListrener.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;
import android.view.View;

import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.SpeedInfoView;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

/**
 * 管理播放器的手势提示框（进度、亮度、音量）和倍速、清晰度选择框，选择结果交给 OnGestureDialogActionListrener
 */
public class GestureDialogManager {

    private final Activity mActivity;
    private SeekDialog mSeekDialog;
    private BrightnessDialog mBrightnessDialog;
    private VolumeDialog mVolumeDialog;
    private SpeedDialog mSpeedDialog;
    private ClarityDialog mClarityDialog;
    private OnGestureDialogActionListrener mListener;

    public GestureDialogManager(Activity activity) {
        mActivity = activity;
    }

    public void setOnGestureDialogActionListrener(OnGestureDialogActionListrener listener) {
        mListener = listener;
    }

    /**
     * position and duration are used only when the dialog is created. Repeated calls during one
     * drag do not move the starting point.
     */
    public void showSeekDialog(View parent, int position, int duration) {
        if (mSeekDialog == null) {
            mSeekDialog = new SeekDialog(mActivity, position, duration);
        }
        if (!mSeekDialog.isShowing()) {
            mSeekDialog.show(parent);
        }
    }

    /**
     * Does nothing before the seek dialog is shown or after it is dismissed. The target position
     * is computed by the dialog itself.
     */
    public void updateSeekDialog(long duration, long currentPosition, long deltaPosition) {
        if (mSeekDialog != null) {
            mSeekDialog.updatePosition(mSeekDialog.getTargetPosition(duration, deltaPosition, currentPosition));
        }
    }

    public void dismissSeekDialog() {
        if (mSeekDialog != null && mSeekDialog.isShowing()) {
            mSeekDialog.dismiss();
        }
        // The dialog is dropped even if it was not showing, so the next showSeekDialog builds a
        // new one from the new position.
        mSeekDialog = null;
    }

    public void showBrightnessDialog(View parent, int brightness) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BrightnessDialog(mActivity, brightness);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show(parent);
        }
    }

    /**
     * Must follow showBrightnessDialog, because it uses mBrightnessDialog without a null check. It
     * returns the clamped 0–100 value so the caller can apply it.
     */
    public int updateBrightnessDialog(int changePercent) {
        int brightness = mBrightnessDialog.getTargetBrightnessPercent(changePercent);
        mBrightnessDialog.updateBrightness(brightness);
        return brightness;
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
        }
        mBrightnessDialog = null;
    }

    public void showVolumeDialog(View parent, float volume) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(mActivity, volume);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show(parent);
        }
    }

    /**
     * Must follow showVolumeDialog, for the same reason. It returns the clamped volume for the
     * caller to apply.
     */
    public float updateVolumeDialog(int changePercent) {
        float volume = mVolumeDialog.getTargetVolume(changePercent);
        mVolumeDialog.updateVolume(volume);
        return volume;
    }

    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
        mVolumeDialog = null;
    }

    /**
     * Each call builds a new dialog with the given speeds and current choice. mListener is read
     * when a speed is picked, so with no listener set the choice goes nowhere.
     */
    public void showSpeedDialog(View parent, List<String> speeds, String current) {
        mSpeedDialog = new SpeedDialog(mActivity, speeds, current);
        mSpeedDialog.setOnSpeedChangeListrener(new SpeedInfoView.OnSpeedChangeListrener() {
            @Override
            public void onSpeedChange(String speedInfo) {
                if (mListener != null) {
                    mListener.onSpeedChange(speedInfo);
                }
            }
        });
        mSpeedDialog.show(parent);
    }

    /**
     * The reference is kept after dismissal; the next show replaces it.
     */
    public void dismissSpeedDialog() {
        if (mSpeedDialog != null && mSpeedDialog.isShowing()) {
            mSpeedDialog.dismiss();
        }
    }

    /**
     * Like the speed dialog, this one is rebuilt each time with the current tracks, and a picked
     * track goes to mListener when one is set.
     */
    public void showClarityDialog(View parent, List<TrackInfo> tracks, TrackInfo current) {
        mClarityDialog = new ClarityDialog(mActivity, tracks, current);
        mClarityDialog.setOnClarityChangeListrener(new ClarityDialog.OnClarityChangeListrener() {
            @Override
            public void onClarityChange(TrackInfo trackInfo) {
                if (mListener != null) {
                    mListener.onClarityChange(trackInfo);
                }
            }
        });
        mClarityDialog.show(parent);
    }

    public void dismissClarityDialog() {
        if (mClarityDialog != null && mClarityDialog.isShowing()) {
            mClarityDialog.dismiss();
        }
    }

    public interface OnGestureDialogActionListrener {
        void onSpeedChange(String speed);

        void onClarityChange(TrackInfo trackInfo);
    }
}
