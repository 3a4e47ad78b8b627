package com.GarriRa.TongKai.live.bean;

public class ClockRemindInfo {
}
