package com.tencent.qcloud.tim.uikit.modules.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Stand-in for TUIKit's ContactItemBean (TUIKit is not served): one person in a contact or member
 * list, filed by name, with his work state.
 */
public class ContactItemBean extends BaseIndexPinyinBean {

    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isGroup;
    private boolean isTeacher;
    private boolean isHeadMaster;
    private boolean isFriend;
    private UserStatusBean userStatus = new UserStatusBean();

    public ContactItemBean() {
    }

    public ContactItemBean(String id, boolean isGroup, String nickname, String avatarurl, boolean isTeacher,
                           boolean isHeadMaster, boolean isFriend) {
        this.id = id;
        this.isGroup = isGroup;
        this.nickname = nickname;
        this.avatarurl = avatarurl;
        this.isTeacher = isTeacher;
        this.isHeadMaster = isHeadMaster;
        this.isFriend = isFriend;
    }

    @Override
    public String getTarget() {
        return remark != null && !remark.isEmpty() ? remark : nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public UserStatusBean getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatusBean userStatus) {
        this.userStatus = userStatus;
    }

    public static class UserStatusBean implements Parcelable {

        private int id;
        private String name;
        private int userID;
        private ImageBean image;

        public UserStatusBean() {
        }

        public UserStatusBean(int id, String name, int userID, ImageBean image) {
            this.id = id;
            this.name = name;
            this.userID = userID;
            this.image = image;
        }

        protected UserStatusBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            userID = in.readInt();
            image = in.readParcelable(ImageBean.class.getClassLoader());
        }

        public static final Creator<UserStatusBean> CREATOR = new Creator<UserStatusBean>() {
            @Override
            public UserStatusBean createFromParcel(Parcel in) {
                return new UserStatusBean(in);
            }

            @Override
            public UserStatusBean[] newArray(int size) {
                return new UserStatusBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ImageBean getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(userID);
            dest.writeParcelable(image, flags);
        }

        public static class ImageBean implements Parcelable {

            private int id;
            private String url;

            public ImageBean(int id, String url) {
                this.id = id;
                this.url = url;
            }

            protected ImageBean(Parcel in) {
                id = in.readInt();
                url = in.readString();
            }

            public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
                @Override
                public ImageBean createFromParcel(Parcel in) {
                    return new ImageBean(in);
                }

                @Override
                public ImageBean[] newArray(int size) {
                    return new ImageBean[size];
                }
            };

            public String getUrl() {
                return url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(url);
            }
        }
    }
}
