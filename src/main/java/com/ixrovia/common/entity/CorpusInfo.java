/*
 * Parcelable, so it can be put in an Intent or Bundle; reading and writing use the same field
 * order.
 */
package com.ixrovia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条话术：标题和内容；type 1 为文字，type 2 为图片（content 是图片地址）
 */
public class CorpusInfo implements Parcelable {

    private int id;
    private String title;
    private String content;
    private int type;

    /**
     * Reads id, title, content and type in exactly the order writeToParcel writes them; changing
     * one order without the other mixes up the fields.
     */
    protected CorpusInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when reading this type back from
     * a parcel.
     */
    public static final Creator<CorpusInfo> CREATOR = new Creator<CorpusInfo>() {
        @Override
        public CorpusInfo createFromParcel(Parcel in) {
            return new CorpusInfo(in);
        }

        @Override
        public CorpusInfo[] newArray(int size) {
            return new CorpusInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
