// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): its message store, kept
// in memory.
package com.moor.imkf.db.dao;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    private static final MessageDao INSTANCE = new MessageDao();
    private final List<FromToMessage> messages = new ArrayList<>();

    public static MessageDao getInstance() {
        return INSTANCE;
    }

    public List<FromToMessage> getMessages() {
        return messages;
    }

    public void updateMsgToDao(FromToMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }
}
