/*
 * Mutable holder for a selection's start and end offsets and its text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable;

public class SelectionInfo {

    public int mStart;
    public int mEnd;

    public String mSelectionContent;
}
