package com.ixrovia.common.utils;

/**
 * description: 事件code
 */
public class EventCode {


    /**
     * im搜索关键字为备注的时候点击保存
     */
    public static final int EVENT_IM_USER_REMARK_SUCCESS = 10002;

    /**
     * im 搜索
     */
    public static final int EVENT_IM_SEARCH = 10003;

    /**
     * im搜索中点击了条目
     */
    public static final int EVENT_SAVE_IM_SEARCH = 10004;

    /**
     * 进入了聊天
     */
    public static final int EVENT_ENTER_INTO_CHAT = 10005;

    /**
     * 添加了回复内容
     */
    public static final int EVENT_ADD_REPLAY_CONTENT = 11005;

    /**
     * 打开作业浏览历史的日期列表
     */
    public static final int EVENT_DAY_LIST = 11006;

    /**
     * 删除公告成功
     */
    public static final int EVENT_DELETE_SUCCESS = 11008;

    /**
     * 讲义下载成功
     */
    public static final int HANDOUT_DOWNLOAD_SUCCESS = 12000;

    /**
     * 保存成功
     */
    public static final int EVENT_SAVE_SUCCESS = 11007;

    /**
     * 公告账号点赞成功
     */
    public static final int EVENT_NOTICE_LIKE_SUCCESS = 11001;

    /**
     * 公告顶置成功
     */
    public static final int EVENT_NOTICE_TOP_SUCCESS = 11002;

    /**
     * 公告标记已读成功
     */
    public static final int EVENT_NOTICE_READ_SUCCESS = 11003;

    /**
     * 查看图片
     */
    public static final int EVENT_NOTICE_LOOK_IMG = 11004;

    /**
     * 直播间 直播视频开始播放
     */
    public static final int EVENT_LIVE_VIDEO_STATE = 12001;

    /**
     * 发起人收到活动消息
     */
    public static final int EVENT_FORM_PUSH = 14001;

    /**
     * 发起人更改活动地址
     */
    public static final int EVENT_UPDATE_ADDRESS = 14002;

    /**
     * 复制文本
     */
    public static final int EVENT_COPY_TEXT = 15001;
    /**
     * 发送图片预览
     */
    public static final int EVENT_SEND_IMG = 15002;
}
