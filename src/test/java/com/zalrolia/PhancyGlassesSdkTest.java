/*
 * Runs the PhancyGlasses plugin through a started shell bridge, posting calls with
 * ShellBridgeTest.call and reading the replies the bridge hands back to the page. Each test starts
 * its own bridge, and the callback ids within a test differ because a reply is matched to its call
 * only by id.
 */
package com.zalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.tormeria.common.CommonRulesTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhancyGlassesSdkTest {

    @Test
    public void initializeThroughBridgeReachesPhancySdkInit() throws Exception {
        // startBridge records privacy agreement and idles the main looper after building
        // MainActivity, so the plugin is registered before any message is posted.
        Bridge bridge = ShellBridgeTest.startBridge().getBridge();
        // the page may ask for availability first; init then still opens the SDK's store
        ShellBridgeTest.call(bridge, "PhancyGlasses", "getAvailability", null, 1);
        JSObject options = new JSObject();
        options.put("appId", "test-app");
        // Id 2 differs from the getAvailability call's id 1, so the wait ends only on initialize's
        // own reply and not on the earlier one.
        JSONObject reply = ShellBridgeTest.call(bridge, "PhancyGlasses", "initialize", options, 2);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        JSONObject data = reply.getJSONObject("data");
        assertTrue(data.getBoolean("available"));
        assertTrue(data.getBoolean("initialized"));
        assertEquals("com.tormeria.module.sdk.PhancySdk", data.getString("nativeSdk"));

        // Services sit under runtime.services.items, keyed by service name.
        JSONObject services = data.getJSONObject("runtime").getJSONObject("services").getJSONObject("items");
        JSONObject logFeedback = services.getJSONObject("logFeedback");
        assertTrue(logFeedback.toString(), logFeedback.getBoolean("available"));
        assertEquals("com.tormeria.module.sdk.feedback.LogFeedbackServiceImpl", logFeedback.getString("nativeClass"));
    }

    @Test
    public void ordersAreSentThroughTheOverloadThatTakesOneOrder() throws Exception {
        Bridge bridge = ShellBridgeTest.startBridge().getBridge();
        // The permissions are granted on the application's shadow before initialize, so every
        // permission check made from here on sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        JSObject options = new JSObject();
        options.put("appId", "test-app");
        assertTrue(ShellBridgeTest.call(bridge, "PhancyGlasses", "initialize", options, 1).getBoolean("success"));
        JSObject command = new JSObject();
        command.put("command", "bt.getState");
        // the plugin's thread outlives the first order, so the second is answered too
        for (int id = 2; id <= 3; id++) {
            JSONObject reply = ShellBridgeTest.call(bridge, "PhancyGlasses", "invoke", command, id);
            assertTrue(reply.toString(), reply.getJSONObject("data").getBoolean("sent"));
        }
    }
}
