package com.sunyuan.calendarlibrary;

/**
 * Stand-in for the sunyuan calendar library's selection modes (not served): one day at a time.
 */
public enum SelectionMode {
    SINGLE
}
