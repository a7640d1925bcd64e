/*
 * Passes on scan results only for devices whose advertised name is in a list set beforehand. When
 * the scan starts, the device state moves to searching. Each accepted result is sent as a
 * TYPE_DEVICE_SCAN event with code 0, carrying a ScanDevice built from the MAC, name, RSSI and a
 * type parsed from the scan record. A failed start and the end of the scan both send code 1 with
 * no data.
 */
package com.tormeria.module.device.work.connect;

import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.utils.LTVUtils;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.DeviceState;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.ScanDevice;
import com.tormeria.module.device.lib.callback.BleScanCallback;
import com.tormeria.module.device.work.DeviceEventMgr;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanCallback extends BleScanCallback {
    private static final String TAG = "Ble_Log";
    /**
     * List of exact names to accept. It stays empty until setBleNameList is called, and until then
     * onScanning forwards nothing.
     */
    private final List<String> mBleNameList = new ArrayList<>();

    @Override
    public void onScanStarted(boolean success) {
        //开始扫描
        LogUtils.i(TAG, "scanDevice start：" + success);
        DeviceEventMgr.sendState(DeviceState.STATE_SEARCHING);
        if (!success) {
            //扫描失败
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 1);
        }
    }

    @Override
    public void onScanning(BleDevice result) {
        // A name must match a list entry exactly. With the list holding "X1", a device advertising
        // "X1" is forwarded, while "X1-Pro" or an unnamed device is dropped.
        if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(result.getMac()) && mBleNameList.contains(result.getName())) {
            //过滤了品牌名称
            ScanDevice device = new ScanDevice(result.getMac(), result.getName(), result.getRssi(), LTVUtils.getDeviceType(result.getScanRecord()));
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 0, device);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        LogUtils.i(TAG, "scanDevice finish size: " + (CollectionUtils.isEmpty(scanResultList) ? 0 : scanResultList.size()));
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 1);
    }

    public void setBleNameList(List<String> bleNameList) {
        // The new names replace the old ones; they are not merged, and the old entries are cleared
        // before the new ones are copied in.
        this.mBleNameList.clear();
        this.mBleNameList.addAll(bleNameList);
    }
}
