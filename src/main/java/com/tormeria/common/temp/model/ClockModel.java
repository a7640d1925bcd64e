/*
 * Serializable alarm entry: on/off state, hour and minute, tip text, a repeat string, remind flags
 * and an invalid-alarm marker. Every field is set together by the single constructor and can be
 * changed one at a time through its setter.
 */
package com.tormeria.common.temp.model;

import java.io.Serializable;

public class ClockModel implements Serializable {

    private boolean open;
    private int hour;
    private int min;
    private String tip;
    private String repeat;
    private int remindFlags;
    /**
     * Set only by the constructor or setInvalidAlarm, and read back through isInvalidAlarm.
     */
    private boolean isInvalidAlarm;

    /**
     * Values are stored exactly as given, with no range checks on hour or minute and no null
     * checks on the strings.
     */
    public ClockModel(boolean open, int hour, int min, String tip, String repeat, int remindFlags,boolean isInvalidAlarm) {
        this.open = open;
        this.hour = hour;
        this.min = min;
        this.tip = tip;
        this.repeat = repeat;
        this.remindFlags = remindFlags;
        this.isInvalidAlarm=isInvalidAlarm;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getRemindFlags() {
        return remindFlags;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTip() {
        return tip;
    }

    public boolean isInvalidAlarm() {
        return isInvalidAlarm;
    }

    public boolean isOpen() {
        return open;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setInvalidAlarm(boolean invalidAlarm) {
        isInvalidAlarm = invalidAlarm;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRemindFlags(int remindFlags) {
        this.remindFlags = remindFlags;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
