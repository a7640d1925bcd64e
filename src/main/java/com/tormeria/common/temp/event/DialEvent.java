/*
 * Event carrying a dial-install stage and a progress value. Building one whose type is
 * TYPE_SUCCESS also reports the install-dial integral task as done.
 */
package com.tormeria.common.temp.event;

import com.tormeria.common.work.IntegralTaskBiz;

public class DialEvent {

    public static final int TYPE_START = 0;
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_FAIL = -1;

    private int type;
    private int progress;

    /**
     * Progress defaults to 0.
     */
    public DialEvent(int type) {
        this(type, 0);
    }

    public DialEvent(int type, int progress) {
        this.type = type;
        this.progress = progress;
        // The task is reported once per success event constructed. Calling setType with
        // TYPE_SUCCESS later does not report it.
        if (type == TYPE_SUCCESS) {
            IntegralTaskBiz.integralTaskDone(IntegralTaskBiz.TASK_OTHER_INSTALL_DIAL);
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }
}
