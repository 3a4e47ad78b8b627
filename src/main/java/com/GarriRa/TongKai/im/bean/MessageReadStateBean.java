/*
 * Records one message's read state, its id, a second id for the update and a position, and prints
 * them all in toString for logging.
 */
package com.GarriRa.TongKai.im.bean;

public class MessageReadStateBean {
    private String messageId;
    //更新的id
    private String updateMessageId;
    /**
     * Null until setReadState is called.
     */
    private MeassageReadState readState;
    /**
     * Starts at 0, so a bean whose position was never set looks like position 0.
     */
    private int meassagePostion = 0;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public MeassageReadState getReadState() {
        return readState;
    }

    public void setReadState(MeassageReadState readState) {
        this.readState = readState;
    }

    public int getMeassagePostion() {
        return meassagePostion;
    }

    public void setMeassagePostion(int meassagePostion) {
        this.meassagePostion = meassagePostion;
    }

    public String getUpdateMessageId() {
        return updateMessageId;
    }

    public void setUpdateMessageId(String updateMessageId) {
        this.updateMessageId = updateMessageId;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls, which appear as the text null.
        return "MessageReadStateBean{" +
                "messageId='" + messageId + '\'' +
                ", updateMessageId='" + updateMessageId + '\'' +
                ", readState=" + readState +
                ", meassagePostion=" + meassagePostion +
                '}';
    }
}
