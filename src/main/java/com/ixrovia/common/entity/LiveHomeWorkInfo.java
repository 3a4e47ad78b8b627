/*
 * Homework summary that can cross screens as a Parcelable, exposing only getters. The only
 * constructor reads a Parcel, so instances come from CREATOR or from filling the fields from
 * outside this class's own code.
 */
package com.ixrovia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播作业，在页面间以 Parcelable 传递
 */
public class LiveHomeWorkInfo implements Parcelable {

    private int id;
    private int subjectID;
    private String name;
    private int answeredQuestionNum;
    private int totalQuestionNum;

    public int getId() {
        return id;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public String getName() {
        return name;
    }

    public int getAnsweredQuestionNum() {
        return answeredQuestionNum;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, int, String, int, int.
     * Swapping two reads would silently assign one value to another field.
     */
    protected LiveHomeWorkInfo(Parcel in) {
        id = in.readInt();
        subjectID = in.readInt();
        name = in.readString();
        answeredQuestionNum = in.readInt();
        totalQuestionNum = in.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(subjectID);
        dest.writeString(name);
        dest.writeInt(answeredQuestionNum);
        dest.writeInt(totalQuestionNum);
    }
    
    @Override
    public int describeContents() {
        // Zero says the object holds no file descriptors.
        return 0;
    }
    
    /**
     * Parcelable needs a public static CREATOR; it rebuilds an object through the Parcel
     * constructor and allocates arrays for bulk reads.
     */
    public static final Creator<LiveHomeWorkInfo> CREATOR = new Creator<LiveHomeWorkInfo>() {
        @Override
        public LiveHomeWorkInfo createFromParcel(Parcel in) {
            return new LiveHomeWorkInfo(in);
        }
    
        @Override
        public LiveHomeWorkInfo[] newArray(int size) {
            return new LiveHomeWorkInfo[size];
        }
    };
}
