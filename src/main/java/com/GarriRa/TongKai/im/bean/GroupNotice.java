/*
 * Holds one group announcement with its content, images, creator, deletion info, member and read
 * counts, and the viewer's like and read flags. isLike, isRead, readNum, likedUsers and readUsers
 * have setters, so a notice already shown can be updated in place. The outer class is not
 * Parcelable even though Parcel is imported; only the nested user entries are, so lists of them
 * can go into a Bundle.
 */
package com.GarriRa.TongKai.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 群公告
 */
public class GroupNotice {

    private int id;
    private String content;
    private List<String> imageList;
    private String creatorName;
    private String creatorAvatar;
    private int creatorUid;
    private String updatedAt;
    private String deleteBy;
    /**
     * A long, unlike the String updatedAt; its unit is not stated here.
     */
    private long deleteTimestamp;
    private int groupMemberNum;
    /**
     * Read count next to groupMemberNum; setReadNum can change it after parsing, and nothing ties
     * it to the size of readUsers.
     */
    private int readNum;
    private boolean isTop;
    private boolean isLike;
    private boolean isRead;
    private List<LikedUsersBean> likedUsers;
    private List<LikedUsersBean> readUsers;
    /**
     * Unlike readUsers, this list has only a getter, so it keeps what the reply gave.
     */
    private List<LikedUsersBean> unReadUsers;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public int getCreatorUid() {
        return creatorUid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public List<LikedUsersBean> getLikedUsers() {
        return likedUsers;
    }

    public void setLikedUsers(List<LikedUsersBean> likedUsers) {
        this.likedUsers = likedUsers;
    }

    public List<LikedUsersBean> getReadUsers() {
        return readUsers;
    }

    public void setReadUsers(List<LikedUsersBean> readUsers) {
        this.readUsers = readUsers;
    }

    public List<LikedUsersBean> getUnReadUsers() {
        return unReadUsers;
    }

    /** Parcelable: the notice read list hands the users to NoticeLookFragment in its arguments. */
    public static class LikedUsersBean implements Parcelable {

        private int userID;
        private String name;
        private String avatar;

        /**
         * A no-argument constructor for building an entry field by field with the setters.
         */
        public LikedUsersBean() {
        }

        /**
         * Reads userID, name and avatar in the order writeToParcel writes them, so both methods
         * must change together or the fields shift.
         */
        protected LikedUsersBean(Parcel in) {
            userID = in.readInt();
            name = in.readString();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(userID);
            dest.writeString(name);
            dest.writeString(avatar);
        }

        @Override
        public int describeContents() {
            // No file descriptors are inside, so the flags are 0.
            return 0;
        }

        /**
         * The Parcel machinery finds this field by name to rebuild single entries and arrays.
         */
        public static final Creator<LikedUsersBean> CREATOR = new Creator<LikedUsersBean>() {
            @Override
            public LikedUsersBean createFromParcel(Parcel in) {
                return new LikedUsersBean(in);
            }

            @Override
            public LikedUsersBean[] newArray(int size) {
                return new LikedUsersBean[size];
            }
        };

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
