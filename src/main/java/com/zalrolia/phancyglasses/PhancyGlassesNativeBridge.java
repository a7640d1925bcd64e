/*
 * Exposes a glasses SDK, reached only through reflection, to callers that exchange Capacitor
 * JSObject values, so every SDK class, service and method is looked up by name at run time.
 * initialize builds the SDK configuration and runs the companion's init, and most device and
 * service calls depend on that having succeeded. invokeCommand routes a dotted command either to a
 * dedicated handler or to a named service, then picks the best-fitting public overload. It
 * converts JSON arguments to the parameter types, injects callbacks into any remaining parameters,
 * and can forward returned BLE orders to the device service. Results, listener events and callback
 * invocations come back as JSON produced by toJsonValue.
 */
package com.zalrolia.phancyglasses;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.tormeria.common.base.BaseCallback;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton. Listener registrations and the initialized flag live in this one
 * instance, so every caller shares them.
 */
final class PhancyGlassesNativeBridge {
    /**
     * Fully qualified SDK class names, resolved with loadClass when first needed. isSdkLinked and
     * getAvailability treat failure to resolve the first one as the SDK not being present.
     */
    private static final String PHANCY_SDK_CLASS = "com.tormeria.module.sdk.PhancySdk";
    private static final String SDK_CONFIG_BUILDER_CLASS = "com.tormeria.module.sdk.SdkConfigBuilder";
    private static final String DEVICE_STATE_CLASS = "com.tormeria.commponent.module.device.DeviceState";
    private static final String EVENT_TYPE_CLASS = "com.tormeria.commponent.module.device.EventType";
    private static final String ON_EVENT_LISTENER_CLASS = "com.tormeria.commponent.module.device.OnEventListener";
    /**
     * Three alternative locations for the glasses order class. getGlassesOrderTarget tries them in
     * this order and uses the first one that loads.
     */
    private static final String GLASSES_ORDER_CLASS = "com.tormeria.module.glasses.order.GlassesOrder";
    private static final String SDK_GLASSES_ORDER_CLASS = "com.tormeria.module.sdk.glass.GlassesOrder";
    private static final String COMPONENT_GLASSES_ORDER_CLASS = "com.tormeria.commponent.module.ble.GlassesOrder";
    private static final String SCHEDULE_ORDER_CLASS = "com.tormeria.module.sdk.order.ScheduleOrder";

    private static final PhancyGlassesNativeBridge INSTANCE = new PhancyGlassesNativeBridge();

    /**
     * Listeners created by event.register, keyed by callback tag. Registering a tag again removes
     * and unregisters the earlier listener first, so a tag maps to at most one listener. Only
     * initialize is synchronized, so other entry points that touch this map hold no lock.
     */
    private final Map<String, Object> commandListeners = new LinkedHashMap<>();
    /**
     * Set by every initialize call, including repeated ones. It is handed to SDK methods whose
     * leftover parameters accept a Context or the application's type, and it stays null until
     * initialize runs; until then no such injection happens.
     */
    private volatile Application application;
    /**
     * Becomes true only after the companion's init returns without throwing, so a failed
     * initialize can be called again.
     */
    private volatile boolean initialized;
    /**
     * Cached SDK class and its Kotlin companion. Each stays null until a lookup succeeds, so a
     * missing SDK is looked up again on every call.
     */
    private volatile Class<?> sdkClass;
    private volatile Object sdkCompanion;

    private PhancyGlassesNativeBridge() {
    }

    static PhancyGlassesNativeBridge getInstance() {
        return INSTANCE;
    }

    boolean isSdkLinked() {
        return getSdkClass() != null;
    }

    boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the availability report. 'reason' appears only when the SDK class cannot be loaded,
     * and 'nativeSdk' only when it can.
     */
    JSObject getAvailability() {
        Class<?> type = getSdkClass();
        JSObject result = new JSObject();
        result.put("available", type != null);
        result.put("platform", "android");
        result.put("initialized", initialized);
        if (type == null) {
            result.put("reason", "Phancy Android SDK is not linked into the native shell.");
        } else {
            result.put("nativeSdk", type.getName());
        }
        return result;
    }

    /**
     * Configures and starts the SDK through its config builder. The flags map to builder setters,
     * and the return value is the same report that getAvailability gives.
     */
    synchronized JSObject initialize(
        Application caller,
        String appId,
        String token,
        boolean debug,
        boolean online,
        boolean overseas,
        boolean showNotify
    ) throws ReflectiveOperationException {
        // Stored before the initialized check, so a later caller's application replaces the
        // earlier one for argument injection even when the SDK is already running.
        application = caller;
        if (initialized) {
            return getAvailability();
        }

        // The builder must offer a public (Application, String) constructor. If it is missing,
        // NoSuchMethodException leaves initialize with initialized still false.
        Class<?> builderType = loadClass(SDK_CONFIG_BUILDER_CLASS);
        Constructor<?> constructor = builderType.getConstructor(Application.class, String.class);
        Object builder = constructor.newInstance(caller, appId);
        // Each setter is optional: invokeOptional returns null when the builder has no fitting
        // method, so unsupported options are skipped instead of failing.
        invokeOptional(builder, "setDebug", debug);
        invokeOptional(builder, "setOnline", online);
        invokeOptional(builder, "setOverseas", overseas);
        invokeOptional(builder, "setShowNotify", showNotify);
        // A null or blank token is never passed to the builder. Otherwise the surrounding
        // whitespace is trimmed first, so " abc " becomes "abc".
        if (token != null && !token.trim().isEmpty()) {
            invokeOptional(builder, "setToken", token.trim());
        }
        Object config = invoke(builder, "build");
        invoke(getCompanion(), "init", config);
        // Called only after init succeeds; a companion without this method is tolerated.
        invokeOptional(getCompanion(), "preloadBleName");
        initialized = true;
        return getAvailability();
    }

    /**
     * Executes one JSON command. The four built-in commands are handled directly, and every other
     * command is resolved reflectively against an SDK object or class. eventCallback receives the
     * asynchronous events produced by listeners and injected callbacks.
     */
    JSObject invokeCommand(
        String command,
        JSObject payload,
        CommandEventCallback eventCallback
    ) throws ReflectiveOperationException {
        // These commands need listener bookkeeping or special argument handling, so they skip
        // generic overload resolution.
        if ("event.register".equals(command)) {
            return registerCommandEventListener(payload, eventCallback);
        }
        if ("event.unregister".equals(command)) {
            return unregisterCommandEventListener(payload);
        }
        if ("bt.connect".equals(command)) {
            return invokeBtConnect(payload);
        }
        if ("bt.getState".equals(command)) {
            return invokeBtGetState(payload);
        }

        // Other commands split into group and method at the first dot. For example,
        // "device.getDeviceState" calls getDeviceState on the device service. payloadArgs supplies
        // the positional JSON arguments, and invokeDynamic chooses the overload.
        CommandTarget target = commandTarget(command);
        Object[] args = payloadArgs(payload);
        Object result = invokeDynamic(target.target, target.method, args, command, payload, eventCallback);

        JSObject response = new JSObject();
        response.put("accepted", true);
        response.put("command", command);
        // For the schedule, glasses, bt and ble groups, the return value is treated as BLE order
        // data and sent unless payload.send is false; payload.split defaults to false. When at
        // least one order is sent, the response carries only 'sent'. When nothing could be sent,
        // 'sent' is false and the converted result is included too.
        if (target.sendsBleOrder && payload.optBoolean("send", true)) {
            boolean sent = sendBleOrderResult(result, payload.optBoolean("split", false));
            response.put("sent", sent);
            if (sent) {
                return response;
            }
        }
        response.put("result", toJsonValue(result));
        return response;
    }

