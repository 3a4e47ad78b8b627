/*
 * Read-only record of one related file: id, checkCode, name and fileExt have getters and no
 * setters.
 */
package com.GarriRa.TongKai.entity;

/**
 * 相关资料文件
 */
public class OtherSourcesFileInfoResponse {

    private int id;
    private String checkCode;
    private String name;
    private String fileExt;

    public int getId() {
        return id;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getName() {
        return name;
    }

    public String getFileExt() {
        return fileExt;
    }
}
