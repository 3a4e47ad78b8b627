/*
 * Converts Tencent IM V2TIMConversation objects into flat ConversationBean rows for a conversation
 * list. transform copies the ids, avatar, name, unread count and draft. It builds a text summary
 * of the last message with getLastText and prefixes an @-mention label chosen by getAtInfoType and
 * getAtStr. It takes the draft timestamp instead of the last-message timestamp whenever a draft
 * exists. transformList runs transform over each conversation in order. tips and tipsColor are
 * never filled by transform and are left for callers to set.
 */
package com.GarriRa.TongKai.im.bean;

import android.text.TextUtils;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.LinkedList;
import java.util.List;

/**
 * 会话列表，Conversation实体
 */
public class ConversationBean {

    /**
     * 会话唯一标识
     */
    private String conversationID;
    /**
     * 单聊会话的UserID
     */
    private String userID;
    /**
     * 群聊会话的GroupID
     */
    private String groupID;
    /**
     * 群聊为群头像，单聊为对方头像
     */
    private String faceUrl;
    /**
     * 会话展示的名称
     */
    private String showName;
    /**
     * 最新消息的文本摘要
     */
    private String lastMessageStr;
    /**
     * 会话未读数
     */
    private int unreadCount;
    /**
     * 会话草稿文本
     */
    private String draftText;
    /**
     * 会话时间戳
     */
    private long timestamp;
    /**
     * 其他提示语
     */
    private List<String> tips;
    /**
     * Colour string for the tips; it is stored and returned unchanged and is not set by transform.
     */
    private String tipsColor;

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public String getTipsColor() {
        return tipsColor;
    }

    public void setTipsColor(String tipsColor) {
        this.tipsColor = tipsColor;
    }

    public ConversationBean() {
    }

    /**
     * Builds a list entry from an SDK conversation. The last message may be absent, in which case
     * its timestamp is taken as 0, and getLastText accepts null.
     */
    public static ConversationBean transform(V2TIMConversation conversation) {
        ConversationBean conversationbean = new ConversationBean();
        String conversationID = conversation.getConversationID();
        String userID = conversation.getUserID();
        String groupID = conversation.getGroupID();
        String faceUrl = conversation.getFaceUrl();
        V2TIMMessage lastMessage = conversation.getLastMessage();
        String showName = conversation.getShowName();
        int unreadCount = conversation.getUnreadCount();
        String draftText = conversation.getDraftText();
        long draftTimestamp = conversation.getDraftTimestamp();
        // With no last message the timestamp becomes 0, and getLastText returns an empty summary.
        long timestamp = null != lastMessage ? lastMessage.getTimestamp() : 0;
        String lastMessageStr = getLastText(lastMessage);

        conversationbean.setConversationID(conversationID);
        conversationbean.setUserID(userID);
        conversationbean.setGroupID(groupID);
        conversationbean.setFaceUrl(faceUrl);
        conversationbean.setShowName(showName);
        conversationbean.setLastMessageStr(lastMessageStr);

        // Prepends the mention label, for example the ui_at_me string followed by the last text,
        // only when the SDK reports at least one @ entry.
        if (null != conversation.getGroupAtInfoList() && conversation.getGroupAtInfoList().size() > 0) {
            conversationbean.setLastMessageStr(getAtStr(conversation.getGroupAtInfoList()) + conversationbean.getLastMessageStr());
        }
        conversationbean.setUnreadCount(unreadCount);
        conversationbean.setDraftText(draftText);
        // A null or empty draft keeps the last-message time; any non-empty draft switches to the
        // draft time, even if the last message is newer.
        conversationbean.setTimestamp(TextUtils.isEmpty(draftText) ? timestamp : draftTimestamp);
        return conversationbean;
    }

