/*
 * Holds a blood glucose summary as float values for average, maximum, minimum and most recent
 * reading. It also keeps a list of chart entries, each giving the highest and lowest value at one
 * x position along with an int type tag for each. The accessors only store and return fields;
 * nothing here computes the summary from the list.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

/**
 * 血糖统计
 */
public class HealthBloodGlucoseStatistics {
    private float average;
    /**
     * Null until setList is called, and returned by reference.
     */
    private List<ListBean> list;
    private float maximum;
    private float minimum;
    private float recently;

    public float getAverage() {
        return average;
    }

    public List<ListBean> getList() {
        return list;
    }

    public float getMaximum() {
        return maximum;
    }

    public float getMinimum() {
        return minimum;
    }

    public float getRecently() {
        return recently;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setRecently(float recently) {
        this.recently = recently;
    }


    /**
     * One chart column. maxY and minY are float readings at x, and maxType and minType are
     * separate int tags attached to those two readings. There is no declared constructor, so the
     * default no-argument one is used and the setters fill the fields.
     */
    public static class ListBean {
        /**
         * maxType : 1
         * maxY : 22.6
         * minType : 2
         * minY : 22.6
         * x : 0
         */

        private int maxType;
        private float maxY;
        private int minType;
        private float minY;
        private int x;

        public int getMaxType() {
            return maxType;
        }

        public float getMaxY() {
            return maxY;
        }

        public int getMinType() {
            return minType;
        }

        public float getMinY() {
            return minY;
        }

        public int getX() {
            return x;
        }

        public void setMaxType(int maxType) {
            this.maxType = maxType;
        }

        public void setMaxY(float maxY) {
            this.maxY = maxY;
        }

        public void setMinType(int minType) {
            this.minType = minType;
        }

        public void setMinY(float minY) {
            this.minY = minY;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
