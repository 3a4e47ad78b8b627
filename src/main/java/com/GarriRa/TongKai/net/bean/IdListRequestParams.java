/*
 * A request body holding one id list, set at construction and without any getter.
 */
package com.GarriRa.TongKai.net.bean;

import java.util.List;

/**
 * 按 id 列表查询的请求体
 */
public class IdListRequestParams {

    private List<Integer> idList;

    public IdListRequestParams(List<Integer> idList) {
        this.idList = idList;
    }
}
