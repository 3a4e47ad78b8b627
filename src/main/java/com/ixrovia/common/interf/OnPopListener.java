/*
 * Gets the item chosen in a list popup, with its speed, and the popup closing.
 */
package com.ixrovia.common.interf;

/**
 * 列表弹窗的选择回调
 */
public interface OnPopListener {
    void onItemClick(String content, float speed);

    void dismiss();
}