    /**
     * Reports "unavailable" with a reason before touching the SDK when it is absent or not
     * initialized. Otherwise the device service is queried.
     */
    JSObject getConnectionState() throws ReflectiveOperationException {
        if (!isSdkLinked()) {
            JSObject result = new JSObject();
            result.put("state", "unavailable");
            result.put("reason", "Phancy Android SDK is not linked into the native shell.");
            return result;
        }
        if (!initialized) {
            JSObject result = new JSObject();
            result.put("state", "unavailable");
            result.put("reason", "Phancy Android SDK has not been initialized.");
            return result;
        }

        Object deviceService = getDeviceService();
        // A missing or non-numeric state reads as 0. With the fallback constants, 0 matches none
        // of the listed codes and is reported as disconnected.
        int stateCode = intValue(invokeOptional(deviceService, "getDeviceState"), 0);
        Object mac = invokeOptional(deviceService, "getCurrentDeviceMac");
        JSObject result = statePayloadFromCode(stateCode, mac);
        // The connected device, when the service returns one, replaces the 'device' entry that was
        // built from the MAC alone.
        Object device = invokeOptional(deviceService, "getConnectedDevice");
        if (device != null) {
            result.put("device", toDevice(device));
        }
        return result;
    }

    /**
     * Probes each named service getter and reports per service whether it returned an object, or
     * the error it raised. It does not require initialize to have run.
     */
    JSObject getServiceDiagnostics() {
        JSObject result = new JSObject();
        result.put("initialized", initialized);
        if (!isSdkLinked()) {
            result.put("available", false);
            result.put("reason", "Phancy Android SDK is not linked into the native shell.");
            return result;
        }
        result.put("available", true);
        JSObject services = new JSObject();
        String[] names = {
            "device",
            "imageRecognition",
            "speechToText",
            "aiQa",
            "simInter",
            "fileSync",
            "appLLM",
            "glassesAi",
            "deviceOta",
            "logFeedback"
        };
        // Each service is probed on its own, so a failing getter is recorded under its name and
        // does not stop the loop.
        for (String name : names) {
            JSObject item = new JSObject();
            try {
                Object service = serviceTarget(name);
                item.put("available", service != null);
                if (service != null) {
                    item.put("nativeClass", service.getClass().getName());
                }
            } catch (ReflectiveOperationException error) {
                Throwable cause = error;
                item.put("available", false);
                // invoke already rethrows ReflectiveOperationException causes directly, so only
                // other exceptions arrive wrapped. Unwrapping them exposes the getter's own
                // message, and toString is used for exceptions that carry none.
                if (cause instanceof InvocationTargetException && cause.getCause() != null) {
                    cause = cause.getCause();
                }
                String message = cause.getMessage();
                item.put("error", message == null ? cause.toString() : message);
            }
            services.put(name, item);
        }
        result.put("items", services);
        return result;
    }

    /**
     * Scans using the name list the SDK keeps; before initialize that list is empty.
     */
    void scanDevice() throws ReflectiveOperationException {
        scanDevice(getBleNameList());
    }

    List<String> getBleNameList() throws ReflectiveOperationException {
        // The SDK's store opens with the application that init hands it, so it is read only after init.
        Object result = initialized ? invokeOptional(getCompanion(), "getBleNameList") : null;
        // A non-list result, including null from a missing method, gives an empty immutable list.
        if (!(result instanceof List<?>)) {
            return Collections.emptyList();
        }
        List<?> source = (List<?>) result;
        List<String> names = new ArrayList<>();
        for (Object item : source) {
            // Null and blank entries are dropped. Kept names are added as they were, not trimmed.
            if (item != null && !item.toString().trim().isEmpty()) {
                names.add(item.toString());
            }
        }
        return names;
    }

    void scanDevice(List<String> names) throws ReflectiveOperationException {
        // A null list is replaced by an empty one, so the SDK never receives null here.
        invoke(getDeviceService(), "scanDevice", names == null ? Collections.emptyList() : names);
    }

    void stopScan() throws ReflectiveOperationException {
        invokeOptional(getDeviceService(), "stopScanDevice");
    }

    /**
     * The identifier is passed untrimmed. A null identifier fits any one-parameter connectDevice
     * overload whose parameter is not primitive, because findMethod rejects null only for
     * primitives.
     */
    void connectDevice(String identifier) throws ReflectiveOperationException {
        Object deviceService = getDeviceService();
        invoke(deviceService, "connectDevice", identifier);
    }

    void disconnectDevice(String identifier) throws ReflectiveOperationException {
        Object deviceService = getDeviceService();
        // A null or blank identifier selects the no-argument disconnectDevice overload; otherwise
        // the trimmed identifier is passed.
        if (identifier == null || identifier.trim().isEmpty()) {
            invoke(deviceService, "disconnectDevice");
        } else {
            invoke(deviceService, "disconnectDevice", identifier.trim());
        }
    }

    /**
     * Implements the SDK's listener interface with a dynamic proxy, so this class needs no
     * compile-time dependency on that interface.
     */
    Object createEventListener(EventCallback callback) throws ReflectiveOperationException {
        Class<?> listenerType = loadClass(ON_EVENT_LISTENER_CLASS);
        InvocationHandler handler = (proxy, method, args) -> {
            Class<?> declaringClass = method.getDeclaringClass();
            // java.lang.reflect.Proxy also routes toString, hashCode and equals through the
            // handler. Answering them here gives the listener identity-based equality, which
            // unregistering by reference relies on.
            if (declaringClass == Object.class) {
                if ("toString".equals(method.getName())) {
                    return "PhancyEventListener";
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == (args == null ? null : args[0]);
                }
            }
            // Only a three-argument onEvent reaches the callback. A null name becomes "", and a
            // non-numeric code becomes 0, so onEvent(null, "5", x) is reported as name "" and code
            // 0.
            if ("onEvent".equals(method.getName()) && args != null && args.length == 3) {
                Object nameValue = args[0];
                Object codeValue = args[1];
                String name = nameValue == null ? "" : nameValue.toString();
                int code = codeValue instanceof Number ? ((Number) codeValue).intValue() : 0;
                callback.onEvent(name, code, args[2]);
            }
            // Every handled call returns the zero value for its declared return type, because a
            // proxy whose handler returns null for a primitive return type throws
            // NullPointerException.
            return defaultReturnValue(method.getReturnType());
        };
        return Proxy.newProxyInstance(
            listenerType.getClassLoader(),
            new Class<?>[] { listenerType },
            handler
        );
    }

