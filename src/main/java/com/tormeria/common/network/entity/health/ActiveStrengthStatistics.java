/*
 * Holds an activity-intensity statistics summary with the same layout as the heat statistics: an
 * average, a total, percentage shares for walking, running, cycling, exercise and other, and a
 * list of integer x/y points. It is a separate type with its own point class, so instances of the
 * two are not interchangeable. Its accessors only store and return fields.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

/*
 * 活动强度统计
 */
public class ActiveStrengthStatistics {
    private int avg;
    private int cyclePercent;
    private int exercisePercent;
    /**
     * Null until setList is called. The getter returns the stored reference, not a copy.
     */
    private List<ListBean> list;
    private int otherPercent;
    private int runPercent;
    private int total;
    private int walkPercent;

    public int getAvg() {
        return avg;
    }

    public int getCyclePercent() {
        return cyclePercent;
    }

    public int getExercisePercent() {
        return exercisePercent;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getOtherPercent() {
        return otherPercent;
    }

    public int getRunPercent() {
        return runPercent;
    }

    public int getTotal() {
        return total;
    }

    public int getWalkPercent() {
        return walkPercent;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public void setCyclePercent(int cyclePercent) {
        this.cyclePercent = cyclePercent;
    }

    public void setExercisePercent(int exercisePercent) {
        this.exercisePercent = exercisePercent;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOtherPercent(int otherPercent) {
        this.otherPercent = otherPercent;
    }

    public void setRunPercent(int runPercent) {
        this.runPercent = runPercent;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWalkPercent(int walkPercent) {
        this.walkPercent = walkPercent;
    }

    /**
     * This point class has its own two-argument constructor and is a different type from the heat
     * statistics point, even though both hold the same two ints.
     */
    public static class ListBean {
        private int x;
        private int y;

        public ListBean (int x,int y){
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
