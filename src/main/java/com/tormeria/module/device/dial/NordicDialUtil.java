/*
 * Pushes a dial package to a watch through the Nordic DFU library and reports its progress on
 * EventBus as DialEvent codes: 0 on start, 1 with a percent during transfer, 2 on completion and
 * -1 on error or abort. The shared instance registers its progress listener when it is
 * constructed. start launches NordicDfuService with the zip at filePath and sets the installing
 * flag, and that flag blocks further starts until a completion, error or abort callback clears it.
 * Each of those three terminal callbacks also cancels the DFU notification after a short delay.
 */
package com.tormeria.module.device.dial;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.temp.event.DialEvent;
import com.tormeria.module.device.ota.NordicDfuService;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  : nordic dfu 升级表盘
 */
public class NordicDialUtil {

    private static final String TAG = "NordicDialUtil";

    private static NordicDialUtil instance;

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls still get
     * one object and register one listener.
     */
    public static synchronized NordicDialUtil getInstance() {
        if (instance == null) {
            instance = new NordicDialUtil();
        }
        return instance;
    }

    public NordicDialUtil() {
        // Field initializers run before this body, so dfuProgressListener is already built when it
        // is registered here with the application context.
        DfuServiceListenerHelper.registerProgressListener(BaseApplication.getContext(), dfuProgressListener);
    }

    /**
     * True from a started transfer until a terminal DFU callback clears it; start reads it to
     * refuse overlapping transfers.
     */
    private boolean installing;

    public boolean isInstalling() {
        return installing;
    }

    public void setInstalling(boolean installing) {
        this.installing = installing;
    }

    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDfuCompleted(@NonNull String deviceAddress) {
            LogUtils.i(TAG, "安装成功    " + deviceAddress);
            EventBus.getDefault().post(new DialEvent(2));
            installing = false;
            finishInstall();
        }

        @Override
        public void onProgressChanged(@NonNull String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            LogUtils.i(TAG, "percent = " + percent);
            EventBus.getDefault().post(new DialEvent(1, percent));
        }

        @Override
        public void onError(@NonNull String deviceAddress, int error, int errorType, String message) {
            LogUtils.e(TAG, "安装失败    " + deviceAddress + "    error = " + error + "    errorType = " + errorType + "    message = " + message);
            EventBus.getDefault().post(new DialEvent(-1));
            installing = false;
            finishInstall();
        }

        @Override
        public void onDfuAborted(@NonNull String deviceAddress) {
            LogUtils.i(TAG, "安装中止    " + deviceAddress);
            EventBus.getDefault().post(new DialEvent(-1));
            installing = false;
            finishInstall();
        }
    };

    public void start(String deviceMac, String deviceName, String filePath) {
        // A second dial or OTA request while one is running is dropped with a log line, with no
        // event posted.
        if (isInstalling()) {
            LogUtils.i(TAG, "正在OTA中请一个一个来");
            return;
        }
        // Keeps the bond, does not force DFU mode, asks for a packet receipt notification every 12
        // packets, waits 400 ms before each data object, passes an MTU of 512 and enables the
        // experimental buttonless Secure DFU entry.
        DfuServiceInitiator starter = new DfuServiceInitiator(deviceMac)
                .setDeviceName(deviceName)
                .setKeepBond(true)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(12)
                .setPrepareDataObjectDelay(400)
                .setCurrentMtu(512)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // The DFU service shows a foreground notification, and on Android 8 and later that needs
        // this channel to exist before start.
        DfuServiceInitiator.createDfuNotificationChannel(BaseApplication.getContext());
        starter.setZip(Uri.fromFile(new File(filePath)), filePath);
        starter.start(BaseApplication.getContext(), NordicDfuService.class);
        installing = true;
        EventBus.getDefault().post(new DialEvent(0));
        LogUtils.i("开始OTA");
    }

    private void finishInstall() {
        cancelNotification();
    }

    /**
     * 延迟0.2s后取消DFU通知
     */
    private void cancelNotification() {
        // Posted on the calling thread's looper, so the cancel runs 200 ms after the terminal
        // callback instead of inside it.
        new Handler().postDelayed(() -> {
            NotificationManager m = (NotificationManager)
                    BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            m.cancel(283);
            LogUtils.e(TAG, "通知栏取消");
        }, 200);
    }
}
