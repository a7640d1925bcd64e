/*
 * Declares the contract for a device manager obtained as an ARouter IProvider. It covers
 * connecting, scanning, pairing and unbinding devices addressed by MAC strings, reading and
 * changing per-device settings, sending BleOrderModel commands, recording, weather pushes and
 * event listeners. Only signatures appear here, so threading and state belong to implementations.
 */
package com.tormeria.commponent.module.device;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.commponent.module.tts.record.RecordListener;

import java.util.List;

public interface DeviceManagerService extends IProvider {

    void init();

    int getDeviceState();

    boolean isConnected();

    boolean isConnected(String mac);

    void connectDevice(String mac);

    String getConnectingMac();

    void refreshBle(BluetoothDevice device);

    int getBatteryByMac(String mac);

    void setLanguage(String mac);

    void setLanguageWithLanguageId(String mac, int languageId);

    String getLanguage(String mac);

    void switchLastDevice(String mac);

    void startSendNucleicAcidCode(Bitmap bitmap);

    void beginAliPayCode();

    void sendAliPayCodeData(byte[] bytes);

    void stopScanDevice();

    void scanDevice(List<String> macs);

    void syncData();

    void scanHeadset();

    void scanAndConnectDevice(String mac);

    void startWechatSocket();

    void disconnectDevice();

    void disconnectDevice(String mac);

    /**
     * Both parameters are final, so an implementation can capture them in a delayed callback
     * without copying them.
     */
    void autoConnect(final String mac, final boolean isDelayed);

    void unbind(DeviceModel deviceModel);

    void cancelConnect();

    void startRecord(int type, String phone, RecordListener recordListener);

    void stopRecord();

    BleDevice getConnectedDevice();

    String getCurrentDeviceMac();

    /**
     * Varargs lets a caller pass any number of EventType values in one call; unregisterListener
     * takes only the listener and no types.
     */
    void registerListener(OnEventListener eventListener, EventType... types);

    void unregisterListener(OnEventListener onEventListener);

    String getDeviceSn(String mac);

    void tryPairBt(String mac);

    /**
     * Of the three sendData overloads, a call with a single BleOrderModel and no flag resolves to
     * this one and not to the varargs form, because Java prefers a non-varargs match.
     */
    void sendData(BleOrderModel bleOrderModel);

    void sendData(BleOrderModel bleOrderModel, boolean isOta);

    void sendData(BleOrderModel... bleOrderModels);

    int getTouchSwitchStatus(String mac);

    void setTouchSwitch(boolean isOpen);

    int getWearStatus(String mac);

    void setWearSwitch(boolean open);

    void sendWeather(boolean isSign);

    void sendWeatherSwitch(boolean isOpen);

    void resetRecord();

    void addIgnore(String mac);

    void removeIgnore(String mac);

    void openFileTransNotify();

    void addAnalyzer(BleOrderAnalyzer bleOrderAnalyzer);

    void setPauseAutoConnect(boolean isPauseAutoConnect);

    boolean recordIsPause();

    boolean recordIsWorking();

    void setRecordPause(boolean isPause);

    int getRecordType();

    void getSicheLog();

}
