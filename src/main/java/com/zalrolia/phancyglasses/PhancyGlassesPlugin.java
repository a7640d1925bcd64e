/*
 * Exposes the glasses SDK to JavaScript as a Capacitor plugin, talking to it only through the
 * native bridge and the runtime facade. The initialize method must succeed first: scan, connect,
 * disconnect and invoke reject until the bridge reports it is linked and initialized. Scan,
 * connect and invoke also request the permission aliases that the facade lists for their command,
 * then continue in a matching permission callback. SDK callbacks come in through listener objects
 * built by the bridge and are reposted to the main thread, where they become "deviceFound",
 * "connectionStateChange" and "sdkEvent" notifications. Only one scan can run at a time; its call,
 * listener, timeout and found-device map are shared fields that finishScan tears down.
 */
package com.zalrolia.phancyglasses;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The alias names declared here are the keys that getPermissionState and
 * requestPermissionForAlias(es) take; the wifi entry uses a literal permission string.
 */
@CapacitorPlugin(
    name = "PhancyGlasses",
    permissions = {
        @Permission(alias = PhancyGlassesPlugin.BLUETOOTH, strings = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        }),
        @Permission(alias = PhancyGlassesPlugin.LOCATION, strings = { Manifest.permission.ACCESS_FINE_LOCATION }),
        @Permission(alias = PhancyGlassesPlugin.COARSE_LOCATION, strings = { Manifest.permission.ACCESS_COARSE_LOCATION }),
        @Permission(alias = PhancyGlassesPlugin.MICROPHONE, strings = { Manifest.permission.RECORD_AUDIO }),
        @Permission(alias = PhancyGlassesPlugin.CAMERA, strings = { Manifest.permission.CAMERA }),
        @Permission(alias = PhancyGlassesPlugin.WIFI, strings = { "android.permission.NEARBY_WIFI_DEVICES" })
    }
)
public class PhancyGlassesPlugin extends Plugin {

    // Alias constants must stay equal to the alias values in the @Permission entries above, or
    // permission lookups will not match.
    static final String BLUETOOTH = "bluetooth";
    static final String CAMERA = "camera";
    static final String COARSE_LOCATION = "coarseLocation";
    static final String LOCATION = "location";
    static final String MICROPHONE = "microphone";
    static final String WIFI = "wifi";

    // Error codes go to call.reject as its code argument, so JavaScript can branch on them.
    private static final String ERROR_PERMISSION_DENIED = "permission-denied";
    private static final String ERROR_SDK_NOT_INITIALIZED = "sdk-not-initialized";
    private static final String ERROR_SDK_UNAVAILABLE = "sdk-unavailable";

    // SDK listener callbacks are posted through this main-looper handler, and the scan timeout is
    // scheduled on it too.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PhancyGlassesNativeBridge nativeBridge = PhancyGlassesNativeBridge.getInstance();
    private final PhancyGlassesRuntimeFacade runtimeFacade = new PhancyGlassesRuntimeFacade(nativeBridge);
    // Devices from the latest scan, keyed by id. Insertion order gives discovery order, and
    // re-putting an existing id replaces the value but keeps its first position.
    private final Map<String, JSObject> scanDevices = new LinkedHashMap<>();

    // Held as Object and only handed back to the bridge. It is created once and removed only in
    // handleOnDestroy.
    private Object deviceStateListener;
    // Non-null only between a successful listener creation in startScan and
    // unregisterScanListener.
    private Object scanListener;
    // Non-null while a scan is running. startScan refuses a second scan while it is set, and
    // finishScan resolves and clears it.
    private PluginCall pendingScanCall;
    private Runnable scanTimeoutRunnable;

    @PluginMethod
    public void getAvailability(PluginCall call) {
        call.resolve(runtimeFacade.getAvailability(getContext()));
    }

    @PluginMethod
    public void getBluetoothState(PluginCall call) {
        call.resolve(bluetoothStatePayload());
    }

    @PluginMethod
    public void requestEnableBluetooth(PluginCall call) {
        // getDefaultAdapter returns null on devices without Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            call.reject("Bluetooth is not supported on this device.", "unsupported");
            return;
        }

