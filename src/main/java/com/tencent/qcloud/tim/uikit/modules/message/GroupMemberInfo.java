/*
 * Group member record passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the fields in one fixed order, booleans as single bytes and the user
 * status as a nested Parcelable, and the CREATOR builds instances from that data. The other
 * methods read and set single fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

public class GroupMemberInfo implements Parcelable {
    private int userID;
    private String name;
    private String avatar;
    private String reference;
    private String realName;
    private String nameCard;
    private boolean isTeacher;
    private boolean isHeadMaster;
    /**
     * May stay null: the public constructor never sets it, and writeParcelable records a null that
     * reads back as null.
     */
    private ContactItemBean.UserStatusBean userStatus;
    private boolean isFriend;

    /**
     * isFriend starts false and userStatus null until their setters are called.
     */
    public GroupMemberInfo(int userID, String name, String avatar, String reference, String realName, String nameCard, boolean isTeacher, boolean isHeadMaster) {
        this.userID = userID;
        this.name = name;
        this.avatar = avatar;
        this.reference = reference;
        this.realName = realName;
        this.nameCard = nameCard;
        this.isTeacher = isTeacher;
        this.isHeadMaster = isHeadMaster;
    }

    /**
     * Reads must follow the exact order of writeToParcel. Swapping two reads of the same type
     * would silently put values in the wrong fields, and a type mismatch would misread every later
     * field.
     */
    protected GroupMemberInfo(Parcel in) {
        userID = in.readInt();
        name = in.readString();
        avatar = in.readString();
        reference = in.readString();
        realName = in.readString();
        nameCard = in.readString();
        isTeacher = in.readByte() != 0;
        isHeadMaster = in.readByte() != 0;
        isFriend = in.readByte() != 0;
        // The status class's loader is passed so the nested Parcelable's class can be found when
        // unmarshalling.
        userStatus = in.readParcelable(ContactItemBean.UserStatusBean.class.getClassLoader());

    }

    /**
     * Required by Parcelable; Android uses it to rebuild single objects and typed arrays from a
     * Parcel.
     */
    public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {
        @Override
        public GroupMemberInfo createFromParcel(Parcel in) {
            return new GroupMemberInfo(in);
        }

        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userID);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(reference);
        dest.writeString(realName);
        dest.writeString(nameCard);
        // Each flag becomes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (isTeacher ? 1 : 0));
        dest.writeByte((byte) (isHeadMaster ? 1 : 0));
        dest.writeByte((byte) (isFriend ? 1 : 0));
        dest.writeParcelable(userStatus, flags);
    }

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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public void setHeadMaster(boolean headMaster) {
        isHeadMaster = headMaster;
    }

    public ContactItemBean.UserStatusBean getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(ContactItemBean.UserStatusBean userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
