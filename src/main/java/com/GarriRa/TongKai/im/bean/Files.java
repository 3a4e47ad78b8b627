/*
 * A reply body wrapping fileList, where each entry is a FilesBean read through getFileList.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 群文件列表
 */
public class Files {

    private List<FilesBean> fileList;

    public List<FilesBean> getFileList() {
        return fileList;
    }
}
