/*
 * Immutable speed option that can be passed in a Bundle or Intent as a Parcelable.
 */
package com.zalnotec.bjy_livemodule.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 倍速选项：speed 倍数，speedDescription 显示的文字
 */
public class VideoSpeedInfo implements Parcelable {
    private final float speed;
    private final String speedDescription;

    public VideoSpeedInfo(float speed, String speedDescription) {
        this.speed = speed;
        this.speedDescription = speedDescription;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedDescription() {
        return speedDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, float then string, must match the read order in createFromParcel, or
        // each field would be read from the other's bytes.
        dest.writeFloat(speed);
        dest.writeString(speedDescription);
    }

    public static final Creator<VideoSpeedInfo> CREATOR = new Creator<VideoSpeedInfo>() {
        @Override
        public VideoSpeedInfo createFromParcel(Parcel in) {
            return new VideoSpeedInfo(in.readFloat(), in.readString());
        }

        @Override
        public VideoSpeedInfo[] newArray(int size) {
            return new VideoSpeedInfo[size];
        }
    };
}