    /**
     * Converts the names into constants of the SDK's EventType enum. Enum.valueOf throws
     * IllegalArgumentException for an unknown name, so one bad name aborts the whole registration.
     * The typed array travels as a single argument and fits a parameter declared as an EventType
     * array, which is how a vararg parameter appears through reflection.
     */
    void registerListener(Object listener, String... eventNames) throws ReflectiveOperationException {
        Class<?> eventTypeClass = loadClass(EVENT_TYPE_CLASS);
        Object typedArray = Array.newInstance(eventTypeClass, eventNames.length);
        for (int index = 0; index < eventNames.length; index++) {
            Array.set(typedArray, index, enumValue(eventTypeClass, eventNames[index]));
        }
        findMethod(getDeviceService(), "registerListener", listener, typedArray).invoke(getDeviceService(), listener, typedArray);
    }

    void unregisterListener(Object listener) throws ReflectiveOperationException {
        invokeOptional(getDeviceService(), "unregisterListener", listener);
    }

    /**
     * Raw listener event: the name as text, a numeric code that is 0 when the SDK passes a
     * non-number, and the untouched value.
     */
    interface EventCallback {
        void onEvent(String eventName, int code, Object value);
    }

    /**
     * Sink for fully built JSON events from listeners, continuations, BaseCallback subclasses and
     * callback proxies.
     */
    interface CommandEventCallback {
        void onEvent(JSObject event);
    }

    /**
     * Registers a listener for the payload's event types and emits each event with its
     * callbackTag.
     */
    private JSObject registerCommandEventListener(
        JSObject payload,
        CommandEventCallback eventCallback
    ) throws ReflectiveOperationException {
        // The tag comes from 'tag', else 'callbackTag', else "default", so registrations without a
        // tag share one slot and replace each other.
        String tag = payload.optString("tag", payload.optString("callbackTag", "default"));
        // The old listener is removed before the new one is built. If registration below throws,
        // the tag is left with no listener at all.
        Object old = commandListeners.remove(tag);
        if (old != null) {
            unregisterListener(old);
        }
        // Event types come from 'eventTypes', or from 'args' when that key is absent. A single
        // string becomes a one-element list, and an empty or unusable value selects the seven
        // defaults below.
        String[] eventNames = stringArray(firstNonNull(payload.opt("eventTypes"), payload.opt("args")));
        if (eventNames.length == 0) {
            eventNames = new String[] {
                "TYPE_DEVICE_STATE",
                "TYPE_DEVICE_BATTERY",
                "TYPE_DEVICE_VOLUME",
                "TYPE_SYNC_OVER",
                "TYPE_DEVICE_WRITE",
                "TYPE_SICHE_LOG",
                "BT_CONNECT_STATE"
            };
        }
        Object listener = createEventListener((name, code, value) -> {
            JSObject event = new JSObject();
            event.put("name", name);
            event.put("callbackTag", tag);
            event.put("code", code);
            event.put("payload", toJsonValue(value));
            eventCallback.onEvent(event);
        });
        registerListener(listener, eventNames);
        // Stored only after the SDK accepted the listener, so the map never holds a listener that
        // failed to register.
        commandListeners.put(tag, listener);

        JSObject response = new JSObject();
        response.put("accepted", true);
        response.put("tag", tag);
        response.put("eventTypes", toJsonValue(eventNames));
        return response;
    }

    /**
     * An unknown tag is not an error; 'removed' reports whether a listener was found and
     * unregistered.
     */
    private JSObject unregisterCommandEventListener(JSObject payload) throws ReflectiveOperationException {
        String tag = payload.optString("tag", payload.optString("callbackTag", "default"));
        Object listener = commandListeners.remove(tag);
        if (listener != null) {
            unregisterListener(listener);
        }
        JSObject response = new JSObject();
        response.put("accepted", true);
        response.put("tag", tag);
        response.put("removed", listener != null);
        return response;
    }

    /**
     * A ClassNotFoundException is turned into null. Any other loading error propagates.
     */
    private Class<?> getSdkClass() {
        if (sdkClass != null) {
            return sdkClass;
        }
        try {
            sdkClass = loadClass(PHANCY_SDK_CLASS);
        } catch (ClassNotFoundException error) {
            return null;
        }
        return sdkClass;
    }

    /**
     * Reads the static Companion field that Kotlin generates for a companion object. A missing SDK
     * surfaces as ClassNotFoundException, so callers handle it like any other reflective failure.
     */
    private Object getCompanion() throws ReflectiveOperationException {
        if (sdkCompanion != null) {
            return sdkCompanion;
        }
        Class<?> type = getSdkClass();
        if (type == null) {
            throw new ClassNotFoundException(PHANCY_SDK_CLASS);
        }
        sdkCompanion = type.getField("Companion").get(null);
        return sdkCompanion;
    }

    private Object getDeviceService() throws ReflectiveOperationException {
        // Fetched from the companion on every use rather than cached, so each call reaches
        // whatever service instance the companion currently returns.
        return invoke(getCompanion(), "getDeviceService");
    }

    /**
     * With a MAC from the arguments or the current device, this requests Bluetooth pairing.
     * Without one, it sends the BLE reconnect order instead and flags the response with
     * fallbackReconnect.
     */
    private JSObject invokeBtConnect(JSObject payload) throws ReflectiveOperationException {
        String mac = resolveDeviceMac(payload);
        if (mac == null || mac.isEmpty()) {
            Object bleService = invoke(getCompanion(), "getBleService");
            Object order = invoke(bleService, "sendBtReconnect");
            boolean sent = sendBleOrderResult(order, false);
            JSObject response = new JSObject();
            response.put("accepted", true);
            response.put("command", "bt.connect");
            response.put("sent", sent);
            response.put("fallbackReconnect", true);
            return response;
        }

        Object deviceService = getDeviceService();
        invoke(deviceService, "tryPairBt", mac);
        JSObject response = new JSObject();
        response.put("accepted", true);
        response.put("command", "bt.connect");
        response.put("pairingRequested", true);
        response.put("mac", mac);
        return response;
    }

    /**
     * Ignores the payload. The status order is sent unsplit, and the response reports only whether
     * it was sent, not the state itself.
     */
    private JSObject invokeBtGetState(JSObject payload) throws ReflectiveOperationException {
        Object bleService = invoke(getCompanion(), "getBleService");
        Object order = invoke(bleService, "getBtStatus");
        boolean sent = sendBleOrderResult(order, false);
        JSObject response = new JSObject();
        response.put("accepted", true);
        response.put("command", "bt.getState");
        response.put("sent", sent);
        return response;
    }

    /**
     * The first positional argument wins when it is non-blank after trimming. Otherwise the
     * service's current device MAC is used, and null means neither is available.
     */
    private String resolveDeviceMac(JSObject payload) throws ReflectiveOperationException {
        Object[] args = payloadArgs(payload);
        if (args.length > 0) {
            Object first = args[0];
            if (first != null) {
                String mac = first.toString().trim();
                if (!mac.isEmpty()) {
                    return mac;
                }
            }
        }
        Object current = invokeOptional(getDeviceService(), "getCurrentDeviceMac");
        if (current != null) {
            String mac = current.toString().trim();
            if (!mac.isEmpty()) {
                return mac;
            }
        }
        return null;
    }

