/*
 * Exposes a Capacitor plugin, PrivacyGate, through which web code dismisses the splash, reads or
 * sets privacy agreement, and reads or resets the bridge target, whose payload comes from
 * PrivacyGateConfigLoader.
 */
package com.zalrolia.privacygate

import android.util.Log
import app.privacy.PrivacyPrefs
import app.privacy.SplashController
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

@CapacitorPlugin(name = "PrivacyGate")
class PrivacyGatePlugin : Plugin() {
    /**
     * Builds the runtimeMode, id and url fields by querying the loader on each call; nothing is
     * cached here.
     */
    private fun bridgeTargetPayload(): JSObject {
        val context = context
        return JSObject().apply {
            put("runtimeMode", PrivacyGateConfigLoader.getRuntimeMode(context))
            put("id", PrivacyGateConfigLoader.getSelectedEnvironmentId(context))
            put("url", PrivacyGateConfigLoader.getBridgeUrl(context))
        }
    }

    @PluginMethod
    fun dismissSplash(call: PluginCall) {
        Log.i("PrivacyGate", "[PrivacyGate][Startup] dismissSplash called from web")
        // The promise resolves only once SplashController invokes this callback.
        SplashController.dismissSplashThen(activity) {
            call.resolve()
        }
    }

    @PluginMethod
    fun getBridgeTarget(call: PluginCall) {
        call.resolve(bridgeTargetPayload())
    }

    @PluginMethod
    fun isAgreed(call: PluginCall) {
        call.resolve(JSObject().apply {
            put("value", PrivacyPrefs.isPrivacyAgreed(context))
        })
    }

    @PluginMethod
    fun resetBridgeTarget(call: PluginCall) {
        // Resetting first means the returned payload reflects the post-reset values.
        PrivacyGateConfigLoader.resetEnvironment(context)
        call.resolve(bridgeTargetPayload())
    }

    @PluginMethod
    fun setAgreed(call: PluginCall) {
        PrivacyPrefs.setPrivacyAgreed(context)
        call.resolve()
    }
}
