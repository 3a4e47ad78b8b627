/*
 * Holds a friend's name, nickname, reference, tags and work status as parsed from a reply. The
 * status object is read from the reply's userStatus key into userStatusBean, and its image reuses
 * WorkStateInfo.ImageBean.
 */
package com.GarriRa.TongKai.im.bean;

import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 好友信息：昵称、备注、标签与工作状态
 */
public class UserTags {

    private String name;
    private String nickname;
    private String reference;
    private List<String> tags;
    /**
     * Without this annotation Gson would look for a userStatusBean key, find none and leave the
     * field null.
     */
    @SerializedName("userStatus")
    private UserStatusBean userStatusBean;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReference() {
        return reference;
    }

    public List<String> getTags() {
        return tags;
    }

    public UserStatusBean getUserStatusBean() {
        return userStatusBean;
    }

    public static class UserStatusBean {

        private int id;
        private String name;
        private int userID;
        private WorkStateInfo.ImageBean image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getUserID() {
            return userID;
        }

        public WorkStateInfo.ImageBean getImage() {
            return image;
        }
    }
}
