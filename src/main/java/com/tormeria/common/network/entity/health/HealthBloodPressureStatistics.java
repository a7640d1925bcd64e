/*
 * Holds a blood pressure summary: integer average systolic, diastolic and pulse values, plus a
 * list of chart entries that each carry those three values at one x position. There is no logic
 * here. The summary averages are stored separately from the list, so they are not recalculated
 * when the list changes.
 */
package com.tormeria.common.network.entity.health;

import java.util.List;

public class HealthBloodPressureStatistics {
    private int averageDiastolic;
    private int averagePulse;
    private int averageSystolic;
    /**
     * Null until setList is called. getList returns the stored reference.
     */
    private List<ListBean> list;

    public int getAverageDiastolic() {
        return averageDiastolic;
    }

    public int getAveragePulse() {
        return averagePulse;
    }

    public int getAverageSystolic() {
        return averageSystolic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAverageDiastolic(int averageDiastolic) {
        this.averageDiastolic = averageDiastolic;
    }

    public void setAveragePulse(int averagePulse) {
        this.averagePulse = averagePulse;
    }

    public void setAverageSystolic(int averageSystolic) {
        this.averageSystolic = averageSystolic;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One chart entry: average systolic and diastolic values and a pulse at position x, all ints.
     * Only the default constructor exists, so the setters fill the fields.
     */
    public static class ListBean {
        /**
         * averageDiastolicY : 67
         * averageSystolicY : 108
         * pulse : 58
         * x : 23
         */

        private int averageDiastolicY;
        private int averageSystolicY;
        private int pulse;
        private int x;

        public int getAverageDiastolicY() {
            return averageDiastolicY;
        }

        public int getAverageSystolicY() {
            return averageSystolicY;
        }

        public int getPulse() {
            return pulse;
        }

        public int getX() {
            return x;
        }

        public void setAverageDiastolicY(int averageDiastolicY) {
            this.averageDiastolicY = averageDiastolicY;
        }

        public void setAverageSystolicY(int averageSystolicY) {
            this.averageSystolicY = averageSystolicY;
        }

        public void setPulse(int pulse) {
            this.pulse = pulse;
        }

        public void setX(int x) {
            this.x = x;
        }
    }
}
