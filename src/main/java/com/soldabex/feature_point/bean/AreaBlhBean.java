/*
 * One self-nested node type serves every level of the region tree, with ids kept as strings;
 * following getChildren level by level reaches the leaves, and getPickerViewText lets any level
 * label a picker column.
 */
package com.soldabex.feature_point.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 盲盒商品的地区树（getBlhAddress）：省、市、区、镇一层层嵌套在 children 里；没有下一级时 children 为 null
 */
public class AreaBlhBean implements IPickerViewData {
    private String id;
    private String name;
    private List<AreaBlhBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreaBlhBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
