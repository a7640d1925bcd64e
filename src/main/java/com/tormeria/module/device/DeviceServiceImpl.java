/*
 * Routed facade that serves device requests, mostly by forwarding them to the DeviceManager
 * singleton. A few are answered here. Weather sending picks a manager by release channel, language
 * comes from stored device settings, and battery, serial number, wear and touch states are read
 * from the cache under keys built from the device mac. Recording calls go through the manager's
 * current binder and fall back to defaults when there is none. tryPairBt bonds the classic
 * Bluetooth side of a device and, once bonded, sends a reconnect order.
 */
package com.tormeria.module.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tormeria.common.common.config.ChannelConfig;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceSettingDao;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.storage.model.DeviceSettingModel;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.utils.ClsUtils;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.module.glasses.order.GlassesOrder;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;
import com.tormeria.commponent.module.device.work.GetDeviceDataBiz;
import com.tormeria.commponent.module.tts.record.RecordListener;
import com.tormeria.license.WkLicenseMgr;
import com.tormeria.module.device.features.LenovoWeatherManager;
import com.tormeria.module.device.features.NucleicAcidHandler;
import com.tormeria.module.device.features.WeatherManager;
import com.tormeria.module.device.work.DeviceBindMgr;
import com.tormeria.module.device.work.DeviceBinder;
import com.tormeria.module.device.work.DeviceManager;

import java.util.List;
import java.util.Set;

/**
 * Registered by ARouter under this path for lookup by callers.
 */
@Route(path = "/device/manager/api")
public class DeviceServiceImpl implements DeviceManagerService {
    /**
     * Fetched once when the service is created; every forwarding method below uses this same
     * instance.
     */
    private final DeviceManager mManager = DeviceManager.getInstance();
    private final static String TAG = "DeviceServiceImpl";

    /**
     * This overload only sets up the license manager, while the no-argument init below sets up the
     * device manager, so each must be called for its own work.
     */
    @Override
    public void init(Context context) {
        WkLicenseMgr.init(context);
    }

    @Override
    public void init() {
        mManager.init();
    }

    @Override
    public void scanDevice(List<String> ignoreList) {
        mManager.scanDevice(ignoreList);
    }

    @Override
    public void scanHeadset() {
        mManager.scanHeadset();
    }

    @Override
    public void stopScanDevice() {
        mManager.stopScanDevice();
    }

    @Override
    public void connectDevice(String macAddress) {
        mManager.connectDevice(macAddress);
    }

    @Override
    public void switchLastDevice(String mac) {
        // The mac is saved as the last device before the manager switches, so the stored value is
        // already current when the switch runs.
        DeviceDao.saveLastDeviceMac(mac);
        mManager.switchLastDevice(mac);
    }

    @Override
    public void disconnectDevice(String mac) {
        mManager.disconnectDevice(mac);
    }

    @Override
    public void disconnectDevice() {
        mManager.disconnectDevice();
    }



    @Override
    public void autoConnect(String macAddress, boolean init) {
        mManager.autoConnect(macAddress, init);
    }

    @Override
    public void cancelConnect() {
        mManager.cancelConnect();
    }

    @Override
    public boolean isConnected(String mac) {
        return mManager.isConnected(mac);
    }

    @Override
    public boolean isConnected() {
        return mManager.isConnected();
    }

    @Override
    public void sendData(BleOrderModel... orderModels) {
        mManager.sendData(orderModels);
    }

    @Override
    public void sendData(BleOrderModel orderModel) {
        mManager.sendData(orderModel);
    }

    @Override
    public void sendData(BleOrderModel orderModel, boolean isRetry) {
        mManager.sendData(orderModel, isRetry);
    }

    @Override
    public void sendWeather(boolean isSign) {
        // Lenovo builds send through the Lenovo weather manager, and all other channels through
        // the default one.
        if(ChannelConfig.INSTANCE.isLenovo()){
            LenovoWeatherManager.startSend(isSign);
        }else{
            WeatherManager.startSend(isSign);
        }
    }

    @Override
    public void sendWeatherSwitch(boolean need_switch) {
        // Goes to the Lenovo manager whatever the channel is.
        LenovoWeatherManager.sendWeatherSwitch(need_switch);
    }

    @Override
    public void startSendNucleicAcidCode(Bitmap bitmap) {
        NucleicAcidHandler.Companion.getInstance().sendNucleicAcidCodeHead(bitmap);
    }

    @Override
    public String getLanguage(String mac) {
        DeviceSettingModel model = DeviceSettingDao.getDeviceSettingModel(mac);
        // Returns an empty string when no settings are stored for this mac.
        if (model == null) {
            return "";
        }
        return model.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        GetDeviceDataBiz.setLanguage(language);
    }

    @Override
    public void setLanguageWithLanguageId(String language, int languageId) {
        GetDeviceDataBiz.setLanguageWithLanguageId(language, languageId);
    }

    @Override
    public int getDeviceState() {
        return mManager.getDeviceState();
    }

    @Override
    public BleDevice getConnectedDevice() {
        return mManager.getConnectedDevice();
    }

    @Override
    public String getCurrentDeviceMac() {
        return mManager.getCurrentDeviceMac();
    }

    @Override
    public String getConnectingMac() {
        return mManager.getConnectingMac();
    }

    @Override
    public void syncData() {
        mManager.syncData();
    }

    @Override
    public void beginAliPayCode() {
        mManager.beginAliPayCode();
    }

    @Override
    public void sendAliPayCodeData(byte[] bytes) {
        mManager.sendAliPayCodeData(bytes);
    }

    @Override
    public void openFileTransNotify() {
        mManager.openFileTransNotify();
    }

