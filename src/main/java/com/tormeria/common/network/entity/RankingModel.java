/*
 * Ranking result made of two lists of the same entry type, globalRanking and myRanking. Each
 * ListBean entry carries one user's id, nickname, avatar, area, step count, rank number, member
 * flag and praise data. Both classes implement Serializable, so a whole result can be serialized,
 * and any field added to either class must itself be serializable for that to keep working.
 */
package com.tormeria.common.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜信息
 */
public class RankingModel implements Serializable {

    /**
     * Neither list gets a default; each stays null until its setter is called, so readers must
     * check for null.
     */
    private List<ListBean> globalRanking;
    private List<ListBean> myRanking;

    public List<ListBean> getGlobalRanking() {
        return globalRanking;
    }

    public List<ListBean> getMyRanking() {
        return myRanking;
    }

    public void setGlobalRanking(List<ListBean> globalRanking) {
        this.globalRanking = globalRanking;
    }

    public void setMyRanking(List<ListBean> myRanking) {
        this.myRanking = myRanking;
    }

    public static class ListBean implements Serializable {
        private String area;
        private String avatar;
        /**
         * Membership and praise are kept as int flags, not booleans; the code itself does not
         * define which values mean yes.
         */
        private int isMember;
        private int isPraise;
        private String nickName;
        private int praiseCount;
        /**
         * The rank is stored as given; nothing here checks it against the entry's place in the
         * list.
         */
        private int rankingNumber;
        private int stepCount;
        private int userId;

        public String getArea() {
            return area;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsMember() {
            return isMember;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getRankingNumber() {
            return rankingNumber;
        }

        public int getStepCount() {
            return stepCount;
        }

        public int getUserId() {
            return userId;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setRankingNumber(int rankingNumber) {
            this.rankingNumber = rankingNumber;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
