/*
 * Holds the history keyword list, returning an empty list instead of null when none has been set.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordInfo {
    private List<String> historyKeywords;

    public List<String> getHistoryKeywords() {
        // The empty list is new on each call and is not stored, so adding to it changes nothing
        // here; use setHistoryKeywords.
        if (historyKeywords == null) {
            return new ArrayList<>();
        }
        return historyKeywords;
    }

    public void setHistoryKeywords(List<String> historyKeywords) {
        this.historyKeywords = historyKeywords;
    }
}
