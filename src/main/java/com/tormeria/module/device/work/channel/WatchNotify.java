/*
 * Receives BLE notifications and notify-setup results for one device MAC and hands each complete
 * frame to a chain of BleOrderAnalyzer objects. The constructor registers a fixed list of built-in
 * analyzers, then appends the shared ones from DeviceManager. Frames whose first value is 171 or
 * 234 are collected by DataPackager until it reports a whole packet. Setup failures are retried
 * twice before disconnecting, and after setup succeeds a 20 second check disconnects unless the
 * cached flag "isGetDeviceInfo_" plus the MAC has been set to true.
 */
package com.tormeria.module.device.work.channel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.module.device.lib.BleManager;
import com.tormeria.module.device.lib.callback.BleNotifyCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.lib.exception.NotifyException;
import com.tormeria.module.device.wechat.WechatReplyAnalyzer;
import com.tormeria.module.device.work.DeviceConnectMgr;
import com.tormeria.module.device.work.DeviceManager;
import com.tormeria.module.device.work.analyzer.AiAnalyzer;
import com.tormeria.module.device.work.analyzer.CallRecordAnalyzer;
import com.tormeria.module.device.work.analyzer.CameraControlAnalyzer;
import com.tormeria.module.device.work.analyzer.CommonAnalyzer;
import com.tormeria.module.device.work.analyzer.ConnectAnalyzer;
import com.tormeria.module.device.work.analyzer.DataPackager;
import com.tormeria.module.device.work.analyzer.DialAnalyzer;
import com.tormeria.module.device.work.analyzer.EQModeAnalyzer;
import com.tormeria.module.device.work.analyzer.ExceptionPointAnalyzer;
import com.tormeria.module.device.work.analyzer.FriendsAnalyzer;
import com.tormeria.module.device.work.analyzer.GlassesAnalyzer;
import com.tormeria.module.device.work.analyzer.GpsAnalyzer;
import com.tormeria.module.device.work.analyzer.HeadsetBoxAnalyzer;
import com.tormeria.module.device.work.analyzer.HealthDataAnalyzer;
import com.tormeria.module.device.work.analyzer.HealthDataAnalyzer2;
import com.tormeria.module.device.work.analyzer.JacketAnalyzer;
import com.tormeria.module.device.work.analyzer.MapNaviAnalyzer;
import com.tormeria.module.device.work.analyzer.MenstrualAnalyzer;
import com.tormeria.module.device.work.analyzer.MusicControlAnalyzer;
import com.tormeria.module.device.work.analyzer.NetFtpOtaAnalyzer;
import com.tormeria.module.device.work.analyzer.NucleicAcidCodeAnalyzer;
import com.tormeria.module.device.work.analyzer.OtherAnalyzer;
import com.tormeria.module.device.work.analyzer.PictureTransferAnalyzer;
import com.tormeria.module.device.work.analyzer.RecordingAnalyzer;
import com.tormeria.module.device.work.analyzer.RequestHealthAnalyzer;
import com.tormeria.module.device.work.analyzer.ScheduleAnalyzer;
import com.tormeria.module.device.work.analyzer.SettingsAnalyzer;
import com.tormeria.module.device.work.analyzer.SicheSettingAnalyzer;
import com.tormeria.module.device.work.analyzer.SportAnalyzer;
import com.tormeria.module.device.work.analyzer.WriteNoiseAnalyzer;
import com.tormeria.module.device.work.utils.OrderPrint;

import java.util.ArrayList;
import java.util.List;

public class WatchNotify extends BleNotifyCallback {

