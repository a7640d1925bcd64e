/*
 * Holds MET statistics: integer sum, average and goal values, plus a list of integer x/y points.
 * All members only store and return values.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

public class HealthMetStatistics {
    private int avgMet;
    private int goalMet;
    /**
     * Null until setList is called, and returned without copying.
     */
    private List<ListBean> list;
    private int sumMet;

    public int getAvgMet() {
        return avgMet;
    }

    public int getGoalMet() {
        return goalMet;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getSumMet() {
        return sumMet;
    }

    public void setAvgMet(int avgMet) {
        this.avgMet = avgMet;
    }

    public void setGoalMet(int goalMet) {
        this.goalMet = goalMet;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSumMet(int sumMet) {
        this.sumMet = sumMet;
    }

    /**
     * The only constructor takes both x and y, so each point is created with both coordinates.
     */
    public static class ListBean {
        /**
         * x : 0
         * y : 45
         */

        private int x;
        private int y;

        public ListBean (int x ,int y){
            this.x=x;
            this.y=y;
        }
        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
