/*
 * Two read states a message can be in, stored by MessageReadStateBean.
 */
package com.GarriRa.TongKai.im.bean;

public enum MeassageReadState {
    MeassageReadUnRead,
    MessageReadReaded;
}
