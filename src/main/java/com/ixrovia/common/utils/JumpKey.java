/*
 * Holds the string keys that the sending and receiving sides of a screen jump both use to name
 * each passed value, so the two sides agree on the names. Every member is a public static final
 * String and nothing is computed; only the string values matter to whoever reads the data.
 */
package com.ixrovia.common.utils;

/**
 * description: //贯穿跳转全局的key
 */
public class JumpKey {
    /**
     * 跳转类型下发的key
     */
    public static final String JUMP_TYPE = "jumpType";

    /**
     * 用户的list
     */
    public static final String MEMBER_INFO = "memberInfoListData";

    /**
     * 下载讲义模式
     */
    public static final String DOWNLOAD_MODEL="DownloadModel";
    /**
     * 下载讲义模式,（针对于直播间的下载讲义）
     */
    public static final String SIGNAL_MODEL="signalDownloadModel";
    /**
     * 进入讲义类型  回放 直播  离线缓存
     */
    public static final String INTO_TYPE="intoType";
    /**
     * 课程id
     */
    public static final String COURSE_ID="courseId";
    /**
     * 父级id
     */
    public static final String PARENT_ID="parentID";
    /**
     * 父级名称
     */
    public static final String PARENT_NAME="parentName";
    /**
     * 课节信息
     */
    public static final String CHAPTER_INFO="chapterInfo";

    /**
     * 课程名称
     */
    public static final String COURSE_NAME ="courseName";

    /**
     * 讲义信息的实体类
     */
    public static final String HANDOUT_INFO = "handoutInfo";
    /**
     * 讲义类型的传递的key  由handoutInfo获取
     */
    public static final String HANDOUT_TYPE = "handoutType";
    /**
     * 图片地址
     */
    public static final String IMAGE_URL = "imageUrl";
    /**
     * 文件id
     */
    public static final String FILE_ID = "fileId";
    /**
     * 进入时的展现形式，是否网格展现
     */
    public static final String IS_GRID = "isGrid";

    public static final String NOTICE_LOOK_TYPE = "noticeLookType";

    /**
     * Its value uses an underscore, unlike most neighbouring camel-case values, and the receiver
     * must look it up by this exact string.
     */
    public static final String LIVE_INFO = "live_info";
    public static final String CLASS_ROOM_TYPE = "classroomType";
    public static final String CLASS_ROOM_ID = "classroomId";
    public static final String SELECT_STUDY = "selectStudy";
    public static final String LESSON_ID = "lessonId";
    public static final String SYS_USER_ID = "sysUserID";
    public static final String GROUP_NOTICE_ID = "groupNoticeId";
    /**
     * The stored key is the plain string "position", not the constant's name, so a lookup by that
     * literal reads the same value.
     */
    public static final String LIST_POSITION = "position";
    public static final String SYS_USER_STATE = "sysUserState";
    /**
     * Its value is "offline", which differs from the constant name, so a change to the value must
     * be matched on every reading side.
     */
    public static final String IS_OFFLINE = "offline";//是否离线
    public static final String WORK_STATE_ID = "workStateId";//id
    /**
     * Stored under "imageId"; WORK_STATE_IMAGE_INFO beside it carries the whole image entity
     * rather than just its id.
     */
    public static final String WORK_STATE_IMAGE_ID = "imageId";//id
    public static final String WORK_STATE_IMAGE_INFO = "imageInfo";//实体
    /**
     * 文件 实体类
     */
    public static final String FILE_INFO = "fileBean";
    /**
     * 用户列表
     */
    public static final String USER_LIST = "userList";
    /**
     * 自定义域名
     */
    public static final String CUSTOM_DOMAIN = "custom_domain";

    /**
     * 搜索类型
     */
    public static final String SEARCH_TYPE = "searchType";


    /**
     * 当前要打开的页面的类型，对应的id和content
     */
    public static final String REPLY_CONTENT = "replyContent";
    /**
     * Sent together with REPLY_CONTENT: this key tells the receiver which kind of page to open,
     * while REPLY_CONTENT carries its id and content.
     */
    public static final String REPLY_CONTENT_TYPE = "replyContentType";


}
