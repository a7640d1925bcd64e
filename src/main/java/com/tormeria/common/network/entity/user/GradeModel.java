/*
 * Serializable holder for a user's grade data: the current and next-grade figures on the outer
 * class, plus a list of ListBean entries, one per grade. Outer and nested fields share names but
 * not always types: experienceNum is a float here and an int in ListBean. Accessors store and
 * return values unchanged, so any ordering or calculation belongs to callers.
 */
package com.tormeria.common.network.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and previously serialized instances then fail
 * to deserialize.
 */
public class GradeModel implements Serializable {
    private float experienceNum;
    private int gradeNum;
    private String levelNum;
    private float needExperience;
    private String nextGradeName;
    private float nextInitialNum;
    private String nowLevelNum;
    private String url;
    /**
     * Stays null until setList is called, so callers must check for null before iterating.
     */
    private List<ListBean> list;

    public float getExperienceNum() {
        return experienceNum;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public String getLevelNum() {
        return levelNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public float getNeedExperience() {
        return needExperience;
    }

    public String getNextGradeName() {
        return nextGradeName;
    }

    public float getNextInitialNum() {
        return nextInitialNum;
    }

    public String getNowLevelNum() {
        return nowLevelNum;
    }

    public String getUrl() {
        return url;
    }

    public void setExperienceNum(float experienceNum) {
        this.experienceNum = experienceNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNeedExperience(float needExperience) {
        this.needExperience = needExperience;
    }

    public void setNextGradeName(String nextGradeName) {
        this.nextGradeName = nextGradeName;
    }

    public void setNextInitialNum(float nextInitialNum) {
        this.nextInitialNum = nextInitialNum;
    }

    public void setNowLevelNum(String nowLevelNum) {
        this.nowLevelNum = nowLevelNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Must stay Serializable because its instances travel inside the outer object's list. A
     * non-serializable element would make serializing a GradeModel throw NotSerializableException.
     */
    public static class ListBean implements Serializable {
        /**
         * An int here, while the outer experienceNum is a float, so copying the outer value into
         * this field needs an explicit narrowing cast.
         */
        private int experienceNum;
        private int gradeId;
        private int gradeNum;
        private String imgUrl;
        private int isGot;
        private String levelNum;
        /**
         * Kept as a long, unlike the other numeric fields, so a full millisecond-style timestamp
         * fits without overflow.
         */
        private long gotTime;

        public int getExperienceNum() {
            return experienceNum;
        }

        public long getGotTime() {
            return gotTime;
        }

        public int getGradeId() {
            return gradeId;
        }

        public int getGradeNum() {
            return gradeNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsGot() {
            return isGot;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public void setExperienceNum(int experienceNum) {
            this.experienceNum = experienceNum;
        }

        public void setGotTime(long gotTime) {
            this.gotTime = gotTime;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeNum(int gradeNum) {
            this.gradeNum = gradeNum;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsGot(int isGot) {
            this.isGot = isGot;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }
    }
}
