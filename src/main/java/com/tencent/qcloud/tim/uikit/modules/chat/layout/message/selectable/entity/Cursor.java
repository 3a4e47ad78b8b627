/*
 * Mutable cursor position in laid-out text: character offset, line and coordinates, with reset,
 * emptiness check and copy.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable.entity;

import android.graphics.PointF;

public class Cursor {

    /**
     * 字符在全局位置
     */
    public int offset = 0;

    /**
     * 字符所在行
     */
    public int line = 0;

    /**
     * 字符坐标
     */
    public PointF coord = new PointF();

    public void clear() {
        offset = 0;
        line = 0;
        coord.x = 0;
        coord.y = 0;
    }

    public boolean isClear() {
        return offset == 0
               && line == 0
               && coord.x == 0
               && coord.y == 0;
    }

    /**
     * Copies coord into a fresh PointF, so changing the copy leaves this cursor untouched.
     */
    @Override
    public Cursor clone() {
        Cursor info = new Cursor();
        info.offset = offset;
        info.line = line;
        info.coord.x = coord.x;
        info.coord.y = coord.y;
        return info;
    }
}
