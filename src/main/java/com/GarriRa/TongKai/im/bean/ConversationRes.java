/*
 * Response holder pairing a GroupListResult with a UserList; both fields are null until set, and
 * the plain getters and setters apply no checks.
 */
package com.GarriRa.TongKai.im.bean;

public class ConversationRes {

    private GroupListResult groupListResult;
    private UserList userList;

    public GroupListResult getGroupListResult() {
        return groupListResult;
    }

    public void setGroupListResult(GroupListResult groupListResult) {
        this.groupListResult = groupListResult;
    }

    public UserList getUserList() {
        return userList;
    }

    public void setUserList(UserList userList) {
        this.userList = userList;
    }
}