    /**
     * Maps the merged type to a string resource: 1 gives at-me, 2 gives at-all, 3 gives
     * at-all-and-me, and 0 gives an empty prefix. It reads the resources through
     * MainApplication.instance(), which must already exist.
     */
    private static String getAtStr(List<V2TIMGroupAtInfo> groupAtInfoList) {
        String atStr = "";
        int atType = getAtInfoType(groupAtInfoList);
        switch (atType) {
            case 1:
                atStr = MainApplication.instance().getString(R.string.ui_at_me);
                break;
            case 2:
                atStr = MainApplication.instance().getString(R.string.ui_at_all);
                break;
            case 3:
                atStr = MainApplication.instance().getString(R.string.ui_at_all_me);
                break;
            default:
                break;
        }
        return atStr;
    }

    /**
     * Merges every entry's flags before deciding. For example, one TIM_AT_ME entry plus one
     * TIM_AT_ALL entry gives 3, just as a single TIM_AT_ALL_AT_ME entry does. The priority is 3,
     * then 2, then 1, and unrecognised types, null or an empty list give 0.
     */
    private static int getAtInfoType(List<V2TIMGroupAtInfo> infoList) {
        int type = 0;
        if (null != infoList && !infoList.isEmpty()) {
            boolean atMeInfo = false, atAllInfo = false;
            for (V2TIMGroupAtInfo atInfo : infoList) {
                if (atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ME) {
                    atMeInfo = true;
                } else if (atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL) {
                    atAllInfo = true;
                } else if (atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME) {
                    atAllInfo = true;
                    atMeInfo = true;
                }
            }
            if (atAllInfo && atMeInfo) {
                return 3;
            }
            if (atAllInfo) {
                return 2;
            }
            if (atMeInfo) {
                return 1;
            }
        }
        return type;
    }

