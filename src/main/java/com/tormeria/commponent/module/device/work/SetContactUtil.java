/*
 * Pushes a list of contacts to the connected watch as a chain of commands, each sent only after
 * the device acknowledges the one before. start registers mCallback and may first ask for
 * high-speed mode; then setSos sends the contact count and SOS position, and setContact and
 * handlerWrite alternate name and phone commands for each index. Every step arms a handler
 * timeout. Any failure, timeout or completion ends in setNull, which resets the shared state so
 * start can run again.
 */
package com.tormeria.commponent.module.device.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.temp.model.ContactModel;
import com.tormeria.commonui.dialog.LoadingDialog;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;

import java.util.List;

import kotlin.Pair;

public class SetContactUtil {
    private static final String TAG = "SetContactUtil";

    /**
     * Eagerly built shared instance; the public constructor still allows other instances, each
     * with its own state.
     */
    private static final SetContactUtil INSTANCE = new SetContactUtil();

    /**
     * Bound to the main looper, so every timeout runnable runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each timeout runnable is posted just before its command is sent and removed when the
     * matching reply arrives; if it fires, the whole run is aborted.
     */
    private Runnable mSetNameRunnable = () -> {
        LogUtils.w(TAG, "设置名字超时");
        onFail();
    };
    private Runnable mSetPhoneRunnable = () -> {
        LogUtils.w(TAG, "设置电话超时");
        onFail();
    };
    private Runnable setSwitchRunnable = () -> {
        LogUtils.w(TAG, "设置高速模式回复超时");
        onFail();
    };
    private Runnable mSetSosRunnable = () -> {
        LogUtils.w(TAG, "设置SOS和联系人数量超时");
        onFail();
    };
    /**
     * Set by start and cleared in setNull; index is the contact being written, and isStart rejects
     * a second start while a run is in progress.
     */
    private List<ContactModel> clockModelList;
    private int index;
    private boolean isStart;
    /**
     * Write acknowledgements carry a String tag naming the command in data, while switch replies
     * carry a Pair of success and flag; only success with flag 1 goes on to the SOS step.
     */
    private final OnEventListener mCallback = (type, resultCode, data) -> {
        if (type == EventType.TYPE_DEVICE_WRITE) {
            handlerWrite((String) data, resultCode == 0);
        } else if (type == EventType.TYPE_DEVICE_SWITCH) {
            boolean isSuccess = ((Pair<Boolean, Integer>) (data)).getFirst();
            int flag = ((Pair<Boolean, Integer>) (data)).getSecond();
            LogUtils.i(TAG, "切换高速模式回复 isSuccess: " + isSuccess + " ,flag: " + flag);
            handler.removeCallbacks(setSwitchRunnable);
            if (isSuccess && flag == 1) {
                setSos();
            } else {
                onFail();
            }
        }
    };

    public SetContactUtil() {
    }

