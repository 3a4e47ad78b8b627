/*
 * Read-only details of a file: id, name, extension, a long size, exam name, two timestamp strings
 * and a nested ShareInfo with title, description and address. shareInfo is null unless populated,
 * so callers check it before reading.
 */
package com.GarriRa.TongKai.entity;

/**
 * 资料文件详情
 */
public class SourcesFileInfoResponse {

    private int id;
    private String name;
    private String fileExt;
    private long fileSize;
    private String examName;
    private String createdAt;
    private String updatedAt;
    private ShareInfo shareInfo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getExamName() {
        return examName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public static class ShareInfo {

        private String title;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
