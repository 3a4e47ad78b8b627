// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): one chat message.
package com.moor.imkf.model.entity;

public class FromToMessage {
    // "1" while unread
    public String unread2;
    public String filePath;
    public String message;
}
