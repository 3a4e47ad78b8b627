package com.GarriRa.TongKai.entity;

public class WorkStateInfo {

    public static class ImageBean {
    }
}
