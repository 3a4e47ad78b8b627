/*
 * Binds assistant notification messages into rows showing time, a title chosen from the message
 * class, the text content, and an exam name that is hidden when empty.
 */
package com.GarriRa.TongKai.im.adapter;

import com.GarriRa.TongKai.R;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.bean.AssistantMessageListInfo;

import java.util.List;

/**
 * 类名: ChatAssistantAdapter
 * 功能描述:暖心助手adapter
 */
public class ChatAssistantAdapter extends BaseQuickAdapter<AssistantMessageListInfo.AssistantMessageInfo, BaseViewHolder> {
    public ChatAssistantAdapter(List<AssistantMessageListInfo.AssistantMessageInfo> data) {
        super(R.layout.adapter_chat_assistant, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistantMessageListInfo.AssistantMessageInfo info) {
        // Message time is in seconds and is multiplied by 1000L into milliseconds; the long
        // literal keeps the product from overflowing int. Format is month, day, hour:minute.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(info.getMsgTime() * 1000L,"MM月dd日 HH:mm"))
                .setText(R.id.tv_msg_title,getTitle(info.getMsgClass()))
                .setText(R.id.tv_msg_content,info.getMsgContent().getText())
                .setGone(R.id.tv_exam_name,StringUtils.isEmpty(info.getExamName()))
                .setText(R.id.tv_exam_name,info.getExamName());
    }
    /**
     * Maps each known class key to a Chinese title; any other key yields "类型错误". A null msgClass
     * throws NullPointerException in the String switch.
     */
    private String getTitle(String msgClass){
        String title = "";
        switch (msgClass) {
            case "handout":
                title = "讲义更新";
                break;
            case "materials":
                title = "学习资料更新";
                break;
            case "course":
                title = "课程更新";
                break;
            case "live":
                title = "直播提醒";
                break;
            case "study_plan":
                title = "学习计划更新";
                break;
            default:
                title = "类型错误";
        }
        return title;
    }
}
