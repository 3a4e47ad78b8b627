/*
 * Wrapper that holds one LiveGoodsInfo in goods, which stays null unless it was filled.
 */
package com.ixrovia.common.entity;

/**
 * 长连接推送的商品展示消息
 */
public class LiveGoodsResponseInfo {
    private LiveGoodsInfo goods;

    public LiveGoodsInfo getGoods() {
        return goods;
    }
}