    public static synchronized SetContactUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Dispatches on the echoed command tag; unknown tags are ignored, so any armed timeout stays
     * pending.
     */
    private void handlerWrite(String data, boolean isSuccess) {
        if ("设置联系人个数和谁是SOS".equals(data)) {
            handler.removeCallbacks(mSetSosRunnable);
            if (!isSuccess) {
                LogUtils.i(TAG, "设置SOS和联系人数量   失败");
                onFail();
                return;
            }
            LogUtils.i(TAG, "设置SOS和联系人数量   成功");
            // Restarts contact writing from the first entry.
            index = 0;
            setContact();
        } else if ("设置联系人姓名".equals(data)) {
            if (!isSuccess) {
                LogUtils.i(TAG, "设置联系人姓名   失败");
                onFail();
                return;
            }
            LogUtils.i(TAG, "设置联系人姓名   成功");
            handler.removeCallbacks(mSetNameRunnable);
            // The phone is sent for the same index as the acknowledged name; index only advances
            // after the phone is confirmed.
            handler.postDelayed(mSetPhoneRunnable, 5 * 1000);
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendContactPhone(index, clockModelList.get(index).getPhone(), 0));
        } else if ("设置联系人电话号码".equals(data)) {
            if (!isSuccess) {
                LogUtils.i(TAG, "设置联系人电话   失败");
                onFail();
                return;
            }
            LogUtils.i(TAG, "设置联系人电话   成功");
            handler.removeCallbacks(mSetPhoneRunnable);
            // With three contacts, confirming the phone at index 2 makes index 3, so setContact
            // reports success.
            index++;
            setContact();
        }
    }

    private void setContact() {
        // An empty list ends here right after the count command, so success is reported without
        // any name being sent.
        if (index >= clockModelList.size()) {
            onSuccess();
            return;
        }
        LogUtils.i(TAG, "发送联系人姓名");
        handler.postDelayed(mSetNameRunnable, 5 * 1000);
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendContactName(index, clockModelList.get(index).getName(), 0));
    }

    /**
     * The local index shadows the field and holds only the SOS position sent with the list size.
     */
    private void setSos() {
        int index = -1;
        for (int i = 0, size = clockModelList.size(); i < size; i++) {
            if (clockModelList.get(i).getSos()) {
                index = i;
                break;
            }
        }
        // With no contact flagged as SOS, position 0 is sent; flags [false, false] send sos = 0,
        // size = 2.
        if (index == -1) {
            index = 0;
        }

        LogUtils.i(TAG, "设置SOS和联系人数量：" + "sos = " + index + "    size = " + clockModelList.size());
        handler.postDelayed(mSetSosRunnable, 5 * 1000);
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setContactNum(index, clockModelList.size()));
    }

    public boolean isStart() {
        return isStart;
    }

    public void onFail() {
        LogUtils.i(TAG, "设置失败");
        setNull();
    }

    public void onSuccess() {
        LogUtils.i(TAG, "设置成功");
        setNull();
    }

    /**
     * Shared teardown for both outcomes: dismisses the loading dialog, cancels these timeouts,
     * stops listening, sends switchSpeed2(false, 1) and resets state so isStart reads false.
     */
    public void setNull() {
        LoadingDialog.dismissLoading();
        handler.removeCallbacks(mSetNameRunnable);
        handler.removeCallbacks(mSetPhoneRunnable);
        handler.removeCallbacks(mSetSosRunnable);
        ServiceManager.getDeviceService().unregisterListener(mCallback);
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed2(false, 1));
        clockModelList = null;
        index = 0;
        isStart = false;
    }

    public void start(List<ContactModel> clockModelList) {
        start(clockModelList, null);
    }

    /**
     * context is used only to show the loading dialog, so null runs without one; a null list or an
     * active run is rejected with just a warning.
     */
    public void start(List<ContactModel> clockModelList, Context context) {
        if (clockModelList == null) {
            LogUtils.w(TAG, "start 异常：list == null");
            return;
        }
        if (isStart) {
            LogUtils.w(TAG, "start 异常：isStart = true");
            return;
        }
        isStart = true;
        this.clockModelList = clockModelList;

        // Registered before any command is sent so the first reply cannot be missed.
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_DEVICE_WRITE, EventType.TYPE_DEVICE_SWITCH);
        // On this path the SOS step waits for the switch reply in mCallback, guarded by a
        // 10-second timeout instead of the 5 seconds used per command.
        if (DeviceLocalSupports.isSupperSwitchReceive(DeviceDao.getLastDeviceMac()) && DeviceDao.isSupport(0xa2)) {
            LogUtils.i(TAG, "支持高速模式回复 开启高速模式");
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed2(true, 1));
            handler.postDelayed(setSwitchRunnable, 10 * 1000);
            if (context !=null){
                LoadingDialog.showLoading(context);
            }
        } else {
            setSos();
        }
    }


}
