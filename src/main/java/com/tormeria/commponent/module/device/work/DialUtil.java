/*
 * Installs a watch face file on the connected wearable, by one of two routes. The first starts in
 * start: it registers a device-event listener, switches the link to high-speed mode and cuts the
 * file into chunks. For each chunk it sends a request carrying the length, index, crc, a
 * last-chunk flag and the total size. Once that request is written, it sends the chunk's data and
 * waits for the wearable to send back the next index. In the second route, goInstallRttDial hands
 * the file to the watch face library, whose local broadcasts report progress and the result. Both
 * routes share the isStart flag and report to subscribers as DialEvent codes: 0 for start, 1 for
 * progress, 2 for success and -1 for failure.
 */
package com.tormeria.commponent.module.device.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordanix.watchfacelibrary.LordanixWatchfaceService;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.entity.device.DialModel;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.temp.event.DialEvent;
import com.tormeria.commonui.R;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.commponent.module.device.DeviceState;
import com.tormeria.commponent.module.device.DeviceToolsWrapper;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 表盘安装工具
 * <p>
 * 流程：
 * 1.进入高速模式，将表盘文件切割为分片
 * 2.逐片发送序号、长度、crc，写入成功后发送分片数据
 * 3.穿戴端回传下一个序号，超时则重发当前序号
 * 4.全部发送完成或失败后退出高速模式
 */
public class DialUtil {

    private static final String TAG = "DialUtil";

    /**
     * Registered in start and unregistered in removeHandlerCallbacks; it routes connection state,
     * write results and the index returned by the wearable to the handlers below.
     */
    private final OnEventListener mCallback;

    /**
     * Chunks produced by BleUtil.sub1024; index is the chunk to request next, and an index equal
     * to data.size() means every chunk has been sent.
     */
    private List<byte[]> data;
    private static DialUtil instance;

    private int mtu;
    private int index;
    private Handler handler;
    private String mac;
    /**
     * Set by start and goInstallRttDial, and cleared by success, failure, the state broadcast or
     * setStart; while it is true, start returns without doing anything.
     */
    private boolean isStart = false;
    private DialModel dialModel;
    private String filePath;

    /**
     * Resends the request for the current index; it is armed for 10 s after a request write
     * succeeds and cancelled when the wearable returns an index.
     */
    private Runnable mReqRunnable;
    /**
     * Receives the watch face library's broadcasts, but only while it is registered through
     * registerLocalBroadCastReceiver.
     */
    BroadcastReceiver LocalBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE":
                    // A state of 0 means success; a missing extra defaults to -1 and is treated as
                    // failure.
                    int Response = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                    int response = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_RESPONSE", 0);
                    LogUtils.i(TAG, "表盘 dfu log--: " + Response + "对端结果 Response = " + response);
                    isStart = false;

