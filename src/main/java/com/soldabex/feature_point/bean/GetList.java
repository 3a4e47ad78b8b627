/*
 * Holds one titled bonus-point entry with its point amount, its creation time kept as a raw
 * string, and a show-time flag, all read and written through plain accessors.
 */
package com.soldabex.feature_point.bean;

public class GetList {
    private String title;
    private int bonusPoint;
    /**
     * The accessors are isShowtime and setShowtime, so bean-based tools see a property named
     * showtime rather than the field name.
     */
    private boolean isShowtime;
    private String createdAt;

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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
