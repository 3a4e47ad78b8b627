/*
 * Carries a reply's list position, a content type code and the content text, and implements
 * Parcelable so it can travel in a Bundle or Intent. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order.
 */
package com.GarriRa.TongKai.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EventBusReplyInfo implements Parcelable {
    private int position;
    private int replyContentType;
    private String replyContent;

    public EventBusReplyInfo(int position, int replyContentType, String replyContent) {
        this.position = position;
        this.replyContentType = replyContentType;
        this.replyContent = replyContent;
    }

    /**
     * Reads in the order writeToParcel writes: two ints, then a string; reordering either side
     * shifts every value.
     */
    protected EventBusReplyInfo(Parcel in) {
        position = in.readInt();
        replyContentType = in.readInt();
        replyContent = in.readString();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getReplyContentType() {
        return replyContentType;
    }

    public void setReplyContentType(int replyContentType) {
        this.replyContentType = replyContentType;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(replyContentType);
        dest.writeString(replyContent);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * arrays of them.
     */
    public static final Creator<EventBusReplyInfo> CREATOR = new Creator<EventBusReplyInfo>() {
        @Override
        public EventBusReplyInfo createFromParcel(Parcel in) {
            return new EventBusReplyInfo(in);
        }

        @Override
        public EventBusReplyInfo[] newArray(int size) {
            return new EventBusReplyInfo[size];
        }
    };
}
