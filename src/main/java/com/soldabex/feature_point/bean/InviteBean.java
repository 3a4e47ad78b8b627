/*
 * Holds an invitation summary: how many friends were invited, the bonus points earned, and one
 * InviteFriends entry per invited friend with name, invite time, avatar and that friend's own
 * reward.
 */
package com.soldabex.feature_point.bean;

import java.util.List;

public class InviteBean {
    private int inviteFriendNumber;
    private int rewardBonusPoint;
    /**
     * Stays null until set, so callers must check it before iterating; an empty list and a missing
     * one are different states.
     */
    private List<InviteFriends> inviteFriendList;

    public int getInviteFriendNumber() {
        return inviteFriendNumber;
    }

    public void setInviteFriendNumber(int inviteFriendNumber) {
        this.inviteFriendNumber = inviteFriendNumber;
    }

    public int getRewardBonusPoint() {
        return rewardBonusPoint;
    }

    public void setRewardBonusPoint(int rewardBonusPoint) {
        this.rewardBonusPoint = rewardBonusPoint;
    }

    public List<InviteFriends> getInviteFriendList() {
        return inviteFriendList;
    }

    public void setInviteFriendList(List<InviteFriends> inviteFriendList) {
        this.inviteFriendList = inviteFriendList;
    }
    /**
     * Declared as a non-static inner class, so code creating it with new needs an enclosing
     * InviteBean, written as bean.new InviteFriends(), and each entry keeps a reference to that
     * outer object.
     */
    public class InviteFriends {
        private String username;
        private String inviteTime;
        private String avatar;
        private int rewardBonusPoint;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRewardBonusPoint() {
            return rewardBonusPoint;
        }

        public void setRewardBonusPoint(int rewardBonusPoint) {
            this.rewardBonusPoint = rewardBonusPoint;
        }
    }
}
