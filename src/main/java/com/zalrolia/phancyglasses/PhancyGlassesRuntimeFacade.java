/*
 * Builds the runtime diagnostics and permission lists that accompany the native bridge's
 * availability report. getAvailability takes the bridge's availability object and adds a "runtime"
 * block with three parts: per-feature permission status, the BLE device names to scan for, and the
 * bridge's service diagnostics. requiredPermissionAliases maps an operation string to a feature,
 * then to short permission aliases that depend on the Android version. Scan names come from the
 * bridge first; if that list is empty, they come from a JSON array in a raw resource. The only
 * state held is the bridge reference, so every call reads the bridge and the resources again.
 */
package com.zalrolia.phancyglasses;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

final class PhancyGlassesRuntimeFacade {
    /**
     * Name of the raw resource that holds the fallback JSON array of BLE names.
     */
    private static final String RAW_BLE_NAMES = "def_ble_names";
    /**
     * SDK_INT thresholds written as numbers; they match the API levels of Android 13 and 14.
     */
    private static final int ANDROID_13 = 33;
    private static final int ANDROID_14 = 34;

    private final PhancyGlassesNativeBridge bridge;

    PhancyGlassesRuntimeFacade(PhancyGlassesNativeBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The bridge builds the base availability object, and the runtime block is then added to it.
     */
    JSObject getAvailability(Context context) {
        return decorateAvailability(context, bridge.getAvailability());
    }

    /**
     * Changes the object it is given and returns that same object, so any caller's reference sees
     * the added "runtime" key.
     */
    JSObject decorateAvailability(Context context, JSObject availability) {
        availability.put("runtime", runtimeDiagnostics(context));
        return availability;
    }

    /**
     * Each of the three parts is computed on every call, and the permission and name parts run
     * their checks live.
     */
    JSObject runtimeDiagnostics(Context context) {
        JSObject diagnostics = new JSObject();
        diagnostics.put("permissionGroups", permissionDiagnostics(context));
        diagnostics.put("bleNames", bleNameDiagnostics(context));
        diagnostics.put("services", bridge.getServiceDiagnostics());
        return diagnostics;
    }

    /**
     * Maps the operation to one feature and returns aliases in insertion order, with duplicates
     * dropped by the set. For example, "wifi.connect" on SDK 33 gives the BLE aliases followed by
     * "wifi"; "event.x" gives an empty array.
     */
    String[] requiredPermissionAliases(String operation) {
        String feature = featureForOperation(operation);
        Set<String> aliases = new LinkedHashSet<>();
        if ("none".equals(feature)) {
            return new String[0];
        }
        // Wi-Fi operations also need the BLE aliases, so both features share this branch.
        if ("ble".equals(feature) || "wifi".equals(feature)) {
            addBlePermissionAliases(aliases);
        }
        if ("audio".equals(feature)) {
            aliases.add("microphone");
        }
        if ("camera".equals(feature)) {
            aliases.add("camera");
        }
        if ("wifi".equals(feature) && Build.VERSION.SDK_INT >= ANDROID_13) {
            aliases.add("wifi");
        }
        return aliases.toArray(new String[0]);
    }

    /**
     * If the bridge returns a non-empty list, that list is used. Otherwise the names come from the
     * raw resource. Any exception from the bridge call propagates, while the fallback path handles
     * its own errors and returns an empty list.
     */
    List<String> bleNamesForScan(Context context) throws ReflectiveOperationException {
        List<String> names = bridge.getBleNameList();
        if (!names.isEmpty()) {
            return names;
        }
        return fallbackBleNames(context);
    }

    /**
     * The runtime permissions checked for the BLE group, picked by SDK level from the highest tier
     * down. On 34 and above RECORD_AUDIO is part of the group, on 31 to 33 only scan, location and
     * connect are listed, on 29 and 30 only fine location, and below 29 both coarse and fine
     * location.
     */
    static String[] bleRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= ANDROID_14) {
            return new String[] {
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.RECORD_AUDIO"
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[] {
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_CONNECT"
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[] { "android.permission.ACCESS_FINE_LOCATION" };
        }
        return new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };
    }

