/*
 * Holds sleep statistics: percentage-style ratios for awake, deep and light sleep, a total
 * duration, and a list of chart entries with one value for each stage at an x position. The
 * accessors only store and return fields, so nothing checks that the three ratios add up to any
 * total.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

public class HealthSleepStatistics {
    private int awakeRatio;
    private int deepRatio;
    /**
     * Null until setList is called, and returned by reference.
     */
    private List<ListBean> list;
    private int shallowRatio;
    private int sumDuration;

    public int getAwakeRatio() {
        return awakeRatio;
    }

    public int getDeepRatio() {
        return deepRatio;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getShallowRatio() {
        return shallowRatio;
    }

    public int getSumDuration() {
        return sumDuration;
    }

    public void setAwakeRatio(int awakeRatio) {
        this.awakeRatio = awakeRatio;
    }

    public void setDeepRatio(int deepRatio) {
        this.deepRatio = deepRatio;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setShallowRatio(int shallowRatio) {
        this.shallowRatio = shallowRatio;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    /**
     * One chart column holding integer awake, deep and light values at position x. Only the
     * default constructor exists.
     */
    public static class ListBean {
        /**
         * awakeY : 58
         * deepY : 87
         * shallowY : 70
         * x : 0
         */

        private int awakeY;
        private int deepY;
        private int shallowY;
        private int x;

        public int getAwakeY() {
            return awakeY;
        }

        public int getDeepY() {
            return deepY;
        }

        public int getShallowY() {
            return shallowY;
        }

        public int getX() {
            return x;
        }

        public void setAwakeY(int awakeY) {
            this.awakeY = awakeY;
        }

        public void setDeepY(int deepY) {
            this.deepY = deepY;
        }

        public void setShallowY(int shallowY) {
            this.shallowY = shallowY;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
