/*
 * Holds the room details passed from React Native for live and replay playback. Only the nested
 * LiveInfo is Parcelable; the outer wrapper is not, so a caller takes getLiveInfo() before putting
 * the details in a Parcel. Parceling works by a fixed write order in writeToParcel that the Parcel
 * constructor reads back in the same order.
 */
package com.ixrovia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * React Native 传来的参数：直播和回放的房间信息
 */
public class NativeMapInfo {

    /**
     * Stays null unless it was filled, so callers must check it before reading room details.
     */
    private LiveInfo liveInfo;

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * 房间：roomID 房间号，playPass 进房密码，mediaId 课节 id，recordToken 回放凭证；
     * startTime/endTime 为 yyyy-MM-dd HH:mm:ss，organize 为结课后的评分机构
     */
    public static class LiveInfo implements Parcelable {
        private String roomID;
        private String viewerName;
        private String playPass;
        private String uid;
        /**
         * mediaId is an int here but a String in LiveCourseInfo, so copying it across needs an
         * explicit conversion.
         */
        private int mediaId;
        private String title;
        private String startTime;
        private String endTime;
        /**
         * organize has no setter in this class; inside it only the Parcel constructor assigns it.
         */
        private int organize;
        private String recordToken;
        private String recordId;
        private int courseId;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg one, so this empty
         * constructor keeps it possible to create an empty room and fill it through setters.
         */
        public LiveInfo() {
        }

        /**
         * Reads twelve values in the same order writeToParcel writes them, with ints at positions
         * 5, 9 and 12. Adding a field means adding it at the same position in both methods, or
         * later fields shift onto the wrong types.
         */
        protected LiveInfo(Parcel in) {
            roomID = in.readString();
            viewerName = in.readString();
            playPass = in.readString();
            uid = in.readString();
            mediaId = in.readInt();
            title = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            organize = in.readInt();
            recordToken = in.readString();
            recordId = in.readString();
            courseId = in.readInt();
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getViewerName() {
            return viewerName;
        }

        public void setViewerName(String viewerName) {
            this.viewerName = viewerName;
        }

        /**
         * playPass has no setter, so within this class only the Parcel constructor sets it; a room
         * built with the no-arg constructor keeps it null.
         */
        public String getPlayPass() {
            return playPass;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getMediaId() {
            return mediaId;
        }

        public void setMediaId(int mediaId) {
            this.mediaId = mediaId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getOrganize() {
            return organize;
        }

        public String getRecordToken() {
            return recordToken;
        }

        public void setRecordToken(String recordToken) {
            this.recordToken = recordToken;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the contract with the Parcel constructor: roomID, viewerName,
            // playPass, uid, mediaId, title, startTime, endTime, organize, recordToken, recordId,
            // courseId.
            dest.writeString(roomID);
            dest.writeString(viewerName);
            dest.writeString(playPass);
            dest.writeString(uid);
            dest.writeInt(mediaId);
            dest.writeString(title);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(organize);
            dest.writeString(recordToken);
            dest.writeString(recordId);
            dest.writeInt(courseId);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a LiveInfo from a Parcel and to allocate
         * typed arrays.
         */
        public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
            @Override
            public LiveInfo createFromParcel(Parcel in) {
                return new LiveInfo(in);
            }

            @Override
            public LiveInfo[] newArray(int size) {
                return new LiveInfo[size];
            }
        };
    }
}
