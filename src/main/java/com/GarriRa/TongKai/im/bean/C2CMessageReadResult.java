package com.GarriRa.TongKai.im.bean;

public class C2CMessageReadResult {
}