    /**
     * Codes are compared with the SDK's DeviceState constants when they can be read, and with the
     * literal fallbacks otherwise. With the fallbacks, code 2 maps to "connecting". Any unmatched
     * code is reported as disconnected, and only the connect-fail code adds a reason.
     */
    JSObject statePayloadFromCode(int code, Object mac) {
        String state = "disconnected";
        if (code == staticInt(DEVICE_STATE_CLASS, "STATE_CONNECTED", 3)) {
            state = "connected";
        } else if (code == staticInt(DEVICE_STATE_CLASS, "STATE_CONNECTING", 2)) {
            state = "connecting";
        } else if (code == staticInt(DEVICE_STATE_CLASS, "STATE_SEARCHING", 1)) {
            state = "scanning";
        } else if (code == staticInt(DEVICE_STATE_CLASS, "STATE_CONNECT_FAIL", -1)) {
            state = "disconnected";
        }
        JSObject result = new JSObject();
        result.put("state", state);
        if ("disconnected".equals(state) && code == staticInt(DEVICE_STATE_CLASS, "STATE_CONNECT_FAIL", -1)) {
            result.put("reason", "Phancy glasses connection failed.");
        }
        // A blank MAC string yields an empty device object, which is then left out.
        if (mac != null) {
            JSONObject device = toDevice(mac);
            if (device.length() > 0) {
                result.put("device", device);
            }
        }
        return result;
    }

    /**
     * A String is treated as a bare identifier. Any other object is read through a set of optional
     * getters, so different SDK device classes map to the same JSON shape.
     */
    JSObject toDevice(Object value) {
        JSObject device = new JSObject();
        if (value == null) {
            return device;
        }
        if (value instanceof String) {
            String id = ((String) value).trim();
            if (!id.isEmpty()) {
                device.put("id", id);
            }
            return device;
        }

        // Getters are tried in priority order, and the first non-null value wins. invokeQuietly
        // turns any reflective failure into null, so absent getters are simply skipped.
        String id = stringValue(firstNonNull(
            invokeQuietly(value, "getMac"),
            invokeQuietly(value, "getAddress"),
            invokeQuietly(value, "getUuid"),
            invokeQuietly(value, "getDeviceId")
        ));
        String name = stringValue(firstNonNull(
            invokeQuietly(value, "getBleName"),
            invokeQuietly(value, "getName"),
            invokeQuietly(value, "getDeviceName")
        ));
        if (!id.isEmpty()) {
            device.put("id", id);
        }
        if (!name.isEmpty()) {
            device.put("name", name);
        }
        Object rssi = invokeQuietly(value, "getRssi");
        if (rssi instanceof Number) {
            device.put("rssi", ((Number) rssi).intValue());
        }
        // 'extra' always carries the native class name, plus productId when that getter returns a
        // number.
        JSObject extra = new JSObject();
        Object productId = invokeQuietly(value, "getProductId");
        if (productId instanceof Number) {
            extra.put("productId", ((Number) productId).intValue());
        }
        extra.put("nativeClass", value.getClass().getName());
        if (extra.length() > 0) {
            device.put("extra", extra);
        }
        return device;
    }

    private Class<?> loadClass(String className) throws ClassNotFoundException {
        // Passing false resolves the class without running its static initializers, which run on
        // first real use. The lookup uses this class's loader.
        return Class.forName(className, false, PhancyGlassesNativeBridge.class.getClassLoader());
    }

    /**
     * Calls the first public method that findMethod accepts, with no argument conversion. Static
     * methods are called without a receiver, so a Class can serve as the target.
     */
    private Object invoke(Object target, String methodName, Object... args) throws ReflectiveOperationException {
        Method method = findMethod(target, methodName, args);
        try {
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException error) {
            Throwable cause = error.getCause();
            // A ReflectiveOperationException thrown by the called method is rethrown unwrapped.
            // This means invokeOptional also swallows a NoSuchMethodException raised inside that
            // method. Any other cause stays wrapped in InvocationTargetException.
            if (cause instanceof ReflectiveOperationException) {
                throw (ReflectiveOperationException) cause;
            }
            throw error;
        }
    }

