/*
 * Immutable event pairing a PDF file with a page index, both final and set at construction.
 */
package com.ixrovia.common.entity;

import java.io.File;

/**
 * EventBus 通知：打开课件 PDF 的某一页
 */
public class EventPdfMessage {
    private final File file;
    private final int index;

    public EventPdfMessage(File file, int index) {
        this.file = file;
        this.index = index;
    }

    public File getFile() {
        return file;
    }

    public int getIndex() {
        return index;
    }
}
