/*
 * Holds a float-valued health summary: average, maximum, minimum and most recent value, plus a
 * list of points. Each point carries a y value and a maxY/minY range at an int x. The accessors
 * only store and return fields, so the summary and the points are filled independently.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

/*
 * 心率统计
 */
public class HealthCommonFloatStatistics {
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
     * Unlike the integer point classes, this one has no argument constructor. y, maxY and minY are
     * floats, while x stays an int.
     */
    public static class ListBean {
        /**
         * x : 9
         * y : 638
         */

        private float maxY;
        private float minY;
        private int x;
        private float y;

        public float getMaxY() {
            return maxY;
        }

        public float getMinY() {
            return minY;
        }

        public int getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setMaxY(float maxY) {
            this.maxY = maxY;
        }

        public void setMinY(float minY) {
            this.minY = minY;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