                    if (Response == 0) {
                        LogUtils.i(TAG, "onEvent: 表盘安装成功");
                        EventBus.getDefault().post(new DialEvent(2));
                    } else {
                        // Only these two wearable response codes show the install tip before the
                        // failure event is posted.
                        if (response == 0x21 || response == 0x25) {
                            ToastUtils.showLong(context.getString(R.string.siche_dial_install_tips));
                        }
                        LogUtils.i(TAG, "onEvent: 表盘安装失败" + response);
                        EventBus.getDefault().post(new DialEvent(-1));
                    }
                    isStart = false;
                    break;
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS":
                    int progress = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", -1);
                    onProgressChanged(progress);
                    break;
                default:
                    LogUtils.w(TAG, "啥也不是--: " + action);
                    break;
            }
        }
    };

    /**
     * Last reported progress; it is reset to -1 in start so that the initial 0 is posted.
     */
    private int logProgress = -1;

    private DialUtil() {
        mCallback = (type, value, payload) -> {
            if (type == EventType.TYPE_DEVICE_STATE) {
                // Any state other than connected fails the transfer while mac is set; mac is
                // nulled when a transfer finishes, so later disconnects are ignored.
                if (value != DeviceState.STATE_CONNECTED) {
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtils.i(TAG, "连接设备回调：连接断开");
                        onFail("OTA失败：连接断开");
                    }
                }
            } else if (type == EventType.TYPE_DEVICE_WRITE) {
                // A write result value of 0 counts as success, and the payload is the label of the
                // write.
                handlerWrite((String) payload, value == 0);
            } else if (type == EventType.TYPE_DEVICE_DIAL_TRANSFER) {
                handlerIndex((Integer) payload);
            }
        };
    }

    public static synchronized DialUtil getInstance() {
        if (instance == null) {
            instance = new DialUtil();
        }
        return instance;
    }

    /**
     * 开始表盘升级
     */
    public void start(String mac, DialModel dialModel, String filePath) {
        if (isStart) {
            LogUtils.w(TAG, "安装表盘");
            return;
        }
        isStart = true;
        logProgress = -1;
        LogUtils.i(TAG, "开始安装表盘");
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_WRITE, EventType.TYPE_DEVICE_DIAL_TRANSFER);
        this.dialModel = dialModel;
        this.filePath = filePath;
        this.mac = mac;
        mtu = SPUtils.getInstance().getInt("device_mtu");
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, or the constructor throws.
        handler = new Handler();
        mReqRunnable = () -> {
            LogUtils.i(TAG, "发送序号超时    重新发送序号");
            pushBytes();
        };
        // The listener, handler and retry runnable must exist first, because this call sends the
        // first request at once.
        enterHighSpeedMode();
    }

    /**
     * 进入高速传输模式
     */
    private void enterHighSpeedMode() {
        onProgressChanged(0);
        LogUtils.i(TAG, "进入高速模式");
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(true));
        EventBus.getDefault().post(new DialEvent(0));
        sub1024();
    }


    private void sub1024() {
        try {
            LogUtils.i(TAG, "sub1024");
            data = BleUtil.sub1024(filePath);
            index = 0;
            pushBytes();
        } catch (Exception e) {
            // Errors from reading or splitting the file end the transfer through onFail, which
            // also leaves high-speed mode.
            onFail("OTA失败：切割数据异常：" + e.getMessage());
        }
    }


    private void handlerIndex(int index) {
        // Cancels the timeout armed for the previous request, so it cannot send a duplicate
        // request after the new one.
        handler.removeCallbacks(mReqRunnable);
        this.index = index;
        pushBytes();
    }


    private void handlerWrite(String s, boolean isSuccess) {
        // Only writes with this label drive the transfer; any other write result is ignored.
        if ("发送表盘市场序号".equals(s)) {
            if (isSuccess) {
                // If the wearable does not answer with an index within 10 s, mReqRunnable resends
                // the same request.
                handler.postDelayed(mReqRunnable, 10_000);
                LogUtils.i(TAG, "发送数据~");
                if (!data.isEmpty() && index < data.size()) {
                    // Each chunk is split into MTU-sized pieces before it is sent as dial data.
                    BleOrderModel bleOrderModel = BleOrderManager.getWatchService().sendDialData(BleUtil.subMtu(mtu, data.get(index)));
                    bleOrderModel.setSplitNum(mtu);
                    ServiceManager.getDeviceService().sendData(bleOrderModel);
                }
            } else {
                LogUtils.i(TAG, s + "失败，重新写入");
                // A failed request write resends the same index at once, with no limit on retries.
                pushBytes();
            }
        }
    }


    private void pushBytes() {
        try {
            // Completion: with 5 chunks, the wearable returning index 5 leads to onSuccess.
            if (index >= data.size()) {
                onSuccess();
                return;
            }
            int len = data.get(index).length;
            int crc = BleUtil.crcTable(data.get(index));
            // With 5 chunks, index 4 gives state 1, which marks the last chunk; all other chunks
            // give 0.
            int state = (index + 1) == data.size() ? 1 : 0;
            LogUtils.i(TAG, "发送序号:" + "index = " + index + "    长度 = " + len + "    crc = " + crc + "    status = " + state);
            onProgressChanged();
            BleOrderModel bleOrderModel = BleOrderManager.getWatchService().sendDialReq(len, index, crc, state, getFileSize());
            bleOrderModel.setSplitNum(mtu);
            ServiceManager.getDeviceService().sendData(bleOrderModel);
        } catch (Exception e) {
            // Exceptions here are only printed; no failure event is posted.
            e.printStackTrace();
        }
    }


    /**
     * 获取bin 文件字节长度
     */
    private int getFileSize() {
        // Total bytes of all chunks; it is recomputed for every request.
        int size = 0;
        for (byte[] datum : data) {
            size += datum.length;
        }
        return size;
    }

    private void removeHandlerCallbacks() {
        LogUtils.i(TAG, "removeHandlerCallbacks");
        ServiceManager.getDeviceService().unregisterListener(mCallback);
        handler.removeCallbacks(mReqRunnable);
        mReqRunnable = null;
        handler = null;
    }


    /**
     * 升级成功
     */
    private void onSuccess() {
        LogUtils.i(TAG, "表盘安装完成");
        removeHandlerCallbacks();
        // Switches the link back out of high-speed mode once the last chunk is done.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false));
        isStart = false;
        // Clearing mac stops the disconnect check in mCallback from reporting a failure after the
        // transfer.
        mac = null;
        EventBus.getDefault().post(new DialEvent(2));
    }

    /**
     * 升级失败
     */
    private void onFail(String data) {
        LogUtils.i(TAG, data);
        removeHandlerCallbacks();
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false));
        isStart = false;
        mac = null;
        EventBus.getDefault().post(new DialEvent(-1));
    }

    private void onProgressChanged() {
        // Integer percentage of chunks reached: with 3 chunks, index 0 gives 33 and index 2 gives
        // 100.
        int progress = (index + 1) * 100 / data.size();
        onProgressChanged(progress);
    }


    private void onProgressChanged(int progress) {
        // Only increases are posted, but logProgress is always updated, so a drop followed by a
        // rise posts again.
        if (progress > logProgress) {
            LogUtils.i(TAG, "onProgressChanged = " + progress);
            EventBus.getDefault().post(new DialEvent(1, progress));
        }
        logProgress = progress;
    }


    /**
     * Must be registered before goInstallRttDial for its results to be seen;
     * unRegisterLocalBroadCastReceiver undoes it.
     */
    public void registerLocalBroadCastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE");
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS");
        LogUtils.d(TAG, "注册--registerDfuLocalBroadCast");
        LocalBroadcastManager.getInstance(context).registerReceiver(LocalBroadCastReceiver, filter);
    }

    public void unRegisterLocalBroadCastReceiver(Context context) {
        LogUtils.i(TAG, "unRegisterLocalBroadCastReceiver - 注销广播");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(LocalBroadCastReceiver);

    }

    /**
     * Takes no part in the chunked path: no device listener is registered, and only the broadcast
     * receiver or setStart clears isStart.
     */
    public void goInstallRttDial(Context context, DialModel dialModel) {
        isStart = true;
        filePath = dialModel.getFilePath();
        this.dialModel = dialModel;
        LogUtils.i(TAG, "表盘安装路径--" + this.filePath);
        // Sets the library's update-from-phone flag only when the current device's local support
        // type is 2.
        LordanixWatchfaceService.setUpdateFromPhone(DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac()) == 2);
        EventBus.getDefault().post(new DialEvent(0));

        DeviceToolsWrapper.INSTANCE.startActionWatchfaceWrapper(context, filePath, this.dialModel.getMac(), 0);
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Despite its name, it only clears the in-progress flag.
     */
    public void setStart() {
        isStart = false;
    }
}
