/*
 * Read-only goods record: id, name, picture, a bonus point value and a goods type code; MallBean's
 * Goods extends it with an exchange count.
 */
package com.soldabex.feature_point.bean;

/**
 * 热门商品
 */
public class GoodsBean {
    private int id;
    private String name;
    private String picture;
    private int bonusPoint;
    private int goodsType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public int getGoodsType() {
        return goodsType;
    }
}
