/*
 * Holds a handout search result as a list of ListBean entries. Each entry carries the same handout
 * fields as HandoutInfo plus the course and chapter it belongs to. Each entry also has local
 * fields (download state, selection, local path, source type and module id) that screens change
 * through setters, while the server fields stay read-only.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 群讲义搜索结果
 */
public class SearchHandoutsInfo {
    /**
     * No setter exists and nothing here creates the list, so it is null until populated and
     * callers should check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The fields from id to chapter have getters only. The fields from downloadState on are the
     * only ones with setters, so all per-entry state a screen changes lives in that block.
     */
    public static class ListBean {
        private int id;
        private int free;
        private int fileID;
        private int fileSize;
        private String fileExt;
        private int lessonID;
        private String title;
        private String fileName;
        private String lessonType;
        private String url;
        private int downloadCount;
        private String updateTime;
        private int seq;
        private String previewUrl;
        /**
         * Both nested objects are null when not populated, so a chain such as
         * getCourse().getTitle() needs a null check first.
         */
        private CourseBean course;
        private ChapterBean chapter;

        public int getId() {
            return id;
        }

        public int getFree() {
            return free;
        }

        public int getFileID() {
            return fileID;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getFileExt() {
            return fileExt;
        }

        public int getLessonID() {
            return lessonID;
        }

        public String getTitle() {
            return title;
        }

        public String getFileName() {
            return fileName;
        }

        public String getLessonType() {
            return lessonType;
        }

        public String getUrl() {
            return url;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getSeq() {
            return seq;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public CourseBean getCourse() {
            return course;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        // 本地下载状态，不来自接口
        private int downloadState;
        /**
         * Defaults to false. setSelect changes it per entry, so the checked state is carried on
         * each result object.
         */
        private boolean select;
        /**
         * sourceDownLoadPath and sourceType start null and moduleId starts at 0; each changes only
         * through its setter.
         */
        private String sourceDownLoadPath;
        private String sourceType;
        private long moduleId;

        public int getDownloadState() {
            return downloadState;
        }

        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getSourceDownLoadPath() {
            return sourceDownLoadPath;
        }

        public void setSourceDownLoadPath(String sourceDownLoadPath) {
            this.sourceDownLoadPath = sourceDownLoadPath;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        /**
         * Read-only course summary: id, title, picture and courseType.
         */
        public static class CourseBean {
            private int id;
            private String title;
            private String picture;
            private String courseType;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getCourseType() {
                return courseType;
            }
        }

        /**
         * Read-only chapter summary: id, title and the int seq.
         */
        public static class ChapterBean {
            private int id;
            private String title;
            private int seq;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getSeq() {
                return seq;
            }
        }
    }
}