        // Already enabled: resolve at once with enabled true and show no system dialog.
        if (adapter.isEnabled()) {
            call.resolve(bluetoothStatePayload());
            return;
        }

        // From Android 12 the request needs the bluetooth alias granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && getPermissionState(BLUETOOTH) != PermissionState.GRANTED) {
            // The callback name must match the @PermissionCallback method, which re-checks the
            // grant before opening the enable dialog.
            requestPermissionForAlias(BLUETOOTH, call, "bluetoothEnablePermissionCallback");
            return;
        }

        // The result goes to bluetoothEnableCallback, which reads the adapter state again instead
        // of using the activity result.
        startActivityForResult(call, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), "bluetoothEnableCallback");
    }

    @PluginMethod
    public void initialize(PluginCall call) {
        if (!nativeBridge.isSdkLinked()) {
            call.reject("Phancy Android SDK is not linked into the native shell.", ERROR_SDK_UNAVAILABLE);
            return;
        }

        // The appId is trimmed, so a value such as "  " becomes empty and is rejected.
        String appId = call.getString("appId", "").trim();
        if (appId.isEmpty()) {
            call.reject("Phancy Android SDK appId is required.", "app-id-required");
            return;
        }

        try {
            Application application = (Application) getContext().getApplicationContext();
            // Options that are missing default to online true and debug, overseas and showNotify
            // false. The token defaults to an empty string and is not trimmed.
            JSObject payload = nativeBridge.initialize(
                application,
                appId,
                call.getString("token", ""),
                booleanOption(call, "debug", false),
                booleanOption(call, "online", true),
                booleanOption(call, "overseas", false),
                booleanOption(call, "showNotify", false)
            );
            // Reached only if the bridge did not throw. Later initialize calls reuse the existing
            // listener.
            ensureDeviceStateListener();
            call.resolve(runtimeFacade.decorateAvailability(getContext(), payload));
        } catch (ReflectiveOperationException error) {
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    @PluginMethod
    public void scan(PluginCall call) {
        if (!isReady(call)) {
            return;
        }

        // A false result means the call was handed to the permission request and will continue in
        // scanPermissionCallback, so startScan must not run here.
        if (!ensureRuntimePermissions(call, "scan", "scanPermissionCallback")) {
            return;
        }

        startScan(call);
    }

    @PluginMethod
    public void stopScan(PluginCall call) {
        // Both this call and a pending scan call get the devices found so far. The map is emptied
        // only when the next scan starts.
        JSArray devices = new JSArray();
        for (JSObject device : scanDevices.values()) {
            devices.put(device);
        }

        // With a pending scan, finishScan stops the SDK scan, drops the listener and timeout, and
        // resolves the scan call. Otherwise a stop is still sent, and bridge failures are ignored
        // so this call always resolves.
        if (pendingScanCall != null) {
            finishScan();
        } else {
            try {
                nativeBridge.stopScan();
            } catch (ReflectiveOperationException ignored) {
            }
        }

        JSObject payload = new JSObject();
        payload.put("devices", devices);
        call.resolve(payload);
    }

    @PluginMethod
    public void connect(PluginCall call) {
        if (!isReady(call)) {
            return;
        }

        // Missing permissions route the call to connectPermissionCallback instead of
        // connectDevice.
        if (!ensureRuntimePermissions(call, "connect", "connectPermissionCallback")) {
            return;
        }

        connectDevice(call);
    }

    @PluginMethod
    public void disconnect(PluginCall call) {
        if (!isReady(call)) {
            return;
        }

        try {
            // Unlike connect, this id is neither trimmed nor required to be non-empty.
            String deviceId = call.getString("deviceId", "");
            nativeBridge.disconnectDevice(deviceId);
            // The "disconnected" state is emitted as soon as the bridge call returns, without
            // waiting for an SDK state event.
            notifyListeners("connectionStateChange", statePayload("disconnected", null), true);
            call.resolve();
        } catch (ReflectiveOperationException error) {
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    @PluginMethod
    public void getConnectionState(PluginCall call) {
        try {
            // There is no readiness check here; the bridge is queried directly.
            call.resolve(nativeBridge.getConnectionState());
        } catch (ReflectiveOperationException error) {
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    @PluginMethod
    public void invoke(PluginCall call) {
        // The command is checked before readiness, so an empty command is rejected as
        // invalid-command even when the SDK is not linked.
        String command = call.getString("command", "").trim();
        if (command.isEmpty()) {
            call.reject("Command is required.", "invalid-command");
            return;
        }

        if (!isReady(call)) {
            return;
        }

        // The command name decides which permission aliases are needed.
        if (!ensureRuntimePermissions(call, command, "invokePermissionCallback")) {
            return;
        }

        invokeCommand(call);
    }

    @Override
    protected void handleOnDestroy() {
        unregisterScanListener();
        if (deviceStateListener != null) {
            try {
                nativeBridge.unregisterListener(deviceStateListener);
            } catch (ReflectiveOperationException ignored) {
            }
            // Cleared even when unregistering failed.
            deviceStateListener = null;
        }
        super.handleOnDestroy();
    }

    @ActivityCallback
    private void bluetoothEnableCallback(PluginCall call, ActivityResult result) {
        // The activity result is ignored, so a declined request resolves with enabled false.
        call.resolve(bluetoothStatePayload());
    }

    @PermissionCallback
    private void bluetoothEnablePermissionCallback(PluginCall call) {
        if (getPermissionState(BLUETOOTH) == PermissionState.GRANTED) {
            startActivityForResult(call, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), "bluetoothEnableCallback");
            return;
        }

        call.reject("Bluetooth permission denied.", ERROR_PERMISSION_DENIED);
    }

    @PermissionCallback
    private void scanPermissionCallback(PluginCall call) {
        // Permissions are re-checked here rather than taken from the request outcome; any alias
        // still not granted rejects the call.
        if (hasRuntimePermissions("scan")) {
            startScan(call);
            return;
        }

        call.reject("Bluetooth permission denied.", ERROR_PERMISSION_DENIED);
    }

    @PermissionCallback
    private void connectPermissionCallback(PluginCall call) {
        if (hasRuntimePermissions("connect")) {
            connectDevice(call);
            return;
        }

        call.reject("Bluetooth permission denied.", ERROR_PERMISSION_DENIED);
    }

    @PermissionCallback
    private void invokePermissionCallback(PluginCall call) {
        // The command is read again from the saved call, because the callback receives only the
        // call.
        String command = call.getString("command", "").trim();
        if (hasRuntimePermissions(command)) {
            invokeCommand(call);
            return;
        }

        call.reject("Phancy command permission denied.", ERROR_PERMISSION_DENIED);
    }

    // The two stages use distinct codes: sdk-unavailable when not linked, sdk-not-initialized when
    // linked but not initialized.
    private boolean isReady(PluginCall call) {
        if (!nativeBridge.isSdkLinked()) {
            call.reject("Phancy Android SDK is not linked into the native shell.", ERROR_SDK_UNAVAILABLE);
            return false;
        }

        if (!nativeBridge.isInitialized()) {
            call.reject("Phancy Android SDK has not been initialized.", ERROR_SDK_NOT_INITIALIZED);
            return false;
        }

        return true;
    }

    private boolean ensureRuntimePermissions(PluginCall call, String command, String callbackName) {
        // An empty alias array means the command needs no runtime permission. Otherwise, if any
        // alias is missing, all of them are requested together.
        String[] aliases = runtimeFacade.requiredPermissionAliases(command);
        if (aliases.length == 0 || hasGrantedAliases(aliases)) {
            return true;
        }

        requestPermissionForAliases(aliases, call, callbackName);
        return false;
    }

    private boolean hasRuntimePermissions(String command) {
        return hasGrantedAliases(runtimeFacade.requiredPermissionAliases(command));
    }

    // Returns true for an empty array.
    private boolean hasGrantedAliases(String[] aliases) {
        for (String alias : aliases) {
            if (getPermissionState(alias) != PermissionState.GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startScan(PluginCall call) {
        if (pendingScanCall != null) {
            call.reject("A Phancy glasses scan is already in progress.", "scan-in-progress");
            return;
        }

        // The timeout defaults to 10000 ms and is clamped to at least 1000; for example, 200
        // becomes 1000 and 30000 stays 30000.
        int timeoutMs = Math.max(1000, call.getInt("timeoutMs", 10000));
        // Set before the listener is registered, so a scan-end event reaching finishScan finds a
        // call to resolve.
        pendingScanCall = call;
        scanDevices.clear();

        try {
            ensureDeviceStateListener();
            // Unlike the device-state listener, this one reposts every event type it receives to
            // handleSdkEvent.
            scanListener = nativeBridge.createEventListener((eventType, extValue, extInfo) -> mainHandler.post(() -> handleSdkEvent(eventType, extValue, extInfo)));
            nativeBridge.registerListener(scanListener, "TYPE_DEVICE_SCAN");
            nativeBridge.scanDevice(runtimeFacade.bleNamesForScan(getContext()));
            notifyListeners("connectionStateChange", statePayload("scanning", null), true);

            // On timeout the scan resolves with the devices collected so far. A scan-end event or
            // stopScan that comes first removes this runnable.
            scanTimeoutRunnable = this::finishScan;
            mainHandler.postDelayed(scanTimeoutRunnable, timeoutMs);
        } catch (ReflectiveOperationException error) {
            // Resetting the scan fields keeps the failed attempt from blocking the next scan.
            pendingScanCall = null;
            scanListener = null;
            scanDevices.clear();
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    private void finishScan() {
        // Guards against repeat calls: the timeout, the scan-end event and stopScan can all reach
        // this method, and only the first resolves the call.
        if (pendingScanCall == null) {
            return;
        }

        if (scanTimeoutRunnable != null) {
            mainHandler.removeCallbacks(scanTimeoutRunnable);
            scanTimeoutRunnable = null;
        }

        try {
            // Stop failures are ignored so the pending call still resolves.
            nativeBridge.stopScan();
        } catch (ReflectiveOperationException ignored) {
        }
        unregisterScanListener();

        JSArray devices = new JSArray();
        for (JSObject device : scanDevices.values()) {
            devices.put(device);
        }

        JSObject payload = new JSObject();
        payload.put("devices", devices);

        // The call is taken out of the field before resolving, so the scan state is already idle
        // when the result is delivered.
        PluginCall call = pendingScanCall;
        pendingScanCall = null;
        call.resolve(payload);
    }

    private void connectDevice(PluginCall call) {
        String deviceId = call.getString("deviceId", "").trim();
        if (deviceId.isEmpty()) {
            call.reject("Phancy glasses deviceId is required.", "device-id-required");
            return;
        }

        try {
            ensureDeviceStateListener();
            nativeBridge.connectDevice(deviceId);
            // Device details are attached only if this id was found in the latest scan. The call
            // resolves at "connecting"; later states arrive as TYPE_DEVICE_STATE events.
            JSObject state = statePayload("connecting", scanDevices.get(deviceId));
            notifyListeners("connectionStateChange", state, true);
            call.resolve(state);
        } catch (ReflectiveOperationException error) {
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    private void invokeCommand(PluginCall call) {
        String command = call.getString("command", "").trim();
        // A missing payload becomes an empty object.
        JSObject payload = call.getObject("payload", new JSObject());
        try {
            // The bridge gets a callback that forwards events produced by the command as retained
            // "sdkEvent" notifications.
            call.resolve(nativeBridge.invokeCommand(command, payload, event -> notifyListeners("sdkEvent", event, true)));
        } catch (NoSuchMethodException error) {
            call.reject(error.getMessage(), "invalid-command");
        } catch (ReflectiveOperationException error) {
            rejectWithNativeError(call, error, ERROR_SDK_UNAVAILABLE);
        }
    }

    private void ensureDeviceStateListener() throws ReflectiveOperationException {
        if (deviceStateListener != null) {
            return;
        }

        // Only the three state event types are posted to the main thread; every other type is
        // dropped here.
        deviceStateListener = nativeBridge.createEventListener((eventType, extValue, extInfo) -> {
            if (!"TYPE_DEVICE_STATE".equals(eventType)
                && !"BT_CONNECT_STATE".equals(eventType)
                && !"TYPE_DEVICE_BT_STATUS".equals(eventType)) {
                return;
            }
            mainHandler.post(() -> handleSdkEvent(eventType, extValue, extInfo));
        });
        nativeBridge.registerListener(
            deviceStateListener,
            "TYPE_DEVICE_STATE",
            "BT_CONNECT_STATE",
            "TYPE_DEVICE_BT_STATUS"
        );
    }

    // Every event ends in one "sdkEvent" notification with its name and numeric code, plus a
    // payload for the recognised cases.
    private void handleSdkEvent(String eventType, int extValue, Object extInfo) {
        JSObject event = new JSObject();
        event.put("name", eventType);
        event.put("code", extValue);

        if ("TYPE_DEVICE_SCAN".equals(eventType)) {
            // 0 reports a found device, 1 signals the end of the scan
            if (extValue == 0 && extInfo != null) {
                // Devices without an id are skipped. A device reported twice keeps one map entry
                // but fires deviceFound twice.
                JSObject device = nativeBridge.toDevice(extInfo);
                String deviceId = device.getString("id", "");
                if (!deviceId.isEmpty()) {
                    scanDevices.put(deviceId, device);
                    JSObject deviceFound = new JSObject();
                    deviceFound.put("device", device);
                    notifyListeners("deviceFound", deviceFound, true);
                    event.put("payload", device);
                }
            } else if (extValue == 1) {
                // The scan-end code resolves the pending scan with the collected devices.
                finishScan();
            }
        } else if ("TYPE_DEVICE_STATE".equals(eventType)) {
            // The bridge maps the numeric state code and its info to the state payload.
            JSObject state = nativeBridge.statePayloadFromCode(extValue, extInfo);
            notifyListeners("connectionStateChange", state, true);
            event.put("payload", state);
        } else if ("BT_CONNECT_STATE".equals(eventType)
            || "TYPE_DEVICE_BT_STATUS".equals(eventType)) {
            JSObject bluetoothState = new JSObject();
            // Only code 1 counts as connected; any other value gives false.
            bluetoothState.put("connected", extValue == 1);
            event.put("payload", bluetoothState);
        }

        // The true argument has Capacitor keep the event until a listener consumes it if none is
        // registered yet.
        notifyListeners("sdkEvent", event, true);
    }

    private void unregisterScanListener() {
        if (scanListener == null) {
            return;
        }
        try {
            nativeBridge.unregisterListener(scanListener);
        } catch (ReflectiveOperationException ignored) {
        }
        // Cleared even when unregistering failed, so a later call does not try again.
        scanListener = null;
    }

    private JSObject bluetoothStatePayload() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        JSObject payload = new JSObject();
        // Reports false both when the device has no adapter and when Bluetooth is off.
        payload.put("enabled", adapter != null && adapter.isEnabled());
        return payload;
    }

    private JSObject statePayload(String state, JSObject device) {
        JSObject payload = new JSObject();
        payload.put("state", state);
        if (device != null) {
            payload.put("device", device);
        }
        return payload;
    }

    private boolean booleanOption(PluginCall call, String key, boolean defaultValue) {
        // getBoolean gives null for a missing key, which lets an explicit false be told apart from
        // an absent option.
        Boolean value = call.getBoolean(key);
        return value == null ? defaultValue : value;
    }

    private void rejectWithNativeError(PluginCall call, ReflectiveOperationException error, String fallbackCode) {
        Throwable nativeError = error;
        // An InvocationTargetException wraps the exception thrown inside the reflected SDK method,
        // so its cause carries the SDK's own message.
        if (error instanceof InvocationTargetException && error.getCause() != null) {
            nativeError = error.getCause();
        }
        // A null or blank message falls back to the exception's toString. The code is always the
        // fallback code passed in.
        String message = nativeError.getMessage();
        call.reject(
            message == null || message.trim().isEmpty() ? nativeError.toString() : message,
            fallbackCode
        );
    }
}
