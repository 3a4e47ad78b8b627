/*
 * Generic holder of a list whose getter never returns null.
 */
package com.GarriRa.TongKai.entity;

import java.util.ArrayList;
import java.util.List;

public class BaseListInfo <T> {

    private List<T> list;

    public List<T> getList() {
        // When unset, returns a new empty list that is not stored, so adding to it changes nothing
        // here.
        return list == null ? new ArrayList<>() : list;
    }
}
