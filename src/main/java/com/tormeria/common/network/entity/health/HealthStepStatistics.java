/*
 * Holds step statistics: a long appTime, an average and total step count, a total distance as a
 * double, a total calorie count, and a list of integer x/y points. There is no computation; each
 * accessor stores or returns one field.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

public class HealthStepStatistics {


    /**
     * appTime : 0
     * avgStep : 0
     * countDistance : 0.0
     * countKcal : 0
     * countStep : 0
     * list : [{"x":0,"y":10},{"x":0,"y":600},{"x":0,"y":100},{"x":0,"y":1000},{"x":0,"y":500},{"x":0,"y":2200},{"x":0,"y":8100}]
     */

    private long appTime;
    private int avgStep;
    private double countDistance;
    private int countKcal;
    private int countStep;
    /**
     * Null until setList is called. The getter returns the stored list itself.
     */
    private List<ListBean> list;

    public long getAppTime() {
        return appTime;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public int getAvgStep() {
        return avgStep;
    }

    public void setAvgStep(int avgStep) {
        this.avgStep = avgStep;
    }

    public double getCountDistance() {
        return countDistance;
    }

    public void setCountDistance(double countDistance) {
        this.countDistance = countDistance;
    }

    public int getCountKcal() {
        return countKcal;
    }

    public void setCountKcal(int countKcal) {
        this.countKcal = countKcal;
    }

    public int getCountStep() {
        return countStep;
    }

    public void setCountStep(int countStep) {
        this.countStep = countStep;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An integer chart point. The only constructor takes both coordinates.
     */
    public static class ListBean {
        /**
         * x : 0
         * y : 10
         */

        private int x;
        private int y;

        public ListBean (int x,int y){
            this.x=x;
            this.y=y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
