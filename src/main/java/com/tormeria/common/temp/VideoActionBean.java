/*
 * Records one video action for an item, stamped with the creation time in epoch milliseconds.
 * isReplay starts false and can only change through its public field.
 */
package com.tormeria.common.temp;

import androidx.annotation.NonNull;

public class VideoActionBean {
    public String itemId;
    public String action;
    public String duration;
    public long actionTime;
    public boolean isReplay;

    public VideoActionBean(String itemId,String action, String duration) {

        this.actionTime=System.currentTimeMillis();
        this.itemId=itemId;
        this.action=action;
        this.duration=duration;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels and values are joined with no separators.
        return "itemId:"+itemId+"action:"+action+"duration:"+duration+"actionTime:"+actionTime+"isReplay:"+isReplay;
    }
}
