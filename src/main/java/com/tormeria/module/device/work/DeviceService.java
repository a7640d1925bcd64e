/*
 * Android service that prepares the BLE manager, listens for Bluetooth link and adapter changes
 * plus the minute tick, starts auto-connect and hands binding clients a DeviceBinder. onCreate
 * runs these steps in a fixed order, and onDestroy undoes only the receiver registration.
 * forceForeground can restart the service as a foreground service with a notification when
 * notifications are enabled and the cached flag allows it.
 */
package com.tormeria.module.device.work;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.sdk.SdkModeConfig;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.commonui.NotifyManager;
import com.tormeria.module.device.features.PhoneStepManager;
import com.tormeria.module.device.lib.BleManager;
import com.tormeria.module.device.work.auto.AutoConnect;
import com.tormeria.module.device.work.receiver.BleBroadcastReceive;
import com.tormeria.module.device.work.receiver.TimerBroadcastReceive;

/**
 * 蓝牙服务，接收和发送数据
 */
public class DeviceService extends Service {
    private static final String SERVICE_TAG = "DeviceService";
    /**
     * Created at the end of onCreate; onBind returns this one instance to every client.
     */
    public DeviceBinder mBinder;
    private final BleBroadcastReceive mBlueReceive = new BleBroadcastReceive(this);
    private final BroadcastReceiver timeChangedReceiver = new TimerBroadcastReceive();
    private final Observer<Boolean> mStepObserver = state -> PhoneStepManager.INSTANCE.startRecordStep();




    /**
     * Sets up the shared BleManager singleton with this service as its context, then turns on
     * logging and applies a reconnect count of 2 with 5000, and a connect over-time of 11000.
     */
    private void initBleManager() {
        BleManager bleManager = BleManager.getInstance();
        bleManager.init(this);
        bleManager.enableLog(true);
        bleManager.setReConnectCount(2, 5000);
        bleManager.setConnectOverTime(11000);
    }

    /**
     * 注册广播
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // Must be paired with unregisterReceiver in onDestroy. The time filter below is kept
        // separate so the minute tick reaches only timeChangedReceiver.
        registerReceiver(mBlueReceive, intentFilter, Context.RECEIVER_EXPORTED);

        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK); // 每分钟更新一次的广播
        registerReceiver(timeChangedReceiver, timeFilter);
    }

    public void forceForeground() {
        try {
            if (!SdkModeConfig.isShowNotify) {
                return;
            }
            // A missing key counts as true, so the service goes foreground unless false has been
            // stored under this key.
            boolean isForeground = CacheManager.getBoolean("isForeground",true);
            LogUtils.i(SERVICE_TAG, "forceForeground: " + isForeground);
            if (isForeground) {
                Intent notificationIntent = new Intent(this, DeviceService.class);
                ContextCompat.startForegroundService(this, notificationIntent);
                NotifyManager.INSTANCE.createForegroundNotification(this);
            }
        } catch (Exception e) {
            LogUtils.e(SERVICE_TAG, e);
        }
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(SERVICE_TAG, "onBind");
        return mBinder;
    }

    /**
     * BleManager is configured before AutoConnect starts, and the binder is built last, once the
     * other steps have run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(SERVICE_TAG, "onCreate");
        initBleManager();
        registerReceiver();
        AutoConnect.getInstance().startAutoConnect();
        mBinder = new DeviceBinder(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(SERVICE_TAG, "onDestroy");
        unRegisterReceiver();
    }
    /**
     * Android throws IllegalArgumentException when asked to unregister a receiver that is not
     * registered, so this must run once, and only after registerReceiver.
     */
    public void unRegisterReceiver() {
        unregisterReceiver(mBlueReceive);
        unregisterReceiver(timeChangedReceiver);
    }
}
