/*
 * Describes a work status: name, type, default and enabled flags, the days and time window it
 * covers, an auto-reply interval, an icon and a list of reply texts. Every field of the outer
 * class can be written through a setter. ImageBean implements Parcelable so it can pass between
 * screens, while UserReplies is a plain holder of a text and an enable flag.
 */
package com.GarriRa.TongKai.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 工作状态
 */
public class WorkStateInfo {

    private int id;
    private String name;
    private int type;
    private boolean isDefault;
    private boolean isEnabled;
    /**
     * The setter stores the caller's list itself, as setUserReplies does, so later changes to that
     * list show up here.
     */
    private List<Integer> dayList;
    /**
     * Held as longs, with no check here that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;
    private int autoReplyInterval;
    private ImageBean image;
    private int imageID;
    private List<UserReplies> userReplies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public List<Integer> getDayList() {
        return dayList;
    }

    public void setDayList(List<Integer> dayList) {
        this.dayList = dayList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAutoReplyInterval() {
        return autoReplyInterval;
    }

    public void setAutoReplyInterval(int autoReplyInterval) {
        this.autoReplyInterval = autoReplyInterval;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public List<UserReplies> getUserReplies() {
        return userReplies;
    }

    public void setUserReplies(List<UserReplies> userReplies) {
        this.userReplies = userReplies;
    }

    /**
     * 状态图标，在页面间以 Parcelable 传递
     */
    public static class ImageBean implements Parcelable {

        private int id;
        private String url;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public ImageBean() {
        }
        
        /**
         * Reads in the order writeToParcel writes (int, string, byte). Changing one order without
         * the other scrambles the values.
         */
        protected ImageBean(Parcel in) {
            id = in.readInt();
            url = in.readString();
            // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
            selected = in.readByte() != 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(url);
            dest.writeByte((byte) (selected ? 1 : 0));
        }
        
        @Override
        public int describeContents() {
            // Returns 0, which marks no special contents such as file descriptors.
            return 0;
        }
        
        /**
         * Android rebuilds ImageBean from a Parcel through this static CREATOR field; newArray
         * supplies typed arrays of the requested size.
         */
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
    }

    /**
     * The constructor sets only content and isEnabled, so id stays 0 until setId assigns one.
     */
    public static class UserReplies {

        private int id;
        private String content;
        private int isEnabled;

        public UserReplies(String content, int isEnabled) {
            this.content = content;
            this.isEnabled = isEnabled;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }
    }
}
