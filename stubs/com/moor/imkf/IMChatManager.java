// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): the unread count of a
// visitor's messages, taken from the stand-in's own message store instead of 7moor's server.
package com.moor.imkf;

import com.moor.imkf.db.dao.MessageDao;
import com.moor.imkf.model.entity.FromToMessage;

public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();

    public interface OnUnReadCountListener {
        void onUnReadCount(int unReadCount);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void getMsgUnReadCountFromService(String accessId, String userName, String userId, OnUnReadCountListener listener) {
        int count = 0;
        for (FromToMessage message : MessageDao.getInstance().getMessages()) {
            if ("1".equals(message.unread2)) {
                count++;
            }
        }
        listener.onUnReadCount(count);
    }
}
