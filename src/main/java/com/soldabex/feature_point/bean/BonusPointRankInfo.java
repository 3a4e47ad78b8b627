/*
 * The current user's ranking result: their own user id, rank, earned and remaining bonus points,
 * plus a list of RankListBean entries. Each entry repeats a user id, rank and earned points
 * together with a display name and avatar, so one list row can be drawn from its entry alone.
 * There are no setters, so the fields are filled from outside.
 */
package com.soldabex.feature_point.bean;

import java.util.List;

/**
 * 群积分排行：自己的名次（0 为不参与排名）、积分和榜单
 */
public class BonusPointRankInfo {
    private int userID;
    private int rank;
    private int incomeBonusPoint;
    private int currentLeftBonusPoint;
    private List<RankListBean> rankList;

    public int getUserID() {
        return userID;
    }

    public int getRank() {
        return rank;
    }

    public int getIncomeBonusPoint() {
        return incomeBonusPoint;
    }

    public int getCurrentLeftBonusPoint() {
        return currentLeftBonusPoint;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean {
        private int userID;
        private int rank;
        private String name;
        private String avatar;
        private int incomeBonusPoint;

        public int getUserID() {
            return userID;
        }

        public int getRank() {
            return rank;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIncomeBonusPoint() {
            return incomeBonusPoint;
        }
    }
}
