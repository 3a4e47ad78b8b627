/*
 * Implementers supply both handlers, neither of which takes arguments or returns a value.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * 两个按钮的弹窗：左边和右边的按钮
 */
public interface OnDialogListener {
    void left();

    void right();
}
