/*
 * Plain result holder for three int values, objectId, recordId and sence, each 0 until set.
 */
package com.GarriRa.TongKai.im.bean;

public class RecordResponse {

    private int objectId;
    private int recordId;
    private int sence;

    public int getSence() {
        return sence;
    }

    public void setSence(int sence) {
        this.sence = sence;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
