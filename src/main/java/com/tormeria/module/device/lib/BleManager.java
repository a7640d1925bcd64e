/*
 * Coordinates BLE scanning and GATT connections through one singleton. A scan posts each result to
 * the main-thread handler and filters it by the rule's mac and by macs already seen. It then
 * either reports the device or, for scan-and-connect, stops at the first hit and hands that device
 * to connect. Each connection is a BleBluetooth kept in connectingMap while it opens and moved
 * into connectedMap, together with its BleDevice, on success; the listener callbacks compare the
 * stored link with their own, so a replaced attempt never removes a newer one. Notify, write and
 * MTU calls look up a live link and fail asynchronously when there is none. Without init there is
 * no adapter, so scans report onScanStarted(false) and connects fail.
 */
package com.tormeria.module.device.lib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.module.device.lib.bluetooth.BleBluetooth;
import com.tormeria.module.device.lib.callback.BleGattCallback;
import com.tormeria.module.device.lib.callback.BleMtuChangedCallback;
import com.tormeria.module.device.lib.callback.BleNotifyCallback;
import com.tormeria.module.device.lib.callback.BleScanAndConnectCallback;
import com.tormeria.module.device.lib.callback.BleScanCallback;
import com.tormeria.module.device.lib.callback.BleWriteCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.lib.scan.BleScanRuleConfig;
import com.tormeria.module.device.lib.utils.BleLog;
import com.tormeria.module.device.lib.utils.BleLruHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the BLE library: one scan at a time (plain, or scan then connect), GATT links
 * kept per mac (at most DEFAULT_MAX_MULTIPLE_DEVICE connected; the least recently used one is
 * disconnected past that), and notify, write and MTU on a connected device. Call it from the main
 * thread; every callback comes back on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    /**
     * Capacity of connectedMap: an eighth connected link pushes out the least recently used one.
     */
    private static final int DEFAULT_MAX_MULTIPLE_DEVICE = 7;
    /**
     * Per-attempt connect timeout in ms, also used whenever setConnectOverTime gets zero or less.
     */
    private static final long DEFAULT_CONNECT_OVER_TIME = 10000;

    /**
     * getAutoConnectSate values: nothing under way, a scan running, a connection being opened, a
     * device connected. An automatic connect is only started in the first state.
     */
    private static final int AUTO_STATE_IDLE = 0;
    private static final int AUTO_STATE_SCANNING = 1;
    private static final int AUTO_STATE_CONNECTING = 2;
    private static final int AUTO_STATE_CONNECTED = 3;

    /**
     * Volatile for the double-checked locking in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile BleManager instance;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Scan results and scan failures are posted to this main-thread handler, so handleScanResult
     * and the stopScan they trigger run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * startScan reads the mac filter and the timeout from this once per scan; replacing the rule
     * does not affect a scan already running.
     */
    private BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig();
    /**
     * 0 means a failed attempt is not retried.
     */
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = DEFAULT_CONNECT_OVER_TIME;

    /**
     * Connected links, least recently used first.
     */
    private final BleLruHashMap<String, BleBluetooth> connectedMap = new BleLruHashMap<>(DEFAULT_MAX_MULTIPLE_DEVICE);
    /**
     * Links still being opened.
     */
    private final Map<String, BleBluetooth> connectingMap = new HashMap<>();
    /**
     * The device each connected link was opened for, as found by the scan (scan record kept).
     */
    private final Map<String, BleDevice> connectedDeviceMap = new HashMap<>();

    private boolean isScanning = false;
    private BleScanCallback scanCallback;
    private BleScanAndConnectCallback scanAndConnectCallback;
    private String scanMac;
    /**
     * Devices found in the current scan, in order of discovery; used to drop repeat results for a
     * mac.
     */
    private final List<BleDevice> scanResultList = new ArrayList<>();

    /**
     * A single instance, so stopScan can remove a pending timeout with removeCallbacks.
     */
    private final Runnable scanTimeout = () -> stopScan(true);

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            mHandler.post(() -> handleScanResult(result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                mHandler.post(() -> handleScanResult(result));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan ends like a timeout: the callback hears onScanFinished with whatever
            // was found so far.
            mHandler.post(() -> {
                BleLog.e("scan failed errorCode: " + errorCode);
                stopScan(true);
            });
        }
    };

    private BleManager() {
    }

    public static BleManager getInstance() {
        // Double-checked, so the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (bluetoothAdapter == null) {
            // Fallback when the system service gives no adapter; still null on a device without
            // Bluetooth.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    public BleManager enableLog(boolean enable) {
        BleLog.isPrint = enable;
        return this;
    }

    /**
     * A failed connection attempt is tried again count more times, interval ms apart.
     */
    public BleManager setReConnectCount(int count, long interval) {
        // Negative values clamp to 0, e.g. (-1, -500) means no retries and no delay.
        this.reConnectCount = Math.max(count, 0);
        this.reConnectInterval = Math.max(interval, 0);
        return this;
    }

    /**
     * Time one connection attempt may take, up to discovered services.
     */
    public BleManager setConnectOverTime(long time) {
        // e.g. 0 or -1 restores the 10000 ms default.
        this.connectOverTime = time <= 0 ? DEFAULT_CONNECT_OVER_TIME : time;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.bleScanRuleConfig = config;
    }

    private boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // ---------------------------------------------------------------- scan

    /**
     * Scans with the current rule; each device passing it is reported once.
     */
    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        // When the scan cannot start, the callback hears only onScanStarted(false).
        if (!startScan(callback, null)) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
    }

    /**
     * Scans with the current rule until the first device passing it, then connects to it.
     */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanAndConnectCallback can not be Null!");
        }
        if (!startScan(null, callback)) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
    }

    /**
     * Exactly one of the two callbacks is non-null, as chosen by scan or scanAndConnect. Returns
     * false without changing any state when Bluetooth is off, a scan is already running or there
     * is no LE scanner.
     */
    private boolean startScan(BleScanCallback callback, BleScanAndConnectCallback connectCallback) {
        if (!isBlueEnable()) {
            BleLog.e("Bluetooth not enable!");
            return false;
        }
        if (isScanning) {
            BleLog.w("scan action already exists, complete the previous scan action first");
            return false;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        scanResultList.clear();
        scanCallback = callback;
        scanAndConnectCallback = connectCallback;
        scanMac = bleScanRuleConfig.getDeviceMac();
        try {
            scanner.startScan(leScanCallback);
        } catch (Exception e) {
            BleLog.e("startScan error: " + e.getMessage());
            scanCallback = null;
            scanAndConnectCallback = null;
            return false;
        }
        isScanning = true;
        long timeOut = bleScanRuleConfig.getScanTimeOut();
        // A timeout of 0 or less leaves the scan running until it fails or is cancelled, or, for
        // scan-and-connect, until it finds its device.
        if (timeOut > 0) {
            mHandler.postDelayed(scanTimeout, timeOut);
        }
        return true;
    }

    private void handleScanResult(ScanResult result) {
        // Results already posted when the scan stopped still arrive; the isScanning check drops
        // them.
        if (!isScanning || result == null || result.getDevice() == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        String mac = device.getAddress();
        // An empty rule mac accepts any device; otherwise macs are compared ignoring case.
        if (!TextUtils.isEmpty(scanMac) && !scanMac.equalsIgnoreCase(mac)) {
            return;
        }
        // Android reports a device repeatedly; only its first result is kept and reported.
        for (BleDevice known : scanResultList) {
            if (mac.equals(known.getMac())) {
                return;
            }
        }
        ScanRecord scanRecord = result.getScanRecord();
        BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                scanRecord == null ? null : scanRecord.getBytes());
        scanResultList.add(bleDevice);
        BleLog.i("device detected: " + bleDevice.getName() + " " + mac + " rssi: " + result.getRssi());
        // A scan-and-connect takes precedence; the plain scan callback is null in that mode
        // anyway.
        if (scanAndConnectCallback != null) {
            scanAndConnectCallback.onScanning(bleDevice);
            // The first device passing the rule ends the scan and is connected to.
            stopScan(true);
        } else if (scanCallback != null) {
            scanCallback.onScanning(bleDevice);
        }
    }

    /**
     * Stops the scan. With report, the scan's callback hears onScanFinished and a scan-and-connect
     * goes on to connect to the device it found.
     */
    private void stopScan(boolean report) {
        // Removed first, whether or not a scan is running, so no timeout stays queued after this
        // call.
        mHandler.removeCallbacks(scanTimeout);
        if (!isScanning) {
            return;
        }
        // Cleared before any callback runs, so results still queued are dropped.
        isScanning = false;
        try {
            BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(leScanCallback);
            }
        } catch (Exception e) {
            BleLog.e("stopScan error: " + e.getMessage());
        }
        BleScanCallback callback = scanCallback;
        BleScanAndConnectCallback connectCallback = scanAndConnectCallback;
        // Callbacks and results are copied and the fields cleared before any report, so a new scan
        // started from onScanFinished gets fresh state.
        List<BleDevice> results = new ArrayList<>(scanResultList);
        scanCallback = null;
        scanAndConnectCallback = null;
        scanMac = null;
        if (!report) {
            return;
        }
        if (connectCallback != null) {
            // A scan-and-connect stops at its first hit, so the list holds that one device. After
            // a timeout or cancel the list is empty, and onScanFinished(null) ends the scan with
            // no connect.
            BleDevice found = results.isEmpty() ? null : results.get(0);
            connectCallback.onScanFinished(found);
            if (found != null) {
                // The scan-and-connect callback also serves as the GATT callback for this
                // connection.
                connect(found, connectCallback);
            }
        } else if (callback != null) {
            callback.onScanFinished(results);
        }
    }

    public void cancelScan() {
        // Reports like a timeout; a scan-and-connect still scanning has found nothing, so it hears
        // only onScanFinished(null).
        stopScan(true);
    }

    // ---------------------------------------------------------------- connect

    public void connect(String mac, BleGattCallback callback) {
        if (bluetoothAdapter == null) {
            // Without an adapter (init not called, or no Bluetooth at all) there is no device to
            // connect to or to report.
            BleLog.e("connect " + mac + ": no Bluetooth adapter");
            if (callback != null) {
                callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            }
            return;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed mac.
        connect(new BleDevice(bluetoothAdapter.getRemoteDevice(mac)), callback);
    }

    private void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return;
        }
        String mac = bleDevice.getMac();
        // A second connect to the same mac cancels the attempt still in progress and takes its
        // place.
        BleBluetooth old = connectingMap.remove(mac);
        if (old != null) {
            old.cancel();
        }
        // A new link is made for each attempt; the listener below compares map entries against
        // this instance.
        BleBluetooth bleBluetooth = new BleBluetooth(context, bleDevice.getDevice());
        connectingMap.put(mac, bleBluetooth);
        callback.onStartConnect(bleDevice);
        bleBluetooth.connect(reConnectCount, reConnectInterval, connectOverTime, new BleBluetooth.ConnectListener() {
            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                // Removes the entry only while it is still this attempt, so a replaced attempt
                // that finishes late leaves the newer one alone.
                if (connectingMap.get(mac) == bleBluetooth) {
                    connectingMap.remove(mac);
                }
                // A reconnect to a mac that is already connected replaces its link and disconnects
                // the old one; connectedDeviceMap then holds the device from this attempt.
                BleBluetooth previous = connectedMap.put(mac, bleBluetooth);
                connectedDeviceMap.put(mac, bleDevice);
                if (previous != null && previous != bleBluetooth) {
                    previous.disconnect();
                }
                callback.onConnectSuccess(bleDevice, gatt, status);
            }

            @Override
            public void onConnectFail(BleException exception) {
                if (connectingMap.get(mac) == bleBluetooth) {
                    connectingMap.remove(mac);
                }
                callback.onConnectFail(bleDevice, exception);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BluetoothGatt gatt, int status) {
                // Same identity check; the device entry goes only when no link for the mac is
                // left.
                if (connectedMap.get(mac) == bleBluetooth) {
                    connectedMap.remove(mac);
                }
                if (!connectedMap.containsKey(mac)) {
                    connectedDeviceMap.remove(mac);
                }
                callback.onDisConnected(isActiveDisConnected, bleDevice, gatt, status);
            }
        });
    }

    /**
     * Drops every connection still being opened, and a scan-and-connect still scanning, without
     * reporting them. Connected devices stay connected.
     */
    public void cancelConnect() {
        // With report false there is no onScanFinished and no connect.
        if (isScanning && scanAndConnectCallback != null) {
            stopScan(false);
        }
        // Iterates a copy so the map can change while links are cancelled; the map is then emptied
        // whether or not the listeners removed their entries.
        for (BleBluetooth bleBluetooth : new ArrayList<>(connectingMap.values())) {
            bleBluetooth.cancel();
        }
        connectingMap.clear();
    }

    /**
     * Disconnects the device with this mac, or every connected device when mac is empty.
     */
    public void disconnectDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            // A copy, since each disconnect's listener may remove its entry from connectedMap.
            for (BleBluetooth bleBluetooth : new ArrayList<>(connectedMap.values())) {
                bleBluetooth.disconnect();
            }
            return;
        }
        BleBluetooth bleBluetooth = connectedMap.get(mac);
        if (bleBluetooth != null) {
            bleBluetooth.disconnect();
        }
    }

    /**
     * True while the mac is being connected (a scan-and-connect looking for it included) or is
     * connected.
     */
    public boolean isConnecting(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // scanMac is set only when the scan rule names a mac, so a scan-and-connect that accepts
        // any device matches no mac here.
        if (isScanning && scanAndConnectCallback != null && mac.equalsIgnoreCase(scanMac)) {
            return true;
        }
        BleBluetooth connecting = connectingMap.get(mac);
        // An entry in connectingMap counts only while its link still reports that it is
        // connecting.
        return (connecting != null && connecting.isConnecting()) || isConnected(mac);
    }

    public boolean isConnected(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        BleBluetooth bleBluetooth = connectedMap.get(mac);
        // Both the map entry and the link's own state must say connected.
        return bleBluetooth != null && bleBluetooth.isConnected();
    }

    private BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            return null;
        }
        BleBluetooth bleBluetooth = connectedMap.get(bleDevice.getMac());
        // Returns only a live connected link; notify, write, setMtu and refreshBle treat null as
        // not connected.
        return bleBluetooth != null && bleBluetooth.isConnected() ? bleBluetooth : null;
    }

    /**
     * The most recently used connected device, or null.
     */
    public BleDevice getConnectedDevice() {
        String last = null;
        // Iteration runs from least to most recently used, so the last live entry wins, e.g. order
        // A, B, C with C dropped gives B.
        for (Map.Entry<String, BleBluetooth> entry : connectedMap.entrySet()) {
            if (entry.getValue().isConnected()) {
                last = entry.getKey();
            }
        }
        return last == null ? null : connectedDeviceMap.get(last);
    }

    public BleDevice getConnectedDeviceByMac(String mac) {
        if (!isConnected(mac)) {
            return null;
        }
        return connectedDeviceMap.get(mac);
    }

    /**
     * The name the system knows for this mac (from an earlier scan, connection or bond), or null.
     */
    public String getBleName(String mac) {
        // checkBluetoothAddress requires upper-case hex with colons, so a lower-case mac gives
        // null.
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        try {
            // getName can throw SecurityException when the Bluetooth permission is missing.
            return bluetoothAdapter.getRemoteDevice(mac).getName();
        } catch (SecurityException e) {
            BleLog.e("getBleName error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 0 idle, 1 scanning, 2 connecting, 3 connected.
     */
    public int getAutoConnectSate() {
        // Checked in the order scanning, connecting, connected, so a scan running while a device
        // is connected gives 1.
        if (isScanning) {
            return AUTO_STATE_SCANNING;
        }
        for (BleBluetooth bleBluetooth : connectingMap.values()) {
            if (bleBluetooth.isConnecting()) {
                return AUTO_STATE_CONNECTING;
            }
        }
        for (BleBluetooth bleBluetooth : connectedMap.values()) {
            if (bleBluetooth.isConnected()) {
                return AUTO_STATE_CONNECTED;
            }
        }
        return AUTO_STATE_IDLE;
    }

    public static String analysisAutoState(int state) {
        switch (state) {
            case AUTO_STATE_IDLE:
                return "idle";
            case AUTO_STATE_SCANNING:
                return "scanning";
            case AUTO_STATE_CONNECTING:
                return "connecting";
            case AUTO_STATE_CONNECTED:
                return "connected";
            default:
                // Any other value is shown with its number, e.g. 5 gives unknown(5).
                return "unknown(" + state + ")";
        }
    }

    // ---------------------------------------------------------------- operations

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        BleBluetooth bleBluetooth = getBleBluetooth(bleDevice);
        if (bleBluetooth == null) {
            String mac = bleDevice == null ? null : bleDevice.getMac();
            // Posted rather than called directly, so the failure arrives after notify returns; mac
            // is null when bleDevice is.
            mHandler.post(() -> callback.onNotifyFailure(mac, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        bleBluetooth.notify(uuidService, uuidNotify, callback);
    }

    /**
     * Writes data; with split, data longer than splitNum bytes (20 when splitNum is 0) goes out
     * as packets of splitNum bytes and the callback hears each one.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      int splitNum, BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        BleBluetooth bleBluetooth = getBleBluetooth(bleDevice);
        if (bleBluetooth == null) {
            // Posted like notify's failure, so it arrives after write returns.
            mHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        bleBluetooth.write(uuidService, uuidWrite, data, split, splitNum, callback);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleMtuChangedCallback can not be Null!");
        }
        BleBluetooth bleBluetooth = getBleBluetooth(bleDevice);
        if (bleBluetooth == null) {
            // Posted like the other failures, so it arrives after setMtu returns.
            mHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        bleBluetooth.setMtu(mtu, callback);
    }

    /**
     * Asks every connected device for the LE 2M PHY.
     */
    public void setPhy2M() {
        for (BleBluetooth bleBluetooth : new ArrayList<>(connectedMap.values())) {
            bleBluetooth.setPreferredPhy2M();
        }
    }

    /**
     * Clears the cached services of a connected device.
     */
    public void refreshBle(BleDevice bleDevice) {
        // Does nothing when the device is not connected.
        BleBluetooth bleBluetooth = getBleBluetooth(bleDevice);
        if (bleBluetooth != null) {
            bleBluetooth.refreshDeviceCache();
        }
    }
}
