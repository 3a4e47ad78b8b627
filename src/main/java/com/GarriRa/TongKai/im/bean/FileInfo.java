/*
 * An immutable value: the constructor fixes the id, the local path and the type once, and the
 * three getters only return them, so a FileInfo cannot change after it is built.
 */
package com.GarriRa.TongKai.im.bean;

/**
 * 一个群文件下载完成：文件 id、本地路径和文件类型（事件 12000 带给列表页）
 */
public class FileInfo {
    private final int id;
    private final String fileLocalPath;
    private final String fileType;

    public FileInfo(int id, String fileLocalPath, String fileType) {
        this.id = id;
        this.fileLocalPath = fileLocalPath;
        this.fileType = fileType;
    }

    public int getId() {
        return id;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public String getFileType() {
        return fileType;
    }
}
