/*
 * Dispatches taps on chat list items by the numeric type in each view's ViewHolderTag, and
 * consumes long taps. Voice taps are handled here: they toggle playback through the MediaPlayTools
 * instance and keep the playing row in the ChatAdapter's mVoicePosition so the list can redraw.
 * Every other type passes the tag's message, position, logistics or tab fields on to a
 * ChatActivity method.
 */
package com.m7.imkfsdk.chat.listener;

import android.view.View;

import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.adapter.ChatAdapter;
import com.m7.imkfsdk.chat.holder.ViewHolderTag;
import com.m7.imkfsdk.utils.MediaPlayTools;
import com.moor.imkf.db.dao.MessageDao;
import com.moor.imkf.model.entity.FromToMessage;

/**
 * 聊天列表 view 的点击事件
 */
public class ChatListClickListener implements View.OnClickListener, View.OnLongClickListener {
    private ChatActivity mContext;

    public ChatListClickListener(ChatActivity activity, String type) {
        mContext = activity;
    }

    @Override
    public void onClick(View v) {
        // Each clickable view must carry a ViewHolderTag; type picks the branch and the other tag
        // fields feed the handler.
        ViewHolderTag tag = (ViewHolderTag) v.getTag();
        final FromToMessage detail = tag.detail;         //获取消息
        int clickType = tag.type;
        switch (clickType) {
            case 2: //语音消息
                if(detail == null)return;
                final MediaPlayTools mediaPlayer = MediaPlayTools.getInstance();
                final ChatAdapter chatAdapter = mContext.getChatAdapter();
                // Stopping first means a tap on a different voice row replaces whatever is
                // playing.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                // A tap on the row already marked as playing only stops it. For example, with
                // position 3 playing, tapping 3 stops it and resets the marker to -1, while
                // tapping 5 stops 3, then plays 5 and marks it.
                if(chatAdapter.mVoicePosition == tag.position){
                    chatAdapter.mVoicePosition = -1;
                    chatAdapter.notifyDataSetChanged();
                    return;
                }
                // Marks the voice as heard and hides its unread dot. The message is written back
                // to the DAO whether or not it changed.
                if (detail.unread2!= null && detail.unread2.equals("1")) {
                    detail.unread2 ="0";
                    tag.holder.voiceUnread.setVisibility(View.GONE);
                }
                MessageDao.getInstance().updateMsgToDao(detail);
                chatAdapter.notifyDataSetChanged();
                // Registered before playVoice, so when playback ends the marker is cleared and the
                // row redrawn.
                mediaPlayer.setOnVoicePlayCompletionListener(new MediaPlayTools.OnVoicePlayCompletionListener() {

                    @Override
                    public void OnVoicePlayCompletion() {
                        chatAdapter.mVoicePosition = -1;
                        chatAdapter.notifyDataSetChanged();
                    }
                });
                mediaPlayer.playVoice(tag.detail.filePath,false);
                chatAdapter.setVoicePosition(tag.position);
                chatAdapter.notifyDataSetChanged();
                break;
            case 4: //重发消息
                mContext.resendMsg(detail,tag.position);
                break;
            case 10: //物流
                mContext.handleOnClickOfLogisticsItem(tag._id,tag.current,tag.orderInfoBean);
                break;
            case 11: //物流 更多
                mContext.handleOnClickOfLogisticsMore(tag.target,tag._id);
                break;
            // Types 12 and 14 share the shop handler.
            case 12:
            case 14: //物流 店铺相关
                mContext.handleOnClickOfLogisticsShop(tag.target);
                break;
            case 13: //物流进度消息  查看更多
                mContext.handleOnClickOfLogisticsProgressMore(tag.detail);
                break;
            // Types 7 and 8 send the same message, tagged "cardInfo" or "newCardInfo".
            case 7:
                mContext.sendCardMsg(detail,"cardInfo");
                break;
            case 8:
                mContext.sendCardMsg(detail,"newCardInfo");
                break;
            case 16:
                mContext.handleTab_QusetionMoreClick(tag.tabtitle,tag.tabquestions);
                break;
            case 15:  //已取消调查
                mContext.dealCancelInvestigateClick(tag.detail);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        ViewHolderTag tag = (ViewHolderTag) v.getTag();
        FromToMessage detail = tag.detail;         //获取消息
        // Returning true marks the long click as consumed.
        return true;
    }

}
