/*
 * Wraps a list of ConversationBean rows. When the field is null the getter returns a fresh empty
 * ArrayList that is never stored, so anything added to it is lost.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.ArrayList;
import java.util.List;

public class ConversationResult {

    List<ConversationBean> conversationList;

    public List<ConversationBean> getConversationList() {
        return null == conversationList ? new ArrayList<>() : conversationList;
    }

    public void setConversationList(List<ConversationBean> conversationList) {
        this.conversationList = conversationList;
    }
}
