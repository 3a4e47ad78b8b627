/*
 * Kinds of download task; FileUtils.getTaskId puts this code before the URL, so one URL gets a
 * separate id for each kind.
 */
package com.GarriRa.TongKai.util.download.config;

public class TaskType {
    public static final int TASK_FILE = 1;
    public static final int TASK_VIDEO = 2;
    public static final int TASK_COURSE = 3;
    public static final int TASK_PPT = 4;
}
