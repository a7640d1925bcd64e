/**
 * Stand-in for FastBle's BleManager (com.github.Jasonchenlijian:FastBle 2.4.0, served only by
 * JitPack, not by Maven Central), holding the members siflireadersdk.blecore.SFBLEManager calls.
 * It does the work over Android's own BLE classes: a filtered scan with a time-out, one GATT
 * connection per MAC (connect time-out, reconnect attempts, services discovered before success),
 * notify through the CCCD descriptor, unsplit writes and MTU requests, each with the operate
 * time-out. Every callback is delivered on the main thread; GATT events are moved there first.
 */
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each connect or operation takes the context and adapter that init set, so init must come first,
 * and each device's link state lives in one Connection keyed by MAC, which a second connect to the
 * same MAC closes and replaces.
 */
public class BleManager {
    private static final String TAG = "BleManager";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private ScanCallback activeScan;
    private BleScanCallback activeScanCallback;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
        BluetoothManager bluetoothManager = application.getSystemService(BluetoothManager.class);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * A connect that fails is tried again count times, interval ms apart.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * Time-out of notify, write and setMtu.
     */
    public BleManager setOperateTimeout(int time) {
        operateTimeout = time;
        return this;
    }

    public boolean isSupportBle() {
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // scan

    /**
     * Scans with the current rule (service UUIDs and/or MAC) until the rule's time-out or
     * cancelScan, then reports every device found. A scan already running is finished first.
     */
    @SuppressLint("MissingPermission")
    public void scan(final BleScanCallback callback) {
        cancelScan();
        final BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            mainHandler.post(() -> {
                callback.onScanStarted(false);
                callback.onScanFinished(new ArrayList<>());
            });
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        UUID[] uuids = scanRuleConfig.getServiceUuids();
        String mac = scanRuleConfig.getDeviceMac();
        if (uuids != null) {
            for (UUID uuid : uuids) {
                ScanFilter.Builder builder = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid));
                if (mac != null && !mac.isEmpty()) {
                    builder.setDeviceAddress(mac);
                }
                filters.add(builder.build());
            }
        } else if (mac != null && !mac.isEmpty()) {
            filters.add(new ScanFilter.Builder().setDeviceAddress(mac).build());
        }
        scanResults.clear();
        activeScanCallback = callback;
        activeScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final BluetoothDevice device = result.getDevice();
                mainHandler.post(() -> {
                    if (activeScanCallback != callback || scanResults.containsKey(device.getAddress())) {
                        return;
                    }
                    BleDevice bleDevice = new BleDevice(device);
                    scanResults.put(device.getAddress(), bleDevice);
                    callback.onScanning(bleDevice);
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                mainHandler.post(() -> cancelScan());
            }
        };
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, activeScan);
        mainHandler.post(() -> callback.onScanStarted(true));
        if (scanRuleConfig.getScanTimeOut() > 0) {
            mainHandler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    /**
     * Stops a running scan; its callback gets onScanFinished with what was found so far.
     */
    @SuppressLint("MissingPermission")
    public void cancelScan() {
        mainHandler.removeCallbacks(scanTimeout);
        if (activeScan == null) {
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(activeScan);
        }
        final BleScanCallback callback = activeScanCallback;
        final List<BleDevice> found = new ArrayList<>(scanResults.values());
        activeScan = null;
        activeScanCallback = null;
        mainHandler.post(() -> callback.onScanFinished(found));
    }

    // ---------------------------------------------------------------------------------------------
    // connection

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        mainHandler.post(callback::onStartConnect);
        connection.start(reConnectCount);
        return connection.gatt;
    }

    /**
     * Ends the link; the connect callback then gets onDisConnected with isActiveDisConnected true.
     */
    @SuppressLint("MissingPermission")
    public void disconnect(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            return;
        }
        connection.activeDisconnect = true;
        if (connection.connected && connection.gatt != null) {
            connection.gatt.disconnect();
        } else {
            connections.remove(bleDevice.getMac());
            connection.close();
        }
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        return connection != null && connection.connected && connection.gatt != null ? connection : null;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, String service, String characteristic) {
        BluetoothGattService gattService = gatt.getService(UUID.fromString(service));
        return gattService != null ? gattService.getCharacteristic(UUID.fromString(characteristic)) : null;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            mainHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        BluetoothGattCharacteristic characteristic = characteristic(connection.gatt, serviceUuid, notifyUuid);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            mainHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            mainHandler.post(callback::onNotifySuccess);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        connection.pendingNotify = callback;
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.pendingNotify = null;
            mainHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail")));
            return;
        }
        connection.startOperateTimer(() -> {
            if (connection.pendingNotify == callback) {
                connection.pendingNotify = null;
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        });
    }

    /**
     * Writes data as one value; this stand-in does not split it (the caller passes split false
     * and slices its data itself).
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, final byte[] data, boolean split,
                      final BleWriteCallback callback) {
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        BluetoothGattCharacteristic characteristic = characteristic(connection.gatt, serviceUuid, writeUuid);
        if (characteristic == null || data == null) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        characteristic.setValue(data);
        connection.pendingWrite = callback;
        connection.pendingWriteData = data;
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.pendingWrite = null;
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail")));
            return;
        }
        connection.startOperateTimer(() -> {
            if (connection.pendingWrite == callback) {
                connection.pendingWrite = null;
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void setMtu(BleDevice bleDevice, int mtu, final BleMtuChangedCallback callback) {
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        connection.pendingMtu = callback;
        if (!connection.gatt.requestMtu(mtu)) {
            connection.pendingMtu = null;
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail")));
            return;
        }
        connection.startOperateTimer(() -> {
            if (connection.pendingMtu == callback) {
                connection.pendingMtu = null;
                callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        });
    }

    /**
     * One GATT client for one MAC. All its state is touched on the main thread only.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        boolean closed;
        int retriesLeft;
        BleNotifyCallback pendingNotify;
        BleWriteCallback pendingWrite;
        byte[] pendingWriteData;
        BleMtuChangedCallback pendingMtu;
        private Runnable operateTimer;
        private final Runnable connectTimer = () -> onConnectAttemptFailed(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!", 0);

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        @SuppressLint("MissingPermission")
        void start(int retries) {
            retriesLeft = retries;
            if (context == null || !isBlueEnable() || bleDevice.getDevice() == null) {
                finishFail(new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
                return;
            }
            gatt = bleDevice.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), this, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                onConnectAttemptFailed(BleException.ERROR_CODE_GATT, "connectGatt returned null", 0);
                return;
            }
            if (connectOverTime > 0) {
                mainHandler.postDelayed(connectTimer, connectOverTime);
            }
        }

        void startOperateTimer(Runnable onTimeout) {
            if (operateTimer != null) {
                mainHandler.removeCallbacks(operateTimer);
            }
            operateTimer = onTimeout;
            if (operateTimeout > 0) {
                mainHandler.postDelayed(onTimeout, operateTimeout);
            }
        }

        @SuppressLint("MissingPermission")
        void close() {
            closed = true;
            mainHandler.removeCallbacks(connectTimer);
            if (operateTimer != null) {
                mainHandler.removeCallbacks(operateTimer);
            }
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        private void finishFail(BleException exception) {
            connections.remove(bleDevice.getMac());
            close();
            mainHandler.post(() -> callback.onConnectFail(bleDevice, exception));
        }

        /**
         * Before services are discovered: try again while attempts are left, else report failure.
         */
        private void onConnectAttemptFailed(int code, String description, int status) {
            if (closed || connected) {
                return;
            }
            mainHandler.removeCallbacks(connectTimer);
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            if (retriesLeft > 0 && !activeDisconnect) {
                log("connect attempt failed (" + description + "), retry in " + reConnectInterval + " ms");
                final int retries = retriesLeft - 1;
                mainHandler.postDelayed(() -> {
                    if (!closed) {
                        start(retries);
                    }
                }, reConnectInterval);
                return;
            }
            finishFail(new BleException(code, description + (status != 0 ? ", status=" + status : "")));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            mainHandler.post(() -> {
                if (closed || g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    discover(g);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (!connected) {
                        onConnectAttemptFailed(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred!", status);
                        return;
                    }
                    connected = false;
                    connections.remove(bleDevice.getMac());
                    close();
                    callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                }
            });
        }

        @SuppressLint("MissingPermission")
        private void discover(BluetoothGatt g) {
            if (!g.discoverServices()) {
                onConnectAttemptFailed(BleException.ERROR_CODE_GATT, "discoverServices fail", 0);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            mainHandler.post(() -> {
                if (closed || g != gatt || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onConnectAttemptFailed(BleException.ERROR_CODE_GATT, "service discovery failed", status);
                    return;
                }
                mainHandler.removeCallbacks(connectTimer);
                connected = true;
                callback.onConnectSuccess(bleDevice, g, status);
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue() != null ? characteristic.getValue().clone() : new byte[0];
            final UUID uuid = characteristic.getUuid();
            mainHandler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (!closed && notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            mainHandler.post(() -> {
                BleNotifyCallback notifyCallback = pendingNotify;
                if (closed || notifyCallback == null) {
                    return;
                }
                pendingNotify = null;
                mainHandler.removeCallbacks(operateTimer);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback.onNotifySuccess();
                } else {
                    notifyCallback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status=" + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            mainHandler.post(() -> {
                BleWriteCallback writeCallback = pendingWrite;
                if (closed || writeCallback == null) {
                    return;
                }
                pendingWrite = null;
                mainHandler.removeCallbacks(operateTimer);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeCallback.onWriteSuccess(1, 1, pendingWriteData);
                } else {
                    writeCallback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status=" + status));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            mainHandler.post(() -> {
                BleMtuChangedCallback mtuCallback = pendingMtu;
                if (closed || mtuCallback == null) {
                    return;
                }
                pendingMtu = null;
                mainHandler.removeCallbacks(operateTimer);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuCallback.onMtuChanged(mtu);
                } else {
                    mtuCallback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "mtu status=" + status));
                }
            });
        }
    }
}
