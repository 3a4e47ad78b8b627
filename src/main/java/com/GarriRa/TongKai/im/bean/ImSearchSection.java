/*
 * One entry of a sectioned search-result list, where isHeader tells the adapter whether the row is
 * a header. The same class carries heading fields (name and type), the search keyword and one
 * resource bean, all set through the constructor or setters.
 */
package com.GarriRa.TongKai.im.bean;

import com.GarriRa.TongKai.entity.SearchImResourceInfo;
import com.chad.library.adapter.base.entity.JSectionEntity;

public class ImSearchSection extends JSectionEntity {
    /**
     * Backs the isHeader() override that JSectionEntity requires; setHeader can change it after
     * construction.
     */
    private boolean isHeader;
    private String headName;
    private int headType;
    private String keyWord;
    private SearchImResourceInfo.ListBean.ResourceListBean resourceListBean;

    public ImSearchSection(boolean isHeader, String headName, int headType, String keyWord, SearchImResourceInfo.ListBean.ResourceListBean resourceListBean) {
        this.isHeader = isHeader;
        this.headName = headName;
        this.headType = headType;
        this.keyWord = keyWord;
        this.resourceListBean = resourceListBean;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchImResourceInfo.ListBean.ResourceListBean getResourceListBean() {
        // Returns a new empty bean on each call while the field is null, so setters called on it
        // are not kept; use setResourceListBean to store one.
        if (resourceListBean == null) {
            return new SearchImResourceInfo.ListBean.ResourceListBean();
        }
        return resourceListBean;
    }

    public void setResourceListBean(SearchImResourceInfo.ListBean.ResourceListBean resourceListBean) {
        this.resourceListBean = resourceListBean;
    }

    @Override
    public boolean isHeader() {
        // Returns the value given to the constructor or to setHeader.
        return isHeader;
    }
}
