package com.tormeria.common.network.entity.health;

import java.util.List;

/*
 * 心率统计
 */
public class HealthCommonStatistics {
    /**
     * All summary values are floats, while the points below use int slots on x.
     */
    private int average;
    private List<ListBean> list;
    private int maximum;
    private int minimum;
    private int recently;


    public int getAverage() {
        return average;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getRecently() {
        return recently;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setRecently(int recently) {
        this.recently = recently;
    }


    /**
     * Each point carries a single y and also a minY/maxY range, and nothing here links the two.
     * The sample shows only x and y.
     */
    public static class ListBean {
        /**
         * x : 9
         * y : 638
         */

        private int maxY;
        private int minY;
        private int x;
        private int y;

        public int getMaxY() {
            return maxY;
        }

        public int getMinY() {
            return minY;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setMaxY(int maxY) {
            this.maxY = maxY;
        }

        public void setMinY(int minY) {
            this.minY = minY;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