    @Override
    public int getBatteryByMac(String mac) {
        // Reads the value cached under "battery_" plus the mac; nothing is asked of the device.
        return CacheManager.INSTANCE.getInt("battery_" + mac);
    }

    @Override
    public String getDeviceSn(String mac) {
        // The serial number is cached per mac in the same way, under "device_sn_" plus the mac.
        return CacheManager.INSTANCE.getString("device_sn_" + mac);
    }

    @Override
    public void unbind(DeviceModel bindDeviceModel) {
        // Unbinding is handled by DeviceBindMgr rather than by the device manager.
        DeviceBindMgr.startUnbind(bindDeviceModel);
    }

    @Override
    public void addIgnore(String mac) {
        mManager.addIgnore(mac);
    }

    @Override
    public void removeIgnore(String mac) {
        mManager.removeIgnore(mac);
    }

    @Override
    public void addAnalyzer(BleOrderAnalyzer analyzer) {
        mManager.addBleAnalyzer(analyzer);
    }

    @Override
    public void scanAndConnectDevice(String mac) {
        mManager.scanAndConnectDevice(mac);
    }

    @Override
    public void setPauseAutoConnect(boolean pauseAutoConnect) {
        mManager.setPauseAutoConnect(pauseAutoConnect);
    }

    @Override
    public void registerListener(OnEventListener listener, EventType... eventType) {
        // The same listener is registered once for each given type; with no types, nothing is
        // registered.
        for (EventType type : eventType) {
            mManager.registerListener(type, listener);
        }
    }

    @Override
    public void unregisterListener(OnEventListener listener) {
        mManager.unregisterListener(listener);
    }

    @Override
    public boolean recordIsWorking() {
        // The binder field is read once into a local, so the null check and the call use the same
        // reference; with no binder, the query answers false.
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            return binder.recordIsWorking();
        } else {
            return false;
        }
    }

    @Override
    public boolean recordIsPause() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            return binder.recordIsPause();
        } else {
            return false;
        }
    }

    @Override
    public int getRecordType() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            return binder.getRecordType();
        } else {
            // -1 stands for no binder, because no record type can be read.
            return -1;
        }
    }

    @Override
    public void startRecord(int type, String filePath, RecordListener listener) {
        DeviceBinder binder = mManager.mBinder;
        // Without a binder, this and the other recording commands below do nothing.
        if (binder != null) {
            binder.startRecord(type, filePath, listener);
        }
    }

    @Override
    public void stopRecord() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            binder.stopRecord();
        }
    }

    @Override
    public void resetRecord() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            binder.resetRecord();
        }
    }

    @Override
    public void setRecordPause(boolean isPause) {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            binder.setRecordPause(isPause);
        }
    }

    @Override
    public void getSicheLog() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            binder.getSicheLog();
        }
    }

    @Override
    public void startWechatSocket() {
        DeviceBinder binder = mManager.mBinder;
        if (binder != null) {
            binder.startWechatSocket();
        }
    }

    @Override
    public void tryPairBt(String mac) {
        try {
            // BleUtil derives the classic Bluetooth address from the BLE mac, and both are logged.
            String btMac = BleUtil.computeBtMac(mac);
            LogUtils.i(TAG, "doPairBt mac: " + mac + ", BtMac=" + btMac);
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and a
            // device without Bluetooth has no default adapter; both cases end in the catch below.
            BluetoothDevice btDevice = btAdapter.getRemoteDevice(btMac);
            // The bond result is only logged; whether to send the reconnect order is decided by
            // the bonded set checked next.
            boolean pairSuccess = ClsUtils.createBond(btDevice.getClass(), btDevice);
            LogUtils.i(TAG, "pair isSuccess: " + pairSuccess);
            Set<BluetoothDevice> bondedDevices = btAdapter.getBondedDevices();
            for (BluetoothDevice bondedDevice : bondedDevices) {
                // The reconnect order is sent only when the classic address is already bonded;
                // otherwise the method ends without sending anything.
                if (btMac.equals(bondedDevice.getAddress())) {
                    ///发送重连的指令
                    mManager.sendData(BleOrderManager.getWatchService().sendBtReconnect());
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers get no signal that pairing failed.
            LogUtils.e(TAG, "doPairBt pair error");
        }
    }

    @Override
    public void setWearSwitch(boolean needSwitch) {
        // The switch order is built by GlassesOrder and sent through the manager; the current
        // state is read separately from the cache by getWearStatus.
        mManager.sendData(GlassesOrder.INSTANCE.setWearSwitch(needSwitch));
    }

    @Override
    public int getWearStatus(String mac) {
        // Defaults to 0 when nothing is cached for this mac.
        int wearStatus = CacheManager.INSTANCE.getInt("wear_status_" + mac, 0);
        LogUtils.i(TAG, "getWearStatus mac: " + mac + ", wearStatus=" + wearStatus);
        return wearStatus;
    }

    @Override
    public void setTouchSwitch(boolean needSwitch) {
        mManager.sendData(GlassesOrder.INSTANCE.setTouchSwitch(needSwitch));
    }

    @Override
    public int getTouchSwitchStatus(String mac) {
        // Follows the same cache pattern as wear status, keyed "touch_switch_status_" plus the mac
        // and defaulting to 0.
        int touchSwitchStatus = CacheManager.INSTANCE.getInt("touch_switch_status_" + mac, 0);
        LogUtils.i(TAG, "getTouchSwitchStatus mac: " + mac + ", touchSwitchStatus=" + touchSwitchStatus);
        return touchSwitchStatus;
    }

    @Override
    public void refreshBle(BluetoothDevice bluetoothDevice) {
        mManager.refreshBle(bluetoothDevice);
    }
}
