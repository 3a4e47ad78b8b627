/*
 * A reply body with one group's details: its classroom, recent announcements, teachers, members
 * and the no-disturb flag. Teachers reuse TeacherInfo and members reuse the UI kit's
 * GroupMemberInfo, so member entries in the reply are filled into that class's fields. Every field
 * here has a getter only.
 */
package com.GarriRa.TongKai.im.bean;

import com.GarriRa.TongKai.net.bean.TeacherInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;
import java.util.List;

/**
 * 群详情：班级、近期公告、老师与成员
 */
public class GroupInfo {

    private GroupBean group;
    private List<AnnouncementBean> recentAnnouncementList;
    private List<TeacherInfo> teacherList;
    private List<GroupMemberInfo> userList;
    /**
     * false unless the reply sets it, since a boolean field defaults to false.
     */
    private boolean noDisturb;

    public GroupBean getGroup() {
        return group;
    }

    public List<AnnouncementBean> getRecentAnnouncementList() {
        return recentAnnouncementList;
    }

    public List<TeacherInfo> getTeacherList() {
        return teacherList;
    }

    public List<GroupMemberInfo> getUserList() {
        return userList;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public static class GroupBean {

        private int classroomID;
        /**
         * A plain int code whose values are not defined here.
         */
        private int classroomType;
        private String classroomName;

        public int getClassroomID() {
            return classroomID;
        }

        public int getClassroomType() {
            return classroomType;
        }

        public String getClassroomName() {
            return classroomName;
        }
    }

    public static class AnnouncementBean {

        private int id;
        private String setTopBy;
        private String content;
        /**
         * Announcement image addresses; the list may be null when the reply has none.
         */
        private List<String> images;
        private String creatorName;
        private String creatorAvatar;

        public int getId() {
            return id;
        }

        public String getSetTopBy() {
            return setTopBy;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }
    }
}
