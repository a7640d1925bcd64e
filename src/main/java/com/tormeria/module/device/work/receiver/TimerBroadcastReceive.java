/*
 * Asks the watch to sync its time on every tenth minute of the hour, using the wall-clock minute
 * at the moment the broadcast arrives.
 */
package com.tormeria.module.device.work.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;

import java.util.Calendar;

/**
 *Description :时间监听
 */
public class TimerBroadcastReceive extends BroadcastReceiver {
    private static final String TAG = "TimerBroadcastReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance(); //得到日历
        int min = calendar.get(Calendar.MINUTE);
        // Only the minute is checked. Broadcasts at 9:30:00 and 9:30:59 both trigger a sync, and
        // one at 9:31 does nothing. Two broadcasts within one such minute each send a sync.
        switch (min) {
            case 0:
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setTimeSync());
                break;
            default:
                break;
        }
    }
}