    /**
     * Reads the raw resource as one JSON array of strings. Each entry is trimmed and blank entries
     * are dropped, so ["  A ", ""] gives ["A"]. A missing resource gives an empty list.
     */
    private List<String> fallbackBleNames(Context context) {
        List<String> names = new ArrayList<>();
        int resId = resolveRawResourceId(context, RAW_BLE_NAMES);
        if (resId == 0) return names;
        try (InputStream is = context.getResources().openRawResource(resId);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator. That is harmless for whitespace between JSON
                // tokens, but it would merge a string value that spans two lines.
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());
            for (int i = 0; i < array.length(); i += 1) {
                String name = array.optString(i, "").trim();
                if (!name.isEmpty()) names.add(name);
            }
        } catch (Exception ignored) {
            // A read or parse failure throws away any names collected so far, so the caller gets
            // either the complete list or an empty one.
            names.clear();
        }
        return names;
    }

    /**
     * Only SDK 33 and above has a Wi-Fi runtime permission here. On older versions the empty array
     * makes the Wi-Fi group count as granted.
     */
    private String[] wifiRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= ANDROID_13) {
            return new String[] { "android.permission.NEARBY_WIFI_DEVICES" };
        }
        return new String[0];
    }

    /**
     * "source" reports where the names came from: "sdk" when the bridge list is non-empty,
     * "resource" when only the fallback has names, and "empty" when neither does. A bridge
     * exception is reported as "error", with count 0 and no sample.
     */
    private JSObject bleNameDiagnostics(Context context) {
        JSObject diagnostics = new JSObject();
        try {
            List<String> names = bridge.getBleNameList();
            List<String> effectiveNames = names.isEmpty() ? fallbackBleNames(context) : names;
            diagnostics.put("count", effectiveNames.size());
            diagnostics.put("source", names.isEmpty() ? (effectiveNames.isEmpty() ? "empty" : "resource") : "sdk");
            // The sample is capped at the first 12 names, so a long list does not bloat the
            // diagnostics.
            diagnostics.put("sample", sampleArray(effectiveNames, 12));
        } catch (Exception error) {
            diagnostics.put("count", 0);
            diagnostics.put("source", "error");
            // Some exceptions have no message, and toString() still gives at least the exception
            // class name.
            diagnostics.put("error", error.getMessage() == null ? error.toString() : error.getMessage());
        }
        return diagnostics;
    }

    private JSArray sampleArray(List<String> values, int limit) {
        JSArray array = new JSArray();
        int count = Math.min(values.size(), limit);
        for (int i = 0; i < count; i += 1) {
            array.put(values.get(i));
        }
        return array;
    }

    private JSObject permissionDiagnostics(Context context) {
        JSObject diagnostics = new JSObject();
        diagnostics.put("ble", permissionGroup(context, bleRuntimePermissions()));
        diagnostics.put("camera", permissionGroup(context, new String[] { "android.permission.CAMERA" }));
        diagnostics.put("microphone", permissionGroup(context, new String[] { "android.permission.RECORD_AUDIO" }));
        diagnostics.put("wifi", permissionGroup(context, wifiRuntimePermissions()));
        return diagnostics;
    }

    /**
     * Lists every required permission and the ones not yet granted. "granted" is true only when
     * none are missing, which also holds for an empty permission array.
     */
    private JSObject permissionGroup(Context context, String[] permissions) {
        JSArray required = new JSArray();
        JSArray missing = new JSArray();
        for (String permission : permissions) {
            required.put(permission);
            if (!isPermissionGranted(context, permission)) missing.put(permission);
        }
        JSObject group = new JSObject();
        group.put("required", required);
        group.put("missing", missing);
        group.put("granted", missing.length() == 0);
        return group;
    }

    private boolean isPermissionGranted(Context context, String permission) {
        // A null or blank permission name counts as granted, so it can never show up in the
        // missing list.
        if (permission == null || permission.trim().isEmpty()) return true;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The checks run in order and the first match wins. Null or blank gives "ble". An "event."
     * prefix gives "none" even if "wifi" appears later in the string. "wifi" anywhere in the
     * string wins over the audio and camera prefixes, so "speechtotext.wifi" maps to Wi-Fi.
     * Matching ignores case, so "Device.ScanDevice" gives "ble".
     */
    private String featureForOperation(String operation) {
        String action = operation == null ? "" : operation.trim();
        if (action.isEmpty()) return "ble";
        String normalized = action.toLowerCase(Locale.ROOT);
        if (normalized.startsWith("event.")) return "none";
        if (normalized.contains("wifi")) return "wifi";
        if (
            normalized.startsWith("speechtotext.") ||
            normalized.startsWith("siminter.") ||
            normalized.startsWith("appllm.")
        ) return "audio";
        if (normalized.startsWith("imagerecognition.")) return "camera";
        if (
            normalized.equals("scan") ||
            normalized.equals("connect") ||
            normalized.startsWith("bt.") ||
            normalized.startsWith("device.scandevice") ||
            normalized.startsWith("device.scanandconnectdevice") ||
            normalized.startsWith("device.connectdevice") ||
            normalized.startsWith("device.autoconnect") ||
            normalized.startsWith("device.refreshble") ||
            normalized.startsWith("device.trypairbt")
        ) {
            return "ble";
        }
        // Operations that match no rule need no permissions.
        return "none";
    }

    /**
     * From SDK 31 the aliases are bluetooth and location, plus microphone from SDK 34 to match
     * bleRuntimePermissions. Below 31 only location is added, plus coarseLocation below SDK 29.
     */
    private void addBlePermissionAliases(Set<String> aliases) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            aliases.add("bluetooth");
            aliases.add("location");
            if (Build.VERSION.SDK_INT >= ANDROID_14) aliases.add("microphone");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) aliases.add("coarseLocation");
        aliases.add("location");
    }

    /**
     * Looks the resource up by name in the app's own package first. If that finds nothing, it
     * tries the generated R$raw class of each listed package by reflection and returns the first
     * non-zero field value. A result of 0 means the resource was not found.
     */
    private int resolveRawResourceId(Context context, String resourceName) {
        int resId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
        if (resId != 0) return resId;
        String[] knownPackages = new String[] { context.getPackageName(), "com.tormeria.common", "com.zalrolia.phancyglasses" };
        for (String packageName : knownPackages) {
            try {
                Class<?> rawClass = Class.forName(packageName + ".R$raw");
                Field field = rawClass.getField(resourceName);
                resId = field.getInt(null);
                if (resId != 0) return resId;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return 0;
    }
}
