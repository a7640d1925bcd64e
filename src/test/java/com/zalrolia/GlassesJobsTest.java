/*
 * Drives the PhancyGlasses plugin exactly as the web page would. Each message goes into the
 * WebView's androidBridge interface, and the plugin's replies are read back from the JavaScript
 * the bridge evaluates. Every reply and event is parsed into messages, which persists across
 * waits, and the tests match on callbackId. Setup starts the bridge, puts the glasses in range,
 * grants permissions and initializes the plugin. Each job then connects if it needs to, subscribes
 * with listen or register, issues commands through invoke, and asserts on the simulated glasses,
 * the vendor server's requests, or the events.
 */
package com.zalrolia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import host.Hosts;
import host.glasses.Glasses;
import host.glasses.GlassesWifi;
import host.server.ObjectStorage;
import host.server.VendorServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

/**
 * The glasses' jobs through the PhancyGlasses plugin, from the app's start, with the glasses in range. Each job
 * starts the app in a sandbox of its own (a distinct instrumentation config): the SDK keeps the connection, the
 * bridge's initialisation and its stores in singletons for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesJobsTest {

    /**
     * Every message from native code reaches the page as this call wrapped around one JSON object.
     */
    private static final String PREFIX = "window.Capacitor.fromNative(";

    /**
     * The simulated glasses. Tests set their state before connecting and inspect what they
     * received afterwards.
     */
    private Glasses glasses;
    private Bridge bridge;
    private ShadowWebView page;
    /**
     * The last evaluated script seen, compared by reference to spot a new evaluation.
     */
    private String lastJs;
    /**
     * Counter behind callback ids. It is shared by calls and listeners, so every id in a test is
     * unique.
     */
    private int callbackIds;
    /**
     * Every parsed message in arrival order, kept for the whole test.
     */
    private final List<JSONObject> messages = new ArrayList<>();

    @Before
    public void start() throws Exception {
        bridge = ShellBridgeTest.startBridge().getBridge();
        glasses = Hosts.glassesInRange();
        // the user grants the permissions the plugin asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.NEARBY_WIFI_DEVICES);
        page = shadowOf(bridge.getWebView());
        JSObject options = new JSObject();
        options.put("appId", "glasses-jobs");
        // Initialization must succeed before any job, since each test relies on this reply.
        JSONObject reply = call("initialize", options);
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }

    // ---------------------------------------------------------------- the page's side of the bridge

    /**
     * Runs the main looper one task at a time (the clock moving on by the real time that passed while it is idle),
     * keeping every message.
     */
    private JSONObject await(String what, Predicate<JSONObject> match) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // seen restarts at 0 on every wait, so a message that arrived during an earlier wait can
        // still match. A deviceFound event sent before the scan reply is therefore still found
        // afterwards.
        int seen = 0;
        long last = System.currentTimeMillis();
        // The limit is two minutes of wall time, not virtual time.
        long deadline = last + 120000;
        while (System.currentTimeMillis() < deadline) {
            for (; seen < messages.size(); seen++) {
                if (match.test(messages.get(seen))) {
                    return messages.get(seen);
                }
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
                // each message the bridge hands the page is a new string, evaluated in a main-looper task of its own
                String js = page.getLastEvaluatedJavascript();
                // Reference inequality, rather than equals, lets two identical messages in a row
                // both be recorded. The substring drops the prefix and the closing parenthesis, so
                // "window.Capacitor.fromNative({...})" becomes "{...}".
                if (js != lastJs && js != null && js.startsWith(PREFIX)) {
                    messages.add(new JSONObject(js.substring(PREFIX.length(), js.length() - 1)));
                }
                lastJs = js;
            } else {
                // While idle, the virtual clock is pushed forward by the real time that passed.
                // Delayed tasks and timeouts in the plugin therefore come due about as they would
                // on a device.
                Thread.sleep(2);
                long now = System.currentTimeMillis();
                ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
                last = now;
            }
        }
        throw new AssertionError("no " + what + " in " + messages);
    }

    private String post(String method, JSObject options) {
        // Pre-increment makes the first id "1". A missing options object is sent as an empty one.
        String id = String.valueOf(++callbackIds);
        JSObject message = new JSObject();
        message.put("type", "message");
        message.put("callbackId", id);
        message.put("pluginId", "PhancyGlasses");
        message.put("methodName", method);
        message.put("options", options == null ? new JSObject() : options);
        ((MessageHandler) page.getJavascriptInterface("androidBridge")).postMessage(message.toString());
        return id;
    }

    private JSONObject call(String method, JSObject options) throws Exception {
        String id = post(method, options);
        // Replies are matched only by callbackId, so replies that arrive out of order are still
        // paired correctly.
        return await(method, m -> id.equals(m.optString("callbackId")));
    }

    private String listen(String eventName) {
        JSObject options = new JSObject();
        options.put("eventName", eventName);
        // The returned id is the addListener call's callbackId. Events for this listener carry
        // that same id, which is how event tells them apart.
        return post("addListener", options);
    }

    private JSONObject event(String listener, String what, Predicate<JSONObject> match) throws Exception {
        // The predicate receives the message's data, which is null when the message has none.
        return await(what, m -> listener.equals(m.optString("callbackId")) && match.test(m.optJSONObject("data")))
            .getJSONObject("data");
    }

    private JSONObject invoke(String command, Object... args) throws Exception {
        JSObject payload = new JSObject();
        // Command arguments travel positionally as payload.args.
        payload.put("args", new JSArray(args));
        JSObject options = new JSObject();
        options.put("command", command);
        options.put("payload", payload);
        JSONObject reply = call("invoke", options);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        return reply.getJSONObject("data");
    }

    /** Registers the SDK events of these types, which come back to the page as sdkEvent. */
    private void register(String tag, String... eventTypes) throws Exception {
        JSObject payload = new JSObject();
        payload.put("tag", tag);
        payload.put("eventTypes", new JSArray(eventTypes));
        JSObject options = new JSObject();
        options.put("command", "event.register");
        options.put("payload", payload);
        // Like invoke, but only success is checked; the reply's data is not returned.
        JSONObject reply = call("invoke", options);
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }

    private boolean receivedFrame(int... head) {
        synchronized (glasses.received) {
            outer:
            for (byte[] frame : glasses.received) {
                // Frames shorter than the head can't match and are skipped.
                if (frame.length < head.length) continue;
                for (int i = 0; i < head.length; i++) {
                    // Masking turns the signed byte into 0..255, so 0xEA compares equal to 234
                    // instead of failing as -22.
                    if ((frame[i] & 0xFF) != head[i]) continue outer;
                }
                return true;
            }
        }
        return false;
    }

    private JSONObject connect() throws Exception {
        // The listener is added before connect so no state change is sent before it exists. The
        // connect reply itself reports only "connecting".
        String states = listen("connectionStateChange");
        JSObject options = new JSObject();
        options.put("deviceId", glasses.mac);
        assertEquals("connecting", call("connect", options).getJSONObject("data").getString("state"));
        return event(states, "connected", e -> "connected".equals(e.optString("state")));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.work.connect")
    public void scanFindsTheGlassesWithTheirProductId() throws Exception {
        String found = listen("deviceFound");
        JSObject options = new JSObject();
        // Limits the scan to 3000 ms. The reply below arrives only once the scan is over.
        options.put("timeoutMs", 3000);
        JSONObject scan = call("scan", options);
        // Any deviceFound event matches, whether it arrived before or after the scan reply.
        JSONObject device = event(found, "deviceFound", e -> true).getJSONObject("device");
        assertEquals(glasses.mac, device.getString("id"));
        assertEquals("AI Glasses", device.getString("name"));
        assertEquals(23, device.getJSONObject("extra").getInt("productId"));
        // The scan's final list holds one device, the simulated glasses.
        assertEquals(1, scan.getJSONObject("data").getJSONArray("devices").length());
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.work.channel")
    public void connectBindsTheGlassesAndReachesConnectedWithBattery() throws Exception {
        connect();
        // Binding shows up as a request to the vendor server's device-connect path.
        assertTrue(VendorServer.requests().stream().anyMatch(r -> r.endsWith("/user/auth/device/connect")));
        JSONObject state = call("getConnectionState", null).getJSONObject("data");
        assertEquals("connected", state.getString("state"));
        assertEquals(glasses.mac, state.getJSONObject("device").getString("id"));
        // The battery is read back through the SDK by MAC, and the result must equal the simulated
        // level.
        assertEquals(glasses.battery, invoke("device.getBatteryByMac", glasses.mac).getInt("result"));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.glasses.order")
    public void volumeOrderReachesTheGlassesAndItsReplyComesBack() throws Exception {
        connect();
        String sdk = listen("sdkEvent");
        // Registering with no arguments is what subscribes to the volume event expected below.
        invoke("event.register"); // the default types, volume among them
        JSONObject sent = invoke("glasses.sendVolume", 5);
        assertTrue(sent.toString(), sent.getBoolean("sent"));
        JSONObject volume = event(sdk, "volume event", e -> "TYPE_DEVICE_VOLUME".equals(e.optString("name")));
        assertEquals(glasses.mac, volume.getString("payload"));
        // The seventh byte checked is the value 5 that was sent.
        assertTrue(receivedFrame(0xEA, 0x00, 0x04, 0x00, 0x34, 0x03, 5));
        assertEquals(5, glasses.volume);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.work.analyzer")
    public void wifiScanListsTheNetworksAroundTheGlasses() throws Exception {
        // The assertions below expect index 0 and index 1 in the order the networks are added.
        glasses.networks.add(new Glasses.Network("Office", -48, "secret-1"));
        glasses.networks.add(new Glasses.Network("Cafe", -71, ""));
        connect();
        String sdk = listen("sdkEvent");
        register("wifi", "TYPE_GLASSES_SCAN_WIFI");

        JSONObject sent = invoke("glasses.switchWifiScan", true);
        assertTrue(sent.toString(), sent.getBoolean("sent"));
        // Results arrive one per network, picked out by the payload's index.
        JSONObject office = event(sdk, "Office", e -> e.optJSONObject("payload") != null
            && e.optJSONObject("payload").optInt("index", -1) == 0).getJSONObject("payload");
        JSONObject cafe = event(sdk, "Cafe", e -> e.optJSONObject("payload") != null
            && e.optJSONObject("payload").optInt("index", -1) == 1).getJSONObject("payload");
        assertEquals("Office", office.getString("ssid"));
        assertTrue(office.toString(), office.getBoolean("security"));
        assertEquals("Cafe", cafe.getString("ssid"));
        assertEquals(false, cafe.getBoolean("security"));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.ota")
    public void gattOtaTakesTheImageAndEndsInSuccess() throws Exception {
        connect();
        // A fixed seed gives the same 1300-byte image on every run, so the comparison is
        // repeatable.
        byte[] image = new byte[1300];
        new java.util.Random(14).nextBytes(image);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "glasses.bin");
        java.nio.file.Files.write(file.toPath(), image);
        String sdk = listen("sdkEvent");
        invoke("deviceOta.startFOta", file.getPath());
        // Progress codes 0 and 1 keep the wait going. Any other code ends it, and the assertion
        // then requires 2.
        JSONObject done = event(sdk, "OTA end", e -> "deviceOta.startFOta.callback".equals(e.optString("name"))
            && e.optJSONObject("payload").optInt("code") != 0 && e.optJSONObject("payload").optInt("code") != 1);
        assertEquals(done.toString(), 2, done.getJSONObject("payload").getInt("code"));
        assertArrayEquals(image, glasses.firmware());
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.work.fileTrans")
    public void customFtpOtaPushesTheFirmwareOverTheFileTransferAndEndsInSuccess() throws Exception {
        connect();
        byte[] code = new byte[5000];
        new java.util.Random(14).nextBytes(code);
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "glasses-1.6.zip");
        // The archive holds one entry, glasses.fot, which must reappear byte for byte under the
        // glasses' OTA folder.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("glasses.fot"));
            out.write(code);
        }
        String sdk = listen("sdkEvent");
        // Arguments are the archive's path and the version string "1.6".
        invoke("deviceOta.startCustomFtp", zip.getPath(), "1.6");
        JSONObject done = event(sdk, "OTA end", e -> "deviceOta.startCustomFtp.callback".equals(e.optString("name"))
            && e.optJSONObject("payload").optInt("code") != 0 && e.optJSONObject("payload").optInt("code") != 1);
        assertEquals(done.toString(), 2, done.getJSONObject("payload").getInt("code"));
        assertArrayEquals(code, Files.readAllBytes(new File(GlassesWifi.root(), "OTA/glasses.fot").toPath()));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.sdk.order")
    public void scheduleBtStateAndSnOrdersReachTheGlassesAndAnswer() throws Exception {
        connect();
        String sdk = listen("sdkEvent");
        register("orders", "TYPE_DEVICE_SCHEDULE", "TYPE_DEVICE_BT_STATUS");

        // Arguments are 1, 1767225600L, the text and 42. The reply is expected to echo type 1 and
        // scheduleId 42 with state 0.
        JSONObject sent = invoke("schedule.scheduleOp", 1, 1767225600L, "Dentist at nine", 42);
        assertTrue(sent.toString(), sent.getBoolean("sent"));
        JSONObject schedule = event(sdk, "schedule reply", e -> "TYPE_DEVICE_SCHEDULE".equals(e.optString("name")))
            .getJSONObject("payload");
        assertEquals(1, schedule.getInt("type"));
        assertEquals(42, schedule.getLong("scheduleId"));
        assertEquals(0, schedule.getInt("state"));

        sent = invoke("bt.getState");
        assertTrue(sent.toString(), sent.getBoolean("sent"));
        JSONObject bt = event(sdk, "BT state", e -> "TYPE_DEVICE_BT_STATUS".equals(e.optString("name")));
        assertEquals(0, bt.getInt("code"));
        // The frame's first bytes must match this head exactly.
        assertTrue(receivedFrame(0xEA, 0x00, 0x04, 0x00, 0x3A, 0x01, 0x01));

        // the app asks for the SN among its first orders after the connection; the page asks until it is known
        String sn = "";
        // optString yields "" while the result is absent. Asking stops at the first non-empty
        // answer or after 100 tries.
        for (int i = 0; i < 100 && sn.isEmpty(); i++) {
            sn = invoke("device.getDeviceSn", glasses.mac).optString("result");
        }
        assertEquals(glasses.sn, sn);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.tormeria.module.sdk.recognition")
    public void imageRecognitionWithAPathAnswersAboutThatFile() throws Exception {
        // NATIVE graphics mode makes compress and decode work on real pixels, so the pixel
        // comparison below is meaningful.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 90, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cup.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String sdk = listen("sdkEvent");
        invoke("imageRecognition.startRecognitionWithPath", "What colour is the cup", file.getPath(), "ir");
        // Either outcome ends the wait, so a failure shows up quickly in the assertion's message.
        JSONObject end = event(sdk, "recognition end", e -> e.optString("name").matches(".*\\.on(Complete|Error)"));
        assertEquals(end.toString(), "imageRecognition.startRecognitionWithPath.onComplete", end.getString("name"));
        String answer = end.getJSONObject("payload").getJSONArray("args").getJSONObject(0).getString("answer");
        // the picture the answer names is the given file's
        Bitmap uploaded = uploadedPicture(answer);
        // The uploaded file must keep the 64x48 size and match the source's centre pixel.
        assertTrue(answer, answer.startsWith("You asked: What colour is the cup.") && uploaded.getWidth() == 64
            && uploaded.getHeight() == 48 && uploaded.getPixel(32, 24) == picture.getPixel(32, 24));
    }

    /** The picture uploaded for a recognition, from the object storage under the name its answer ends with. */
    private static Bitmap uploadedPicture(String answer) {
        // The object name is the answer's last word without its final character. An answer ending
        // " x1." looks up "ai-images/x1".
        byte[] seen = ObjectStorage.objects().get("ai-images/" + answer.substring(answer.lastIndexOf(' ') + 1, answer.length() - 1));
        return BitmapFactory.decodeByteArray(seen, 0, seen.length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.tormeria.module.glasses.handler")
    public void imageRecognitionAfterAMissingFileAnswersAboutTheNextPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String sdk = listen("sdkEvent");
        // The failing path-based request must end in onError before the base64 request is sent.
        invoke("imageRecognition.startRecognitionWithPath", "What is this", "/no/such/picture.png", "missing");
        JSONObject failed = event(sdk, "missing file", e -> e.optString("name").endsWith(".onError"));
        assertEquals(failed.toString(), "imageRecognition.startRecognitionWithPath.onError", failed.getString("name"));

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 60, 20));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        invoke("imageRecognition.startRecognition", "What colour is the box",
            Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "ir");
        // The pattern is anchored to startRecognition followed by a dot, so the earlier
        // startRecognitionWithPath.onError still held in messages can't match.
        JSONObject end = event(sdk, "recognition end", e -> e.optString("name").matches("imageRecognition\\.startRecognition\\.on(Complete|Error)"));
        assertEquals(end.toString(), "imageRecognition.startRecognition.onComplete", end.getString("name"));
        String answer = end.getJSONObject("payload").getJSONArray("args").getJSONObject(0).getString("answer");
        Bitmap uploaded = uploadedPicture(answer);
        // The 40x30 upload is checked by its width and its centre pixel.
        assertTrue(answer, answer.startsWith("You asked: What colour is the box.") && uploaded.getWidth() == 40
            && uploaded.getPixel(20, 15) == picture.getPixel(20, 15));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.license")
    public void licensedGlassesAreRefusedAtBindAndDropped() throws Exception {
        // With a licence set on the glasses, the connection below is expected to end in
        // disconnection, not connected.
        glasses.licence = new byte[] {0x4C, 0x31, 0x0A, 0x22, 0x35, 0x46, 0x57, 0x68};
        // Snapshot of the request count, so the checks below see only the requests made during
        // this connection attempt.
        int served = VendorServer.requests().size();
        String states = listen("connectionStateChange");
        JSObject options = new JSObject();
        options.put("deviceId", glasses.mac);
        assertEquals("connecting", call("connect", options).getJSONObject("data").getString("state"));
        event(states, "dropped", e -> "disconnected".equals(e.optString("state")));
        // the app read the licence from the glasses, the server refused it, and the glasses were never bound
        assertTrue(receivedFrame(0xAB, 0x00, 0x02, 0xFF, 0xCB));
        List<String> requests = VendorServer.requests().subList(served, VendorServer.requests().size());
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/agentLicense/activateLicense")));
        assertTrue(requests.toString(), requests.stream().noneMatch(r -> r.endsWith("/user/auth/device/connect")));
        // No message recorded during the whole test may report the connected state.
        for (JSONObject message : messages) {
            JSONObject data = message.optJSONObject("data");
            assertTrue(message.toString(), data == null || !"connected".equals(data.optString("state")));
        }
        // After the drop, the plugin's own state query must also report disconnected.
        assertEquals("disconnected", call("getConnectionState", null).getJSONObject("data").getString("state"));
    }
}
