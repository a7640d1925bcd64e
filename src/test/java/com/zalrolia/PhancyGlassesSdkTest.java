package com.zalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.tormeria.common.CommonRulesTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhancyGlassesSdkTest {

    @Test
    public void initializeThroughBridgeReachesPhancySdkInit() throws Exception {
        Bridge bridge = ShellBridgeTest.startBridge().getBridge();
        JSObject options = new JSObject();
        options.put("appId", "test-app");
        JSONObject reply = ShellBridgeTest.call(bridge, "PhancyGlasses", "initialize", options, 1);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        JSONObject data = reply.getJSONObject("data");
        assertTrue(data.getBoolean("available"));
        assertTrue(data.getBoolean("initialized"));
        assertEquals("com.tormeria.module.sdk.PhancySdk", data.getString("nativeSdk"));

        JSONObject services = data.getJSONObject("runtime").getJSONObject("services").getJSONObject("items");
        JSONObject logFeedback = services.getJSONObject("logFeedback");
        assertTrue(logFeedback.toString(), logFeedback.getBoolean("available"));
        assertEquals("com.tormeria.module.sdk.feedback.LogFeedbackServiceImpl", logFeedback.getString("nativeClass"));
    }
}
