/*
 * Immutable text that one emoji tap hands to the selection callback.
 */
package com.zalnotec.bjy_livemodule.entity;

/**
 * 表情：boxName 为插入输入框的文字，如 [微笑]
 */
public class EmojiInfo {
    private final String boxName;

    public EmojiInfo(String boxName) {
        this.boxName = boxName;
    }

    public String getBoxName() {
        return boxName;
    }
}
