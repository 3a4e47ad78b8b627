package com.GarriRa.TongKai.entity;

/**
 * m3u8 中的一个 ts 片段
 */
public class M3U8Ts {
    private final String file;//片段地址，相对 m3u8 目录或完整 http 地址
    private final float seconds;//时长
    private final int index;//在列表中的序号，从 1 开始

    public M3U8Ts(String file, float seconds, int index) {
        this.file = file;
        this.seconds = seconds;
        this.index = index;
    }

    public String getFile() {
        return file;
    }

    /**
     * 本地保存的文件名：地址的最后一段，去掉第一个点之后的部分
     */
    public String getFileName() {
        return file.substring(file.lastIndexOf("/") + 1).split("\\.")[0];
    }

    public int getIndex() {
        return index;
    }
}
