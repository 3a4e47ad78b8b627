package com.GarriRa.TongKai.im.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * A friend row under a class in the contacts' class tree: his user id, name and avatar.
 */
public class FriendEntity extends BaseNode {
    private String userID;
    private String name;
    private String avatar;

    public FriendEntity(String userID, String name, String avatar) {
        this.userID = userID;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
