/*
 * Two no-argument callbacks, one for each button, and neither returns a value.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * 删除确认弹窗的两个按钮
 */
public interface OnSureListener {
    void delete();

    void cancel();
}
