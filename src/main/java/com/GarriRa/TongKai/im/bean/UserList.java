/*
 * A reply body holding one list of the shared module's UserInfo, with a getter only.
 */
package com.GarriRa.TongKai.im.bean;

import com.ixrovia.common.UserInfo;
import java.util.List;

/**
 * 会话中的老师或学生
 */
public class UserList {

    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
