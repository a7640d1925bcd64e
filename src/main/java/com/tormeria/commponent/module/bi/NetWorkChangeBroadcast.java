/*
 * Reacts to connectivity broadcasts by comparing the active network from ConnectivityManager with
 * the "networkInfo" extra carried by the intent. It posts the network event unconditionally, then,
 * when a network is available, asks PageEventManager to upload cached tracking events, starts the
 * device service's socket and posts status true; otherwise it posts status false.
 */
package com.tormeria.commponent.module.bi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tormeria.common.EventMgr;
import com.tormeria.common.log.LogUtils;
import com.tormeria.commponent.ServiceManager;

public class NetWorkChangeBroadcast extends BroadcastReceiver {
    private static final String TAG = "NetWorkChangeBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        Bundle extras = intent.getExtras();
        NetworkInfo networkInfo = (NetworkInfo) extras.get("networkInfo");
        EventMgr.getNetWorkEvent().post(true);
        if (netInfo != null && netInfo.isAvailable()) {
            if ("WIFI".equals(netInfo.getTypeName())) {//当前使用无线网络
                // On wifi, cached events are uploaded only when the broadcast's network state
                // matches the active one; the mobile branch uploads without this check.
                if (networkInfo.getState() == netInfo.getState()) {
                    LogUtils.i(TAG, TAG, "正在使用wifi上网");
                    PageEventManager.get().readEventCache();
                }
            } else {//当前使用2G/3G/4G网络
                LogUtils.i(TAG, TAG, "正在使用2G/3G/4G网络");
                PageEventManager.get().readEventCache();
            }
            // Runs for any available network, even when the wifi state check skipped the upload.
            ServiceManager.getDeviceService().startWechatSocket();
            EventMgr.getNetworkStatusChangedEvent().post(true);
        } else {
            LogUtils.i(TAG, TAG, "当前无网络连接");
            EventMgr.getNetworkStatusChangedEvent().post(false);
        }
    }
}
