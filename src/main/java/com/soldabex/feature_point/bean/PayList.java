/*
 * Holds one bonus-point entry with title, point amount, creation and expiry times as raw strings,
 * a free-text remark, numeric source and goods type codes, the related resource ID, and a
 * show-time flag.
 */
package com.soldabex.feature_point.bean;

public class PayList {
    private String title;
    private int bonusPoint;
    /**
     * sourceType and goodsType are bare int codes whose meaning is set outside this class, and
     * they stay 0 when never assigned.
     */
    private int sourceType;
    private int goodsType;
    private String createdAt;
    private int resourceID;
    /**
     * The accessors drop the is prefix, so bean tools name this property showtime.
     */
    private boolean isShowtime;
    private String expireTime;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShowtime() {
        return isShowtime;
    }

    public void setShowtime(boolean showtime) {
        isShowtime = showtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public void setBonusPoint(int bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }
}
