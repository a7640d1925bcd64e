/*
 * Binder tied to a DeviceService that gives clients one entry point to the device module.
 * Recording calls go to RecordManager, event callbacks to DeviceEventMgr, and connection,
 * scanning, ignore lists and writes to a shared DeviceConnectMgr, while status queries go to the
 * BleManager singleton. Writes alone are posted to the main thread; every other call runs on the
 * caller's thread. The owning service is kept only so it can be forced to the foreground.
 */
package com.tormeria.module.device.work;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import com.tormeria.common.log.LogUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;
import com.tormeria.commponent.module.device.music.MusicLibraryModuleService;
import com.tormeria.commponent.module.device.wechat.WechatReplyService;
import com.tormeria.commponent.module.tts.record.RecordListener;
import com.tormeria.module.device.headset.HeadsetConnectMgr;
import com.tormeria.module.device.lib.BleManager;
import com.tormeria.module.device.work.auto.AutoConnect;
import com.tormeria.module.device.work.dataSync.DataSyncMgr;

import java.util.List;

public class DeviceBinder extends Binder {
    private static final String TAG = "Ble_Log";
    /**
     * One connection manager per binder; it is public so holders of the binder can reach it
     * directly, and most connection calls below delegate to it.
     */
    public final DeviceConnectMgr mConnectHandler = new DeviceConnectMgr();
    private final DeviceService mService;

    /**
     * Main-looper handler, used only by writeData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected DeviceBinder(DeviceService mService) {
        this.mService = mService;
    }

    /**
     * Clears playback in the music library service first when that service is registered, then
     * starts recording; with no service the recording starts anyway.
     */
    public void startRecord(int recordType, String fPath, RecordListener callback) {
        MusicLibraryModuleService service = ServiceManager.getMusicLibraryService();
        if (service != null) {
            service.clearPlay();
        }
        RecordManager.startRecord(recordType, fPath, callback);
    }

    public void stopRecord() {
        RecordManager.stopRecord();
    }

    /**
     * Wraps the raw device in a BleDevice before asking BleManager to refresh it.
     */
    public void refreshBle(BluetoothDevice bluetoothDevice) {
        BleManager.getInstance().refreshBle(new BleDevice(bluetoothDevice));
    }


    public void registerDeviceCallback(EventType eventType, OnEventListener callback) {
        DeviceEventMgr.register(eventType, callback);
    }

    public void unregisterDeviceCallback(OnEventListener callback) {
        DeviceEventMgr.unregister(callback);
    }

    public void scanHeadset() {
        HeadsetConnectMgr.startSearch();
    }

    public void resetRecord() {
        RecordManager.cancel();
    }

    public void setRecordPause(boolean isPause) {
        if (isPause) {
            RecordManager.pause();
        } else {
            RecordManager.resume();
        }
    }

    public boolean recordIsWorking() {
        return RecordManager.isWorking();
    }

    public boolean recordIsPause() {
        return RecordManager.isPause();
    }

    public int getRecordType() {
        return RecordManager.getRecordType();
    }

    public void setPauseAutoConnect(boolean isPause) {
        LogUtils.i(TAG, "setPauseAutoConnect: " + isPause);
        AutoConnect.getInstance().setPause(isPause);
    }

    public void syncData() {
        DataSyncMgr.startSyncData();
    }

    public String getConnectingMac() {
        return mConnectHandler.getCurrentMac();
    }

    public void disconnectDevice(String mac) {
        mConnectHandler.disconnectDevice(mac);
    }

    public void scanDevice(List<String> macList) {
        mConnectHandler.scanDevice(macList);
    }

    /**
     * Cancels through BleManager directly rather than through the connect manager that scanDevice
     * uses.
     */
    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }


    public void cancelConnect() {
        mConnectHandler.cancelConnect();
    }

    public void connectDevice(String mac, boolean isAutoConnect, boolean isScan) {
        mConnectHandler.connectDevice(mac, isAutoConnect, isScan);
    }


    /**
     * Asks BleManager for its own connection state, not the connect manager.
     */
    public boolean isConnected(String mac) {
        return BleManager.getInstance().isConnected(mac);
    }

    public BleDevice getConnectedDevice() {
        return BleManager.getInstance().getConnectedDevice();
    }

    public BleDevice getConnectedDeviceByMac(String mac) {
        return BleManager.getInstance().getConnectedDeviceByMac(mac);
    }

    /**
     * Posted to the main thread, so the write runs after this call returns and in order with other
     * posted writes; isResend and splitNumber pass through unchanged to preWrite.
     */
    public void writeData(final String uuid, final byte[] bytes, boolean isResend, int splitNumber) {
        mHandler.post(() -> mConnectHandler.preWrite(uuid, bytes, isResend, splitNumber));
    }

    /**
     * Always asks the connect manager to turn the notification on; nothing here turns it off.
     */
    public void openFileTransNotify() {
        mConnectHandler.openFileTransNotify(true);
    }
    public void forceForeground() {
        mService.forceForeground();
    }

    public void beginAliPayCode() {
        mConnectHandler.beginAliPayCode();
    }

    public void sendAliPayCodeData(byte[] data) {
        mConnectHandler.sendAliPayCodeData(data);
    }

    /**
     * Does nothing when no WeChat reply service is registered.
     */
    public void startWechatSocket() {
        WechatReplyService service = ServiceManager.getWechatReplyService();
        if (service != null) {
            service.startWechatSocket();
        }
    }

    public void getSicheLog() {
        mConnectHandler.getSicheLog();
    }

    public void addIgnore(String mac) {
        mConnectHandler.addIgnore(mac);
    }

    public void removeIgnore(String mac) {
        mConnectHandler.removeIgnore(mac);
    }

}