    /**
     * Returns null only when no fitting method exists. Other reflective failures still propagate.
     */
    private Object invokeOptional(Object target, String methodName, Object... args) throws ReflectiveOperationException {
        try {
            return invoke(target, methodName, args);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    /**
     * Returns null on any reflective failure. Only no-argument getters are called this way.
     */
    private Object invokeQuietly(Object target, String methodName) {
        try {
            return invokeOptional(target, methodName);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Returns the first public method, inherited ones included, with this name, the same arity,
     * and arguments that are instances of the boxed parameter types. getMethods returns methods in
     * no particular order, so when several overloads fit, which one wins is not defined.
     */
    private Method findMethod(Object target, String methodName, Object... args) throws NoSuchMethodException {
        // A Class target means a lookup among that class's own public methods, not among
        // java.lang.Class's.
        Class<?> type = target instanceof Class<?> ? (Class<?>) target : target.getClass();
        search:
        for (Method method : type.getMethods()) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (!method.getName().equals(methodName) || parameterTypes.length != args.length) {
                continue;
            }
            for (int index = 0; index < args.length; index++) {
                if (args[index] == null ? parameterTypes[index].isPrimitive() : !boxedType(parameterTypes[index]).isInstance(args[index])) {
                    continue search;
                }
            }
            return method;
        }
        throw new NoSuchMethodException(type.getName() + "." + methodName);
    }

    private Object enumValue(Class<?> enumType, String constantName) {
        // Throws IllegalArgumentException when the name is not a constant of the enum.
        return Enum.valueOf(enumType.asSubclass(Enum.class), constantName);
    }

    /**
     * Any reflective failure, whether a missing class, a missing field or a non-int field, yields
     * the fallback.
     */
    private int staticInt(String className, String fieldName, int fallback) {
        try {
            Class<?> type = loadClass(className);
            return type.getField(fieldName).getInt(null);
        } catch (ReflectiveOperationException ignored) {
            return fallback;
        }
    }

    private int intValue(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    private String stringValue(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    /**
     * Returns null when every value is null or none is given.
     */
    private Object firstNonNull(Object... values) {
        for (Object value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Supplies proxy return values. Kotlin Unit is matched by name and answered with
     * Unit.INSTANCE, primitives get their zero value, and every other type gets null.
     */
    private Object defaultReturnValue(Class<?> type) {
        if (type == void.class || type == Void.class) {
            return null;
        }
        if ("kotlin.Unit".equals(type.getName())) {
            return Unit.INSTANCE;
        }
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == char.class) {
            return '\0';
        }
        return null;
    }

    /**
     * The target is either an SDK object or a Class whose static methods are called. sendsBleOrder
     * marks groups whose results go to sendBleOrderResult.
     */
    private static final class CommandTarget {
        private final Object target;
        private final String method;
        private final boolean sendsBleOrder;

        private CommandTarget(Object target, String method, boolean sendsBleOrder) {
            this.target = target;
            this.method = method;
            this.sendsBleOrder = sendsBleOrder;
        }
    }

    /**
     * A candidate overload with its converted argument array and a score; a lower score is better.
     */
    private static final class MethodMatch {
        private final Method method;
        private final Object[] args;
        private final int score;

        private MethodMatch(Method method, Object[] args, int score) {
            this.method = method;
            this.args = args;
            this.score = score;
        }
    }

    /**
     * Rejects one overload without aborting resolution. invokeDynamic catches it per candidate and
     * attaches the last one as the cause when nothing fits.
     */
    private static final class ArgumentConversionException extends Exception {
        private ArgumentConversionException(String message) {
            super(message);
        }

        private ArgumentConversionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Sentinel that injectedArgument returns when no value fits a parameter. It is compared by
     * identity, so it cannot be mistaken for a real argument.
     */
    private enum UnmatchedArgument {
        INSTANCE
    }

    /**
     * The separator must have text on both sides: ".x" and "x." are rejected. "a.b.c" gives group
     * "a" and method "b.c".
     */
    private CommandTarget commandTarget(String command) throws ReflectiveOperationException {
        int separator = command.indexOf('.');
        if (separator <= 0 || separator >= command.length() - 1) {
            throw new NoSuchMethodException("Invalid Phancy command: " + command);
        }
        String group = command.substring(0, separator);
        String method = command.substring(separator + 1);

        // schedule uses the class itself, so only static methods can match; matchMethod rejects
        // instance methods on a Class target.
        if ("schedule".equals(group)) {
            return new CommandTarget(loadClass(SCHEDULE_ORDER_CLASS), method, true);
        }
        if ("glasses".equals(group)) {
            return new CommandTarget(getGlassesOrderTarget(), method, true);
        }
        // bt and ble share the BLE service. bt.connect and bt.getState are intercepted earlier, in
        // invokeCommand.
        if ("bt".equals(group)) {
            return new CommandTarget(invoke(getCompanion(), "getBleService"), method, true);
        }
        if ("ble".equals(group)) {
            return new CommandTarget(invoke(getCompanion(), "getBleService"), method, true);
        }
        // Any other group must be a name known to serviceTarget. Results from these groups are
        // never sent as BLE orders.
        return new CommandTarget(serviceTarget(group), method, false);
    }

    private Object getGlassesOrderTarget() throws ReflectiveOperationException {
        String[] candidates = { GLASSES_ORDER_CLASS, SDK_GLASSES_ORDER_CLASS, COMPONENT_GLASSES_ORDER_CLASS };
        ReflectiveOperationException lastError = null;
        for (String className : candidates) {
            try {
                Class<?> type = loadClass(className);
                // The getInstance result is used when it is non-null. Otherwise the static
                // INSTANCE field that Kotlin object declarations expose is tried.
                Object instance = invokeOptional(type, "getInstance");
                if (instance != null) {
                    return instance;
                }
                try {
                    Field field = type.getField("INSTANCE");
                    return field.get(null);
                } catch (NoSuchFieldException ignored) {
                }
                // No singleton accessor: static methods are invoked on the class itself.
                return type;
            } catch (ReflectiveOperationException error) {
                // Only reflective failures move on to the next candidate. The first class that
                // loads decides the target, even if it has no singleton.
                lastError = error;
            }
        }
        // When every candidate fails, the error from the last one is thrown.
        if (lastError != null) {
            throw lastError;
        }
        throw new ClassNotFoundException(GLASSES_ORDER_CLASS);
    }

    /**
     * Maps group names to companion getters; the diagnostics probe uses the same names. A getter
     * missing from the companion throws NoSuchMethodException through invoke, and an unknown group
     * throws it directly.
     */
    private Object serviceTarget(String group) throws ReflectiveOperationException {
        if ("device".equals(group)) {
            return getDeviceService();
        }
        if ("imageRecognition".equals(group)) {
            return invoke(getCompanion(), "getImageRecognitionService");
        }
        if ("speechToText".equals(group)) {
            return invoke(getCompanion(), "getSpeechToTextService");
        }
        if ("aiQa".equals(group)) {
            return invoke(getCompanion(), "getAiQaService");
        }
        if ("simInter".equals(group)) {
            return invoke(getCompanion(), "getSimInterService");
        }
        if ("fileSync".equals(group)) {
            return invoke(getCompanion(), "getGlassesFileSyncService");
        }
        if ("appLLM".equals(group)) {
            return invoke(getCompanion(), "getAppLLMService");
        }
        if ("glassesAi".equals(group)) {
            return invoke(getCompanion(), "getGlassesAiService");
        }
        if ("deviceOta".equals(group)) {
            return invoke(getCompanion(), "getDeviceOtaService");
        }
        if ("logFeedback".equals(group)) {
            return invoke(getCompanion(), "getLogFeedbackService");
        }
        throw new NoSuchMethodException("Unknown Phancy SDK service: " + group);
    }

    /**
     * 'args' as a JSON array gives its elements, a missing or JSON null 'args' gives none, and any
     * other value gives one argument, so {"args": 5} becomes [5].
     */
    private Object[] payloadArgs(JSObject payload) {
        Object args = payload.opt("args");
        if (args instanceof JSONArray) {
            JSONArray array = (JSONArray) args;
            Object[] result = new Object[array.length()];
            for (int index = 0; index < array.length(); index++) {
                result[index] = array.opt(index);
            }
            return result;
        }
        if (args == null || args == JSONObject.NULL) {
            return new Object[0];
        }
        return new Object[] { args };
    }

    /**
     * Scores every public method with the requested name through matchMethod and keeps the lowest
     * score. Unlike findMethod, JSON values are converted to the parameter types and trailing
     * parameters are injected.
     */
    private Object invokeDynamic(
        Object target,
        String methodName,
        Object[] rawArgs,
        String command,
        JSObject payload,
        CommandEventCallback eventCallback
    ) throws ReflectiveOperationException {
        Method[] methods = methodsFor(target);
        MethodMatch best = null;
        ArgumentConversionException error = null;
        for (Method method : methods) {
            if (!method.getName().equals(methodName)) {
                continue;
            }
            try {
                MethodMatch match = matchMethod(target, method, rawArgs, command, payload, eventCallback);
                // Lowest score wins; the first overload keeps ties.
                if (best == null || match.score < best.score) {
                    best = match;
                }
            } catch (ArgumentConversionException candidateError) {
                error = candidateError;
            }
        }
        // When no candidate fits, the last conversion failure is chained as the cause, explaining
        // the most recent rejection.
        if (best == null) {
            ReflectiveOperationException notFound = new NoSuchMethodException(
                methodTargetClass(target).getName() + "." + methodName
            );
            if (error != null) {
                notFound.initCause(error);
            }
            throw notFound;
        }
        try {
            // Allows calling public methods declared on classes that are not themselves public.
            best.method.setAccessible(true);
            Object receiver = Modifier.isStatic(best.method.getModifiers()) ? null : target;
            return best.method.invoke(receiver, best.args);
        } catch (InvocationTargetException invocationError) {
            Throwable cause = invocationError.getCause();
            if (cause instanceof ReflectiveOperationException) {
                throw (ReflectiveOperationException) cause;
            }
            throw invocationError;
        }
    }

    /**
     * Builds the argument list for one overload or rejects it. Supplied arguments fill the leading
     * parameters in order, and injected objects fill the rest.
     */
    private MethodMatch matchMethod(
        Object target,
        Method method,
        Object[] rawArgs,
        String command,
        JSObject payload,
        CommandEventCallback eventCallback
    ) throws ArgumentConversionException {
        Class<?>[] parameterTypes = method.getParameterTypes();
        // An overload with fewer parameters than supplied arguments is ruled out. One with more is
        // allowed, and the extra parameters are filled by injection.
        if (parameterTypes.length < rawArgs.length) {
            throw new ArgumentConversionException("Too many arguments for " + method.getName());
        }

        Object[] args = new Object[parameterTypes.length];
        int score = 0;
        for (int index = 0; index < rawArgs.length; index++) {
            // A value that cannot be converted throws, rejecting the whole overload.
            args[index] = convertValue(rawArgs[index], parameterTypes[index]);
        }

        // Parameters beyond the supplied arguments are filled with context or callback objects.
        String callbackTag = payload.optString("callbackTag", command);
        for (int index = rawArgs.length; index < parameterTypes.length; index++) {
            Object injected = injectedArgument(parameterTypes[index], command, callbackTag, eventCallback);
            if (injected == UnmatchedArgument.INSTANCE) {
                throw new ArgumentConversionException(
                    "Cannot inject argument " + index + " for " + method.getName()
                );
            }
            args[index] = injected;
            score += 10;
        }
        score += parameterTypes.length - rawArgs.length;

        // A Class target has no instance, so only static methods can be called on it.
        if (target instanceof Class<?> && !Modifier.isStatic(method.getModifiers())) {
            throw new ArgumentConversionException("Non-static method needs an instance: " + method.getName());
        }
        return new MethodMatch(method, args, score);
    }

    private Class<?> methodTargetClass(Object target) {
        return target instanceof Class<?> ? (Class<?>) target : target.getClass();
    }

    private Method[] methodsFor(Object target) {
        return methodTargetClass(target).getMethods();
    }

    /**
     * Tries conversions in a fixed order: passthrough, String, numbers, booleans, byte arrays,
     * other arrays, lists, maps, bitmaps, enums, the language type, Object, and finally
     * assignability. The first one that applies decides the result.
     */
    private Object convertValue(Object value, Class<?> type) throws ArgumentConversionException {
        // JSON null counts as null, which is refused only for primitive parameters.
        Object current = value == JSONObject.NULL ? null : value;
        if (current == null) {
            if (type.isPrimitive()) {
                throw new ArgumentConversionException("Primitive argument cannot be null");
            }
            return null;
        }

        Class<?> boxed = boxedType(type);
        // Values already of the parameter type pass through, except for Object parameters. Those
        // go through jsonValueToJava so JSON arrays and objects arrive as List and Map.
        if (boxed.isInstance(current) && type != Object.class) {
            return current;
        }
        // Any value satisfies a String parameter through toString, so {"a":1} arrives as its JSON
        // text.
        if (boxed == String.class) {
            return current.toString();
        }
        if (Number.class.isAssignableFrom(boxed)) {
            return convertNumber(current, boxed);
        }
        if (boxed == Boolean.class) {
            return convertBoolean(current);
        }
        // Checked before general arrays so byte arrays can also come from base64 strings.
        if (type == byte[].class) {
            return convertByteArray(current);
        }
        // Other arrays are built element by element. A value that is not a JSON array for an array
        // parameter falls through to the final assignability check.
        if (type.isArray() && current instanceof JSONArray) {
            return convertArray((JSONArray) current, type.getComponentType());
        }
        if (List.class.isAssignableFrom(type)) {
            return convertList(current);
        }
        if (Map.class.isAssignableFrom(type)) {
            return convertMap(current);
        }
        if (Bitmap.class.isAssignableFrom(type)) {
            return convertBitmap(current);
        }
        if (type.isEnum()) {
            return convertEnum(current, type);
        }
        if ("com.tormeria.common.network.entity.ai.AiLanguage".equals(type.getName())) {
            return convertAiLanguage(current, type);
        }
        if (type == Object.class) {
            return jsonValueToJava(current);
        }
        // Last resort for values that are already of a subtype of the parameter type.
        if (type.isAssignableFrom(current.getClass())) {
            return current;
        }
        throw new ArgumentConversionException(
            "Cannot convert " + current.getClass().getName() + " to " + type.getName()
        );
    }

    /**
     * Chooses a value for a parameter beyond the supplied arguments: the application, a coroutine
     * continuation, a BaseCallback, or a proxy for any other interface.
     */
    private Object injectedArgument(
        Class<?> type,
        String command,
        String callbackTag,
        CommandEventCallback eventCallback
    ) {
        // An Object parameter, or any supertype of the application's class, takes the application.
        // Once initialize has run, such parameters never receive callback proxies.
        if (application != null && type.isAssignableFrom(application.getClass())) {
            return application;
        }
        if (application != null && "android.content.Context".equals(type.getName())) {
            return application;
        }
        // Checked before the generic interface branch, so Continuation parameters get a real
        // continuation rather than a plain proxy.
        if (Continuation.class.isAssignableFrom(type)) {
            return new CommandContinuation(command, callbackTag, eventCallback);
        }
        if (BaseCallback.class.isAssignableFrom(type)) {
            return new CommandBaseCallback(command, callbackTag, eventCallback);
        }
        if (type.isInterface()) {
            return createCallbackProxy(type, command, callbackTag, eventCallback);
        }
        // Non-interface types outside these cases cannot be injected, which rejects the overload.
        return UnmatchedArgument.INSTANCE;
    }

    /**
     * Lets a Kotlin suspend function be called by passing this object as its trailing
     * Continuation. Whatever the function resumes with is serialized and emitted as
     * command.continuation. EmptyCoroutineContext provides no dispatcher or job.
     */
    private final class CommandContinuation implements Continuation<Object> {
        private final String command;
        private final String callbackTag;
        private final CommandEventCallback eventCallback;

        private CommandContinuation(String command, String callbackTag, CommandEventCallback eventCallback) {
            this.command = command;
            this.callbackTag = callbackTag;
            this.eventCallback = eventCallback;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            JSObject event = new JSObject();
            event.put("name", command + ".continuation");
            event.put("callbackTag", callbackTag);
            event.put("payload", toJsonValue(result));
            eventCallback.onEvent(event);
        }
    }

    /**
     * Reports each callback as command.callback, with code and data nested in the payload.
     */
    private final class CommandBaseCallback extends com.tormeria.common.base.BaseCallback<Object> {
        private final String command;
        private final String callbackTag;
        private final CommandEventCallback eventCallback;

        private CommandBaseCallback(String command, String callbackTag, CommandEventCallback eventCallback) {
            this.command = command;
            this.callbackTag = callbackTag;
            this.eventCallback = eventCallback;
        }

        @Override
        public void callback(int code, Object data) {
            JSObject event = new JSObject();
            event.put("name", command + ".callback");
            event.put("callbackTag", callbackTag);
            JSObject payload = new JSObject();
            payload.put("code", code);
            payload.put("data", toJsonValue(data));
            event.put("payload", payload);
            eventCallback.onEvent(event);
        }
    }

    /**
     * Turns every interface method call into an event named command.methodName, whose payload
     * holds the method name and the serialized arguments. A call with no arguments reports an
     * empty array.
     */
    private Object createCallbackProxy(
        Class<?> type,
        String command,
        String callbackTag,
        CommandEventCallback eventCallback
    ) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if ("toString".equals(method.getName())) {
                    return "PhancyCommandCallback(" + command + ")";
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == (args == null ? null : args[0]);
                }
            }
            JSObject event = new JSObject();
            event.put("name", command + "." + method.getName());
            event.put("callbackTag", callbackTag);
            JSObject payload = new JSObject();
            payload.put("method", method.getName());
            payload.put("args", toJsonValue(args == null ? new Object[0] : args));
            event.put("payload", payload);
            eventCallback.onEvent(event);
            return defaultReturnValue(method.getReturnType());
        };
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /**
     * Converts each element to the component type; one element that fails rejects the whole
     * overload.
     */
    private Object convertArray(JSONArray array, Class<?> elementType) throws ArgumentConversionException {
        Object result = Array.newInstance(elementType, array.length());
        for (int index = 0; index < array.length(); index++) {
            Array.set(result, index, convertValue(array.opt(index), elementType));
        }
        return result;
    }

    /**
     * JSON arrays become lists of plain Java values, existing collections are copied, and any
     * other single value becomes a one-element list.
     */
    private List<Object> convertList(Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> result = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                result.add(jsonValueToJava(array.opt(index)));
            }
            return result;
        }
        if (value instanceof Collection<?>) {
            return new ArrayList<>((Collection<?>) value);
        }
        List<Object> result = new ArrayList<>();
        result.add(jsonValueToJava(value));
        return result;
    }

    /**
     * Only a JSON object is accepted. It arrives as a HashMap whose nested JSON is already
     * converted to lists and maps.
     */
    private Map<String, Object> convertMap(Object value) throws ArgumentConversionException {
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        }
        throw new ArgumentConversionException("Map argument must be a JSON object.");
    }

    /**
     * Text without a dot is parsed as a long and text with a dot as a double. The result is then
     * narrowed to the target type, so "3.7" for an int gives 3, a long 3000000000 for an int wraps
     * to -1294967296, and "1e3" fails because Long.parseLong rejects it.
     */
    private Number convertNumber(Object value, Class<?> boxed) throws ArgumentConversionException {
        Number parsed;
        if (value instanceof Number) {
            parsed = (Number) value;
        } else {
            try {
                String text = value.toString().trim();
                parsed = text.contains(".") ? Double.valueOf(text) : Long.valueOf(Long.parseLong(text));
            } catch (NumberFormatException error) {
                throw new ArgumentConversionException("Invalid number: " + value, error);
            }
        }

        if (boxed == Integer.class) {
            return parsed.intValue();
        }
        if (boxed == Long.class) {
            return parsed.longValue();
        }
        if (boxed == Float.class) {
            return parsed.floatValue();
        }
        if (boxed == Double.class) {
            return parsed.doubleValue();
        }
        if (boxed == Short.class) {
            return parsed.shortValue();
        }
        if (boxed == Byte.class) {
            return parsed.byteValue();
        }
        // Other Number subtypes receive the parsed value unchanged.
        return parsed;
    }

    private Boolean convertBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value.toString().trim();
        // "1", "true" and "yes" (case-insensitive) are true, and everything else is false, so the
        // number 1 is true but 1.0 is false.
        return "1".equals(text) || "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text);
    }

    private byte[] convertByteArray(Object value) throws ArgumentConversionException {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        // Each element is read with optInt and cast to byte, so 255 becomes -1, 300 becomes 44,
        // and non-numeric entries become 0.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            byte[] result = new byte[array.length()];
            for (int index = 0; index < array.length(); index++) {
                result[index] = (byte) array.optInt(index);
            }
            return result;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                // Android's Base64 decoder throws IllegalArgumentException for malformed input,
                // and that is reported as a conversion failure.
                return Base64.decode(text, Base64.DEFAULT);
            } catch (IllegalArgumentException error) {
                throw new ArgumentConversionException("Byte array string must be base64 encoded.", error);
            }
        }
        throw new ArgumentConversionException("Cannot convert to byte array: " + value);
    }

    /**
     * Accepts a Bitmap, a base64 string or data URI, a file path, or an object with 'base64' or
     * 'path'. Anything that decodes to no image rejects the overload.
     */
    private Bitmap convertBitmap(Object value) throws ArgumentConversionException {
        if (value instanceof Bitmap) {
            return (Bitmap) value;
        }
        byte[] bytes = null;
        if (value instanceof String) {
            String text = ((String) value).trim();
            // A data URI keeps only the text after its first comma, so
            // "data:image/png;base64,AAAA" decodes "AAAA".
            if (text.startsWith("data:")) {
                int comma = text.indexOf(',');
                if (comma >= 0) {
                    text = text.substring(comma + 1);
                }
            }
            try {
                bytes = Base64.decode(text, Base64.DEFAULT);
                Bitmap decoded = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (decoded != null) {
                    return decoded;
                }
            } catch (IllegalArgumentException ignored) {
            }
            // Not a base64 image: treat the text as a file path.
            Bitmap fromFile = BitmapFactory.decodeFile(text);
            if (fromFile != null) {
                return fromFile;
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            String base64 = object.optString("base64", "");
            String path = object.optString("path", "");
            // 'base64' takes precedence over 'path' when both are set.
            if (!base64.isEmpty()) {
                bytes = Base64.decode(base64, Base64.DEFAULT);
            } else if (!path.isEmpty()) {
                Bitmap fromFile = BitmapFactory.decodeFile(path);
                if (fromFile != null) {
                    return fromFile;
                }
            }
        }
        if (bytes != null) {
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (decoded != null) {
                return decoded;
            }
        }
        throw new ArgumentConversionException("Cannot decode bitmap argument.");
    }

    /**
     * Builds the SDK language object through its no-argument constructor. Every setter is
     * optional, so missing ones are skipped.
     */
    private Object convertAiLanguage(Object value, Class<?> type) throws ArgumentConversionException {
        try {
            Constructor<?> constructor = type.getConstructor();
            Object language = constructor.newInstance();
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                // Missing fields default to 0 or "".
                invokeOptional(language, "setLanguageId", object.optInt("languageId", 0));
                invokeOptional(language, "setLanguageCode", object.optString("languageCode", ""));
                invokeOptional(language, "setLanguageZhName", object.optString("languageZhName", ""));
                invokeOptional(language, "setLanguageEnName", object.optString("languageEnName", ""));
                invokeOptional(language, "setProductId", object.optInt("productId", 0));
                invokeOptional(language, "setRuleContentType", object.optInt("ruleContentType", 0));
                invokeOptional(language, "setFirmwareLanguageId", object.optInt("firmwareLanguageId", 0));
                invokeOptional(language, "setSupplierType", object.optInt("supplierType", 0));
            } else if (value instanceof Number) {
                invokeOptional(language, "setLanguageId", ((Number) value).intValue());
            } else {
                invokeOptional(language, "setLanguageCode", value.toString());
            }
            return language;
        } catch (ReflectiveOperationException error) {
            throw new ArgumentConversionException("Cannot create AiLanguage argument.", error);
        }
    }

    /**
     * A number within range selects by ordinal. Otherwise the value's text must equal a constant
     * name exactly, so 1 picks the second constant, while 7 in a three-constant enum is looked up
     * by the name "7" and fails.
     */
    private Object convertEnum(Object value, Class<?> enumType) throws ArgumentConversionException {
        Object[] constants = enumType.getEnumConstants();
        if (value instanceof Number) {
            int ordinal = ((Number) value).intValue();
            if (ordinal >= 0 && ordinal < constants.length) {
                return constants[ordinal];
            }
        }
        String name = value.toString();
        for (Object constant : constants) {
            if (((Enum<?>) constant).name().equals(name)) {
                return constant;
            }
        }
        throw new ArgumentConversionException(
            "Unknown enum value " + value + " for " + enumType.getName()
        );
    }

    /**
     * Maps primitives to their wrapper classes so that isInstance checks work against boxed
     * argument values.
     */
    private Class<?> boxedType(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    /**
     * JSON arrays give their trimmed non-blank entries, a string gives itself when non-blank, and
     * anything else gives an empty array.
     */
    private String[] stringArray(Object value) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<String> values = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                String entry = array.optString(index, "").trim();
                if (!entry.isEmpty()) {
                    values.add(entry);
                }
            }
            return values.toArray(new String[0]);
        }
        if (value instanceof String) {
            String entry = ((String) value).trim();
            return entry.isEmpty() ? new String[0] : new String[] { entry };
        }
        return new String[0];
    }

    /**
     * Walks arrays and iterables recursively and sends every BLE order model found to the device
     * service. Returns true when at least one order was sent.
     */
    private boolean sendBleOrderResult(Object order, boolean split) throws ReflectiveOperationException {
        if (order == null) {
            return false;
        }
        if (order.getClass().isArray()) {
            boolean sent = false;
            int length = Array.getLength(order);
            for (int index = 0; index < length; index++) {
                // The recursive call sits on the left of ||, so it runs for every element even
                // after an earlier one was sent.
                sent = sendBleOrderResult(Array.get(order, index), split) || sent;
            }
            return sent;
        }
        if (order instanceof Iterable<?>) {
            boolean sent = false;
            for (Object item : (Iterable<?>) order) {
                sent = sendBleOrderResult(item, split) || sent;
            }
            return sent;
        }
        // Values that are not order models are skipped, so a list mixing orders and other values
        // sends only the orders.
        if (!isBleOrder(order)) {
            return false;
        }
        // split selects the two-argument sendData overload with true, and the one-argument
        // overload otherwise.
        if (split) {
            invoke(getDeviceService(), "sendData", order, true);
        } else {
            invoke(getDeviceService(), "sendData", order);
        }
        return true;
    }

    private boolean isBleOrder(Object value) {
        // Matches by simple name suffix, in any package.
        return value != null && value.getClass().getName().endsWith("BleOrderModel");
    }

    /**
     * Turns org.json values into plain Java values: JSON null becomes null, arrays become lists,
     * and objects become maps, recursively.
     */
    private Object jsonValueToJava(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> values = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                values.add(jsonValueToJava(array.opt(index)));
            }
            return values;
        }
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        }
        return value;
    }

    /**
     * An empty JSONObject returns null from names(), which is why it is handled separately.
     * HashMap does not keep key order.
     */
    private Map<String, Object> jsonObjectToMap(JSONObject object) {
        Map<String, Object> result = new HashMap<>();
        JSONArray names = object.names();
        if (names == null) {
            return result;
        }
        for (int index = 0; index < names.length(); index++) {
            String key = names.optString(index);
            result.put(key, jsonValueToJava(object.opt(key)));
        }
        return result;
    }

    private Object toJsonValue(Object input) {
        return toJsonValue(input, 0);
    }

    /**
     * Converts results and callback data into values that JSObject and JSONArray accept. Unknown
     * objects are described through their getters.
     */
    private Object toJsonValue(Object input, int depth) {
        Object value = input;
        if (value == null || value == JSONObject.NULL) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof byte[]) {
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        }
        if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        }
        // Scalars, byte arrays and enums are handled above this check, so they convert at any
        // depth. Containers and other objects are expanded at depths 0 to 2, and one reached at
        // depth 3 becomes its toString text.
        if (depth > 2) {
            return value.toString();
        }
        // Each Bundle key becomes a property, with its value converted one level deeper.
        if (value instanceof Bundle) {
            JSObject result = new JSObject();
            for (String key : ((Bundle) value).keySet()) {
                result.put(key, toJsonValue(((Bundle) value).get(key), depth + 1));
            }
            return result;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = Array.getLength(value);
            for (int index = 0; index < length; index++) {
                array.put(toJsonValue(Array.get(value, index), depth + 1));
            }
            return array;
        }
        if (value instanceof Iterable<?>) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJsonValue(item, depth + 1));
            }
            return array;
        }
        // Null keys are skipped, and other keys are converted to text with toString.
        if (value instanceof Map<?, ?>) {
            JSObject object = new JSObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getKey() != null) {
                    object.put(entry.getKey().toString(), toJsonValue(entry.getValue(), depth + 1));
                }
            }
            return object;
        }

        // Other objects are serialized through their public no-argument getters.
        JSObject object = new JSObject();
        // Added before any properties, so the object always has at least this entry.
        object.put("nativeClass", value.getClass().getName());
        // Only no-argument public methods not declared by Object are considered, and propertyName
        // further limits them to getters and Kotlin componentN methods.
        for (Method method : value.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) {
                continue;
            }
            if (method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = propertyName(method.getName());
            if (name.isEmpty()) {
                continue;
            }
            try {
                Object propertyValue = method.invoke(value);
                // Nulls, scalars and containers are kept, but plain nested objects are left out,
                // so object graphs are not followed through getters.
                if (isSerializableProperty(propertyValue)) {
                    object.put(name, toJsonValue(propertyValue, depth + 1));
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        // When no getter produced a property, only nativeClass is present, so the object's
        // toString is added as 'text'.
        if (object.length() == 1) {
            object.put("text", value.toString());
        }
        return object;
    }

    /**
     * getBleName becomes "bleName" and isOnline becomes "online". Kotlin data class methods such
     * as component1 keep their full name, and any other method gives "", which excludes it.
     */
    private String propertyName(String methodName) {
        if (methodName.startsWith("get") && methodName.length() > 3 && !"getClass".equals(methodName)) {
            return lowerFirst(methodName.substring(3));
        }
        if (methodName.startsWith("is") && methodName.length() > 2) {
            return lowerFirst(methodName.substring(2));
        }
        if (methodName.startsWith("component") && methodName.length() > 9) {
            return methodName;
        }
        return "";
    }

    private String lowerFirst(String value) {
        if (value.isEmpty()) {
            return value;
        }
        // Only the first character is lowered, so "URL" becomes "uRL".
        return value.substring(0, 1).toLowerCase() + value.substring(1);
    }

    /**
     * Decides which getter results toJsonValue keeps; null counts as serializable and becomes JSON
     * null.
     */
    private boolean isSerializableProperty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String
            || value instanceof Number
            || value instanceof Boolean
            || value instanceof Enum<?>
            || value instanceof byte[]) {
            return true;
        }
        return value instanceof Iterable<?> || value instanceof Map<?, ?> || value.getClass().isArray();
    }
}
