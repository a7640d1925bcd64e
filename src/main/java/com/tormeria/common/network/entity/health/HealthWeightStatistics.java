/*
 * Holds weight statistics as floats: the current, last, average, maximum and minimum weight, plus
 * an average BMI. It also keeps a list of points with an int x and a float y. The accessors only
 * store and return fields; the summary values are not derived from the list here.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

public class HealthWeightStatistics {

    /**
     * weight : 0
     * lastWeight : 0
     * avgWeight : 0
     * avgBmi : 0
     * maximum : 0
     * minimum : 0
     * list : [{"x":0,"y":57},{"x":1,"y":52.1},{"x":2,"y":55},{"x":3,"y":60},{"x":4,"y":60}]
     */

    private float weight;
    private float lastWeight;//最后的体重
    private float avgWeight;//平均体重
    private float avgBmi;//平均BMI
    private float maximum;//最大体重
    private float minimum;//最小体重
    /**
     * Null until setList is called, and returned by reference.
     */
    private List<ListBean> list;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public float getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(float avgWeight) {
        this.avgWeight = avgWeight;
    }

    public float getAvgBmi() {
        return avgBmi;
    }

    public void setAvgBmi(float avgBmi) {
        this.avgBmi = avgBmi;
    }

    public float getMaximum() {
        return maximum;
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
    }

    public float getMinimum() {
        return minimum;
    }

    public void setMinimum(float minimum) {
        this.minimum = minimum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * x : 0
         * y : 57
         */

        private int x;
        /**
         * A float, unlike the integer point classes, so fractional weights such as 52.1 are kept.
         */
        private float y;

        public ListBean (int x,float y){
            this.x=x;
            this.y=y;
        }
        public int getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
