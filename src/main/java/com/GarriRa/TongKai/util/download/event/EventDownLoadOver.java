/*
 * Event carrying the ids of a finished download task and its bean; there are no setters, so the
 * no-arg form leaves both null.
 */
package com.GarriRa.TongKai.util.download.event;

public class EventDownLoadOver {
    private String task_id;
    private String bean_id;

    public EventDownLoadOver() {
    }

    public EventDownLoadOver(String task_id, String bean_id) {
        this.task_id = task_id;
        this.bean_id = bean_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getBean_id() {
        return bean_id;
    }
}
