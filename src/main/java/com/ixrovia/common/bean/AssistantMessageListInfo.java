/*
 * Read-only holder for a list of assistant messages, with getters but no setters or constructors.
 * Each message has a time, a class string, an exam name, a text body and a set of page arguments.
 * The page arguments name the course, lesson, group, classroom, file and media the message refers
 * to.
 */
package com.ixrovia.common.bean;

import java.util.List;

/**
 * 小助手消息列表
 */
public class AssistantMessageListInfo {

    /**
     * Stays null unless filled, since no empty-list default is set, so callers check it before
     * iterating.
     */
    private List<AssistantMessageInfo> list;

    public List<AssistantMessageInfo> getList() {
        return list;
    }

    public static class AssistantMessageInfo {

        private int msgTime;
        private String msgClass;
        private String examName;
        private MsgContentBean msgContent;
        /**
         * Every id in PageArgBean is held as a String, so callers parse them to numbers themselves
         * where needed.
         */
        private PageArgBean pageArgs;

        public int getMsgTime() {
            return msgTime;
        }

        public String getMsgClass() {
            return msgClass;
        }

        public String getExamName() {
            return examName;
        }

        public MsgContentBean getMsgContent() {
            return msgContent;
        }

        public PageArgBean getPageArgs() {
            return pageArgs;
        }

        /**
         * Wraps only the text body of one message.
         */
        public static class MsgContentBean {

            private String text;

            public String getText() {
                return text;
            }
        }

        /**
         * Targets one message points at, all as strings; any of them reads as null when the source
         * left it out.
         */
        public static class PageArgBean {

            private String courseID;
            private String courseName;
            private String courseType;
            private String lessonID;
            private String groupID;
            private String classroomID;
            private String classroomType;
            private String fileID;
            private String mediaID;

            public String getMediaID() {
                return mediaID;
            }

            public String getCourseID() {
                return courseID;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseType() {
                return courseType;
            }

            public String getLessonID() {
                return lessonID;
            }

            public String getGroupID() {
                return groupID;
            }

            public String getClassroomID() {
                return classroomID;
            }

            public String getClassroomType() {
                return classroomType;
            }

            public String getFileID() {
                return fileID;
            }
        }
    }
}
