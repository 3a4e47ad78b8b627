/*
 * Shows a seek preview: a seek bar sized to the media duration and a formatted time label, which
 * updatePosition moves together. getTargetPosition turns a drag offset into a bounded target and
 * stores it, so getFinalPosition can return it after the gesture ends.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;

import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.TimeFormater;

public class SeekDialog extends BaseSeekGestureDialog{

    private int mInitPosition = 0;
    //拖动结束后的目标位置
    private int mFinalPosition = 0;
    public SeekDialog(Activity context,int initProgerss,int duration){
        super(context);
        mSeekBar.setMax(duration);

        this.mInitPosition = initProgerss;
        updatePosition(initProgerss);
    }
    public void updatePosition(int position){
        mTextView.setText(TimeFormater.formatMs(position));
        mSeekBar.setProgress(position);
    }
    public int getTargetPosition(long duration, long detaX, long currentPosition){
        long minutes = duration / 1000 / 60;
        long hour = minutes / 60;
        long minute = minutes % 60;

        currentPosition = currentPosition + detaX;
        if(currentPosition < 0 ){
            currentPosition = 0;
        }
        // Keeps the result within 0 to duration. For example, with duration 60000 and position
        // 58000, a drag of 5000 gives 60000 and a drag of -70000 gives 0.
        mFinalPosition = (currentPosition > duration) ? (int)duration : (int)currentPosition;
        return mFinalPosition;
    }
    public int getFinalPosition(){
        return mFinalPosition;
    }
}