    private static final String TAG = "Ble_Log";
    /**
     * Holds partial data between notifications; its state decides whether later frames are routed
     * to it.
     */
    private final DataPackager mDataPackager = new DataPackager();
    private String mac;
    /**
     * Order matters, because every frame is passed to the analyzers in this list order.
     */
    private final List<BleOrderAnalyzer> analyzerList = new ArrayList<>();
    private final DeviceConnectMgr mConnectHandler;
    /**
     * Counts notify-setup failures over this object's lifetime; nothing in this class sets it back
     * to zero.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Runs the retry and device-info timeout tasks on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public WatchNotify(DeviceConnectMgr mConnectHandler, String mac) {
        this.mac = mac;
        this.mConnectHandler = mConnectHandler;

        addBleAnalyzer(new ConnectAnalyzer());
        addBleAnalyzer(new CommonAnalyzer());
        addBleAnalyzer(new RequestHealthAnalyzer());
        addBleAnalyzer(new SportAnalyzer());
        addBleAnalyzer(new MusicControlAnalyzer());
        addBleAnalyzer(new DialAnalyzer());
        addBleAnalyzer(new HealthDataAnalyzer());
        addBleAnalyzer(new HealthDataAnalyzer2());
        addBleAnalyzer(new SicheSettingAnalyzer());
        addBleAnalyzer(new FriendsAnalyzer());
        addBleAnalyzer(new NucleicAcidCodeAnalyzer());
        addBleAnalyzer(new MenstrualAnalyzer());
        addBleAnalyzer(new MapNaviAnalyzer());
        addBleAnalyzer(new OtherAnalyzer());
        addBleAnalyzer(new CameraControlAnalyzer());
        addBleAnalyzer(new RecordingAnalyzer());
        addBleAnalyzer(new SettingsAnalyzer());
        addBleAnalyzer(new GpsAnalyzer());
        addBleAnalyzer(new EQModeAnalyzer());
        addBleAnalyzer(new PictureTransferAnalyzer());
        addBleAnalyzer(new JacketAnalyzer());
        addBleAnalyzer(new WriteNoiseAnalyzer());
        addBleAnalyzer(new AiAnalyzer());
        addBleAnalyzer(new GlassesAnalyzer());
        addBleAnalyzer(new ScheduleAnalyzer());
        addBleAnalyzer(new NetFtpOtaAnalyzer());
        addBleAnalyzer(new WechatReplyAnalyzer());
        addBleAnalyzer(new ExceptionPointAnalyzer());
        addBleAnalyzer(new CallRecordAnalyzer());
        addBleAnalyzer(new HeadsetBoxAnalyzer());

        // Shared analyzers go after all built-in ones, so they see each frame last.
        refreshAnalyzerList();

        // Builds the list of analyzer class names and logs it as JSON, which records the order
        // used for dispatch.
        List<String> list = new ArrayList<>();
        for (BleOrderAnalyzer orderAnalyzer : analyzerList) {
            list.add(orderAnalyzer.getClass().getSimpleName());
        }

        LogUtils.i(TAG, new Gson().toJson(list));
    }

    public void addBleAnalyzer(BleOrderAnalyzer bleOrderAnalyzer) {
        analyzerList.add(bleOrderAnalyzer);
    }

    /**
     * Passing null removes every pending task on this handler, including queued notify retries and
     * the 20 second device-info check.
     */
    public void clearHandlerMsg() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public String getMac() {
        return mac;
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // A null frame or an empty MAC is dropped before any lookup.
        if (data == null || TextUtils.isEmpty(mac)) {
            return;
        }

        // Drops frames unless this MAC equals, ignoring case, either the last stored device MAC or
        // the connect manager's current MAC.
        String lastDeviceMac = DeviceDao.getLastDeviceMac();
        if (!mac.equalsIgnoreCase(lastDeviceMac) && !mac.equalsIgnoreCase(mConnectHandler.getCurrentMac())) {
            return;
        }

        // An empty list gives orderValue -1, which does not start packaging.
        List<Integer> dataList = BleUtil.bytesToArrayList(data);
        int orderValue = CollectionUtils.isEmpty(dataList) ? -1 : dataList.get(0);
        // Once packaging has started, every later frame goes to the packager, whatever its first
        // value, until a packet is complete.
        if (orderValue == 171 || orderValue == 234 || mDataPackager.isPackageIng()) {
            boolean isComplete = mDataPackager.packageData(data);
            if (!isComplete) {
                return;
            }

            // The complete packet replaces the single frame, so analyzers get the whole packet as
            // both bytes and list.
            data = mDataPackager.getBuffer();
            dataList = BleUtil.bytesToArrayList(data);
            // Clearing here resets the packager so the next 171 or 234 frame starts a new packet.
            mDataPackager.clear();
        }

        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        OrderPrint.printReceive(data);
        // Each analyzer gets the same frame and MAC; nothing here stops the loop early.
        for (BleOrderAnalyzer orderAnalyzer : analyzerList) {
            orderAnalyzer.analyzeOrder(mac, data, dataList);
        }
    }

    @Override
    public void onNotifyFailure(String address, BleException exception) {
        LogUtils.i(TAG, "openNotify fail  mac = " + address + " desc: " + exception.toString());
        // With MAX_RETRY_COUNT of 2, the first two failures each retry after 5000 ms and the third
        // disconnects.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            LogUtils.i(TAG, "openNotify fail restart retryCount: " + retryCount);
            // The retry reopens notify only if BleManager still reports the device as connected;
            // otherwise the retry ends quietly.
            mHandler.postDelayed(() -> {
                BleDevice bleDevice = BleManager.getInstance().getConnectedDeviceByMac(address);
                if (bleDevice != null) {
                    mConnectHandler.openNotify(bleDevice, false);
                }
            }, 5000);
        } else {
            // After the retries run out, the device is disconnected and the connect manager
            // receives a NotifyException.
            LogUtils.i(TAG, "openNotify fail retryCount: " + retryCount + " disconnect");
            mConnectHandler.disconnectDevice(address);
            mConnectHandler.onConnectFail(new NotifyException());
        }
    }

    @Override
    public void onNotifySuccess(String mac) {
        LogUtils.i(TAG, "openNotify success mac: " + mac);

        // First order sent once notifications work.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSendPhoneSystem());

        // Resets the flag before the timer starts, so a value left from an earlier connection
        // cannot satisfy the check.
        CacheManager.saveBoolean("isGetDeviceInfo_" + this.mac, false);
        // The flag key uses this object's MAC, while the disconnect uses the mac passed to this
        // method.
        mHandler.postDelayed(() -> {
            boolean isGet = CacheManager.getBoolean("isGetDeviceInfo_" + WatchNotify.this.mac, false);
            if (!isGet) {
                LogUtils.w(TAG, "openNotify success check deviceInfoModel is null");
                mConnectHandler.disconnectDevice((mac));
                mConnectHandler.onConnectFail(new NotifyException());
            }
        }, 20 * 1000);
    }


    /**
     * Safe to call again later: contains uses equals, so analyzers already in the list are not
     * added twice and new shared ones are appended.
     */
    public void refreshAnalyzerList() {
        for (BleOrderAnalyzer bleOrderAnalyzer : DeviceManager.getInstance().getBleAnalyzerList()) {
            if (!analyzerList.contains(bleOrderAnalyzer)) {
                analyzerList.add(bleOrderAnalyzer);
            }
        }
    }

}
