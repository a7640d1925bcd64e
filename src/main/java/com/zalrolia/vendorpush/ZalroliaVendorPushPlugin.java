/*
 * Capacitor plugin that tells the web layer about the device so it can choose a push channel.
 * getRegistrationProfile guesses a preferred vendor channel from manufacturer and brand, always
 * reports FCM as the active channel, and resolves the call with the build details.
 */
package com.zalrolia.vendorpush;

import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Locale;

@CapacitorPlugin(name = "ZalroliaVendorPush")
public class ZalroliaVendorPushPlugin extends Plugin {
    /**
     * Joins manufacturer and brand with a space and matches case-insensitively, testing vendors in
     * this order so the first hit wins; manufacturer Xiaomi with brand Redmi gives XIAOMI, and no
     * match or both null gives FCM.
     */
    private String inferPreferredChannel(String manufacturer, String brand) {
        String source = ((manufacturer == null) ? "" : manufacturer) + " " + ((brand == null) ? "" : brand);
        String normalized = source.toLowerCase(Locale.ROOT);

        if (normalized.contains("huawei")) return "HUAWEI";
        if (normalized.contains("honor")) return "HONOR";
        if (normalized.contains("xiaomi") || normalized.contains("redmi") || normalized.contains("poco")) return "XIAOMI";
        if (normalized.contains("oppo") || normalized.contains("oneplus") || normalized.contains("realme")) return "OPPO";
        if (normalized.contains("vivo") || normalized.contains("iqoo")) return "VIVO";
        if (normalized.contains("meizu")) return "MEIZU";
        return "FCM";
    }

    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    @PluginMethod
    public void getRegistrationProfile(PluginCall call) {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String preferredChannel = inferPreferredChannel(manufacturer, brand);

        JSObject result = new JSObject();
        result.put("platform", "android");
        result.put("channel", "FCM");
        result.put("preferredChannel", preferredChannel);
        result.put("tokenSource", "capacitor-push-notifications");
        // Null build fields become empty strings before they are sent to the web layer.
        result.put("manufacturer", nullToEmpty(manufacturer));
        result.put("brand", nullToEmpty(brand));
        result.put("model", nullToEmpty(Build.MODEL));
        result.put("osVersion", Build.VERSION.RELEASE);
        result.put("sdkInt", Build.VERSION.SDK_INT);
        result.put("packageName", getContext().getPackageName());

        call.resolve(result);
    }
}
