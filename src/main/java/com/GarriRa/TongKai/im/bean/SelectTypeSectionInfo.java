package com.GarriRa.TongKai.im.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the group files filter: a header holding its title String, or a SelectTypeInfo chip.
 */
public class SelectTypeSectionInfo extends JSectionEntity {
    private boolean isHeader;
    private Object object;

    public SelectTypeSectionInfo(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
