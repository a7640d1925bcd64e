/*
 * Nordic DFU service that points its notifications at NotificationActivity and reports debug mode.
 * Any exception from the base intent handling is logged and turned into two local broadcasts: an
 * abort request, then an error that reports a disconnected device and carries the request's device
 * address.
 */
package com.tormeria.module.device.ota;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormeria.common.log.LogUtils;

import no.nordicsemi.android.dfu.DfuBaseService;

public class NordicDfuService extends DfuBaseService {

    @Nullable
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return true;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            super.onHandleIntent(intent);
        } catch (Exception e) {
            LogUtils.e("NordicOtaMgr", "onHandleIntent error: ", e);
            stop();
            Intent error = new Intent(BROADCAST_ERROR);
            error.putExtra(EXTRA_DATA, ERROR_DEVICE_DISCONNECTED);
            error.putExtra(EXTRA_ERROR_TYPE, ERROR_TYPE_OTHER);
            // A null intent still yields the error broadcast, just without a device address.
            if (intent != null) {
                error.putExtra(EXTRA_DEVICE_ADDRESS, intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(error);
        }
    }

    private void stop() {
        // Posts the DFU library's broadcast action locally with action code 2.
        Intent intent = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        intent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
