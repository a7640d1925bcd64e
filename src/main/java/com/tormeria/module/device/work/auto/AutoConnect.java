/*
 * Drives periodic automatic reconnection to the stored current device by posting one Runnable on a
 * Handler that re-posts itself every six seconds whatever the outcome. Each run reads the current
 * DeviceModel, skips product ids 7 and 17, then asks canConnect and AutoStrategy whether an
 * attempt may start before calling the device service's autoConnect. addScanCount, setPause and
 * setOpenStrategy are read by later runs, so they change the next attempt rather than the one
 * already scheduled.
 */
package com.tormeria.module.device.work.auto;

import android.os.Handler;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.permissions.PermissionGroup;
import com.tormeria.common.permissions.PermissionsManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.utils.BleUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.module.device.lib.BleManager;

/**
 * 描述：自动连接
 **/
public class AutoConnect {

    private static final String TAG = "AutoConnect";

    /**
     * Delay in milliseconds between runs: 6 * 1000 = 6000, returned unchanged by getIntervalTime.
     */
    private static final int INTERVAL = 6 * 1000;

    private final AutoStrategy mStrategy = new AutoStrategy();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * Runnable runs on that thread.
     */
    private final Handler handler = new Handler();

    private static volatile AutoConnect instance;

    private AutoConnect() {
    }

    /**
     * Double-checked locking, which depends on instance being volatile so other threads never see
     * a partly built object.
     */
    public static AutoConnect getInstance() {
        if (instance == null) {
            synchronized (AutoConnect.class) {
                if (instance == null) {
                    instance = new AutoConnect();
                }
            }
        }
        return instance;
    }

    private Boolean isPause = false;
    /**
     * Number of upcoming attempts that should pass true to autoConnect. For example, two
     * addScanCount calls make the next two attempts pass true and later ones pass false.
     */
    private volatile int scanCount = 0;

    /**
     * Every branch ends by scheduling the next run, so once posted the loop keeps going until its
     * callbacks are removed.
     */
    private final Runnable runnable = () -> {
        DeviceModel deviceModel = DeviceDao.getCurrentDevice();
        if (deviceModel == null) {
            LogUtils.i(TAG, "autoConnect return cause device is empty");
            startAutoConnect(getIntervalTime());
            return;
        }
        int productId = deviceModel.getProductId();
        if (productId == 7 || productId == 17) {
            startAutoConnect(getIntervalTime());
            return;
        }

        String mac = deviceModel.getMac();
        // The AutoStrategy check is evaluated only when canConnect returns true, because &&
        // short-circuits.
        if (canConnect() && mStrategy.canStartConnect()) {
            LogUtils.i(TAG, "autoConnect start mac: " + mac);
            DeviceManagerService deviceService = ServiceManager.getDeviceService();
            if (scanCount > 0) {
                deviceService.autoConnect(mac, true);
                scanCount--;
            } else {
                deviceService.autoConnect(mac, false);
            }

            // The next run is scheduled right after the autoConnect call returns, without waiting
            // for that connection to finish.
            startAutoConnect(getIntervalTime());
        } else {
            startAutoConnect(getIntervalTime());
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failing one, logging its reason: pause
     * flag, BleManager auto-connect state 1, 2 or 3, BLE permissions, BLE hardware support, then
     * whether Bluetooth is on.
     */
    private boolean canConnect() {
        if (isPause) {
            LogUtils.i(TAG, "autoConnect return cause pause");
            return false;
        }

        int state = BleManager.getInstance().getAutoConnectSate();
        if (state == 1 ||
                state == 2 ||
                state == 3) {
            LogUtils.i(TAG, "autoConnect return cause state: " + BleManager.analysisAutoState(state));
            return false;
        }

        // An exception thrown by the permission check counts as no permission, so one failed run
        // never stops the loop.
        try {
            if (!PermissionsManager.checkPermission(PermissionGroup.BLE_PERMISSIONS)) {
                LogUtils.i(TAG, "autoConnect return cause is not permissions");
                return false;
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "autoConnect permissions check error");
            return false;
        }

        if (!BleUtils.isSupportBle()) {
            LogUtils.i(TAG, "autoConnect return cause not supported ble");
            return false;
        }

        if (!BleUtils.isBlueEnable()) {
            LogUtils.i(TAG, "autoConnect return cause no open ble");
            return false;
        }

        return true;
    }

    private long getIntervalTime() {
        return INTERVAL;
    }

    public synchronized void addScanCount() {
        scanCount++;
    }

    public void setOpenStrategy(boolean isOpenStrategy) {
        mStrategy.setOpenStrategy(isOpenStrategy);
    }

    public void startAutoConnect() {
    }

    /**
     * Removing pending callbacks before posting keeps at most one run queued, even if this is
     * called several times.
     */
    private void startAutoConnect(long time) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }
}