    /**
     * Requires a non-null list; the output keeps the input order in a new LinkedList.
     */
    public static List<ConversationBean> transformList(List<V2TIMConversation> list) {
        List<ConversationBean> conversationBeans = new LinkedList<>();
        for (V2TIMConversation resultItem : list) {
            ConversationBean item = transform(resultItem);
            conversationBeans.add(item);
        }
        return conversationBeans;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getLastMessageStr() {
        return lastMessageStr;
    }

    public void setLastMessageStr(String lastMessageStr) {
        this.lastMessageStr = lastMessageStr;
    }


    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 获取最新消息摘要
     *
     * @param v2TIMMessage 消息体
     * @return string 最新消息摘要
     */
    private static String getLastText(V2TIMMessage v2TIMMessage) {
        // Starts empty, so a null message or an element type that no branch matches yields an
        // empty summary.
        String lastMsg = "";
        if (null != v2TIMMessage) {
            // A locally revoked message gets a revoke notice instead of its content. In groups it
            // names the sender by name card, falling back to nickname; in one-to-one chats it says
            // only whether you or the other side revoked it.
            if (v2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                lastMsg = "";
                String userCardName;
                if (!TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                    userCardName = v2TIMMessage.isSelf() ? "您的消息已撤回" : (TextUtils.isEmpty(v2TIMMessage.getNameCard()) ? v2TIMMessage.getNickName() : v2TIMMessage.getNameCard()) + "的消息已撤回";
                } else {
                    userCardName = v2TIMMessage.isSelf() ? "您撤回了一条消息" : "对方撤回了一条消息";
                }
                lastMsg = userCardName;
            } else if (v2TIMMessage.isSelf()) {
                if (null != v2TIMMessage.getTextElem()) {
                    lastMsg = v2TIMMessage.getTextElem().getText();
                } else if (null != v2TIMMessage.getImageElem()) {
                    lastMsg = "[图片]";
                } else if (null != v2TIMMessage.getVideoElem()) {
                    lastMsg = "[视频]";
                } else if (null != v2TIMMessage.getFileElem()) {
                    lastMsg = "[文件]";
                } else if (null != v2TIMMessage.getSoundElem()) {
                    lastMsg = "[语音]";
                } else if (null != v2TIMMessage.getCustomElem()) {

                    // The custom payload is decoded with the platform default charset and parsed
                    // by Gson into MessageCustom. The known types get fixed bracketed labels,
                    // imCollect shows its content, and other types leave the summary empty. Any
                    // exception, such as malformed JSON or a null parse result, is swallowed and
                    // leaves the summary empty.
                    try {
                        String myData = new String(v2TIMMessage.getCustomElem().getData());
                        MessageCustom custom = new Gson().fromJson(myData, MessageCustom.class);
                        if (!TextUtils.isEmpty(custom.getType())){
                            if (custom.getType().equals("groupAnnouncement")){
                                lastMsg = "[班级公告]";
                            }else if (custom.getType().equals("qa")){
                                lastMsg = "[问答]";
                            }else if (custom.getType().equals("signSpecialContract")){
                                lastMsg = "[立即签署]";
                            }else if (custom.getType().equals("studyReport")){
                                lastMsg = "[学习报告]";
                            }else if (custom.getType().equals("imCollect")){
                                lastMsg = custom.getContent();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // Group messages from others follow the same element order as the sender's own
                // messages, with one extra final branch for group tips events.
                if (!TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                    if (null != v2TIMMessage.getTextElem()) {
                        lastMsg = "" + v2TIMMessage.getTextElem().getText();
                    } else if (null != v2TIMMessage.getImageElem()) {
                        lastMsg = "" + "[图片]";
                    } else if (null != v2TIMMessage.getVideoElem()) {
                        lastMsg = "" + "[视频]";
                    } else if (null != v2TIMMessage.getFileElem()) {
                        lastMsg = "" + "[文件]";
                    } else if (null != v2TIMMessage.getSoundElem()) {
                        lastMsg = "" + "[语音]";
                    } else if (null != v2TIMMessage.getCustomElem()) {
                        try {
                            String myData = new String(v2TIMMessage.getCustomElem().getData());
                            MessageCustom custom = new Gson().fromJson(myData, MessageCustom.class);
                            if (!TextUtils.isEmpty(custom.getType())){
                                if (custom.getType().equals("groupAnnouncement")){
                                    lastMsg = "" + "[班级公告]";
                                }else if (custom.getType().equals("qa")){
                                    lastMsg = "" + "[问答]";
                                }else if (custom.getType().equals("signSpecialContract")){
                                    lastMsg = "" + "[立即签署]";
                                }else if (custom.getType().equals("studyReport")){
                                    lastMsg = "" + "[学习报告]";
                                }else if (custom.getType().equals("imCollect")){
                                    lastMsg = "" + custom.getContent();
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if (null != v2TIMMessage.getGroupTipsElem()) {
                        // Builds the actor name for a group event, then the event type picks the
                        // phrase appended to it.
                        V2TIMGroupTipsElem tipsElem = v2TIMMessage.getGroupTipsElem();
                        int opType = tipsElem.getType();
                        String showUser = "";
                        // Joins member nicknames with a full-width comma and cuts off at the third
                        // name when there are more than three. For example, A,B,C,D,E gives
                        // "A，B等", while A,B,C gives "A，B，C".
                        if (tipsElem.getMemberList().size() > 0) {
                            List<V2TIMGroupMemberInfo> memberList = tipsElem.getMemberList();
                            for (int i = 0; i < memberList.size(); i++) {
                                V2TIMGroupMemberInfo info = memberList.get(i);
                                if (i == 0) {
                                    showUser += info.getNickName();
                                } else if (i == 2 && memberList.size() > 3) {
                                    showUser += "等";
                                    break;
                                } else {
                                    showUser += "，" + info.getNickName();
                                }
                            }
                        } else {
                            // With no member list the operator is named by name card, then friend
                            // remark, then nickname, and finally user ID, taking the first
                            // non-empty value.
                            String nameCard = tipsElem.getOpMember().getNameCard();
                            if (TextUtils.isEmpty(nameCard)) {
                                nameCard = tipsElem.getOpMember().getFriendRemark();
                            }
                            showUser = TextUtils.isEmpty(nameCard) ? tipsElem.getOpMember().getNickName() : nameCard;
                            if (TextUtils.isEmpty(showUser)) {
                                showUser = tipsElem.getOpMember().getUserID();
                            }
                        }
                        // The type checks are separate ifs, but each opType matches at most one of
                        // these constants, so only one phrase is written.
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN) {
                            lastMsg = showUser + "加入群组";
                        }
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE) {
                            lastMsg = showUser + "被邀请进群";
                        }
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT) {
                            lastMsg = showUser + "退出群组";
                        }
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED) {
                            lastMsg = showUser + "被踢出群组";
                        }
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN) {
                            lastMsg = showUser + "被设置管理员";
                        }
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN) {
                            lastMsg = showUser + "被取消管理员";
                        }
                        // Each change overwrites lastMsg, and every change except the last one
                        // resets it to the name plus "、". With a name change followed by an avatar
                        // change, only the avatar phrase remains after the loop.
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
                            List<V2TIMGroupChangeInfo> changeInfoList = tipsElem.getGroupChangeInfoList();
                            for (int i = 0; i < changeInfoList.size(); i++) {
                                V2TIMGroupChangeInfo info = changeInfoList.get(i);
                                int infoType = info.getType();
                                if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                                    // Values are passed through TUIKitConstants.covert2HTMLString
                                    // before being appended to the phrase.
                                    lastMsg = showUser + "修改群名称为" + TUIKitConstants.covert2HTMLString(info.getValue());
                                } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                                    lastMsg = showUser + "修改群公告为" + TUIKitConstants.covert2HTMLString(info.getValue());
                                } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER) {
                                    lastMsg = showUser + "转让群主给" + TUIKitConstants.covert2HTMLString(info.getValue());
                                } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL) {
                                    lastMsg = showUser + "修改了群头像";
                                } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION) {
                                    lastMsg = showUser + "修改群介绍为" + TUIKitConstants.covert2HTMLString(info.getValue());
                                }
                                if (i < changeInfoList.size() - 1) {
                                    lastMsg = showUser + "、";
                                }
                            }
                        }
                        // Only the first member change is read. A positive mute time in seconds is
                        // formatted by DateTimeUtil.formatSeconds and quoted, and zero or less is
                        // reported as unmuted.
                        if (opType == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE) {
                            List<V2TIMGroupMemberChangeInfo> changeInfoList = tipsElem.getMemberChangeInfoList();
                            if (changeInfoList.size() > 0) {
                                V2TIMGroupMemberChangeInfo v2TIMGroupMemberChangeInfo = changeInfoList.get(0);
                                long muteTime = v2TIMGroupMemberChangeInfo.getMuteTime();
                                if (muteTime > 0) {
                                    lastMsg = showUser + "被禁言\"" + DateTimeUtil.formatSeconds(muteTime) + "\"";
                                } else {
                                    lastMsg = showUser + "被取消禁言";
                                }
                            }
                        }
                    }
                } else {
                    // One-to-one messages from others use the same element order and custom
                    // handling as the sender's own messages, without group tips.
                    if (null != v2TIMMessage.getTextElem()) {
                        lastMsg = v2TIMMessage.getTextElem().getText();
                    } else if (null != v2TIMMessage.getImageElem()) {
                        lastMsg = "[图片]";
                    } else if (null != v2TIMMessage.getVideoElem()) {
                        lastMsg = "[视频]";
                    } else if (null != v2TIMMessage.getFileElem()) {
                        lastMsg = "[文件]";
                    } else if (null != v2TIMMessage.getSoundElem()) {
                        lastMsg = "[语音]";
                    } else if (null != v2TIMMessage.getCustomElem()) {
                        try {
                            String myData = new String(v2TIMMessage.getCustomElem().getData());
                            MessageCustom custom = new Gson().fromJson(myData, MessageCustom.class);
                            if (!TextUtils.isEmpty(custom.getType())){
                                if (custom.getType().equals("groupAnnouncement")){
                                    lastMsg = "[班级公告]";
                                }else if (custom.getType().equals("qa")){
                                    lastMsg = "[问答]";
                                }else if (custom.getType().equals("signSpecialContract")){
                                    lastMsg = "[立即签署]";
                                }else if (custom.getType().equals("studyReport")){
                                    lastMsg = "[学习报告]";
                                }else if (custom.getType().equals("imCollect")){
                                    lastMsg = custom.getContent();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return lastMsg;
    }
}
