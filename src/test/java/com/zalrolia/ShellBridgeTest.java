/*
 * Drives the app shell's bridge the way the page script does: post builds a message and hands it
 * to the MessageHandler registered on the WebView as "androidBridge", and reply polls the WebView
 * shadow's last evaluated script for the fromNative call carrying the same callback id. call
 * chains the two, and startBridge prepares hosts and privacy agreement before building
 * MainActivity; both are static and package-visible so other test classes reuse them. The tests
 * check plugin registration, answers from several plugins, the privacy gate's deployment choice, a
 * QR scan read from a picked image, and saving a data URL into MediaStore.
 */
package com.zalrolia;

import static com.zalrolia.Waits.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import app.privacy.PrivacyPrefs;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.zalrolia.app.MainActivity;
import host.Hosts;
import com.zalrolia.privacygate.PrivacyGateActivity;
import com.zalrolia.privacygate.PrivacyGateConfigLoader;
import com.zalrolia.qrscanner.IconButton;
import com.zalrolia.qrscanner.ZalroliaQrScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShellBridgeTest {

    /**
     * Plugin ids that MainActivity's bridge must have registered; each one is looked up by name in
     * the registration test.
     */
    private static final String[] PLUGINS = {
        "PhancyGlasses", "PrivacyGate", "ZalroliaVendorPush", "ZalroliaQrScanner", "KeyboardInsets"
    };

    /**
     * JUnit builds a new instance for each test method, so this counter starts at zero in every
     * test and the instance call helper hands out ids 1, 2, 3 in call order.
     */
    private int callbackIds;

    /** Posts a call the way native-bridge.js does and returns what the bridge hands back to the page. */
    static JSONObject call(Bridge bridge, String plugin, String method, JSObject options, int callbackId) throws Exception {
        // The message is posted first and the wait begins afterwards; reply then polls until the
        // answer for this id shows up.
        post(bridge, plugin, method, options, callbackId);
        return reply(bridge, callbackId);
    }

    private static void post(Bridge bridge, String plugin, String method, JSObject options, int callbackId) {
        MessageHandler handler = (MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge");
        JSObject message = new JSObject();
        message.put("type", "message");
        message.put("callbackId", String.valueOf(callbackId));
        message.put("pluginId", plugin);
        message.put("methodName", method);
        // A null options argument becomes an empty object, so every posted message carries an
        // options field.
        message.put("options", options == null ? new JSObject() : options);
        handler.postMessage(message.toString());
    }

    private static JSONObject reply(Bridge bridge, int callbackId) throws Exception {
        ShadowWebView shadow = shadowOf(bridge.getWebView());
        // The bridge answers the page by evaluating a script of the form
        // window.Capacitor.fromNative({...}); only scripts starting with this prefix are parsed.
        String prefix = "window.Capacitor.fromNative(";
        // A one-element array lets the polling lambda store the result, since a captured local
        // must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        await("no reply to call " + callbackId, () -> {
            // Each poll reads only the most recently evaluated script, so the match is made
            // against whatever was evaluated last at that moment.
            String js = shadow.getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                try {
                    // The substring drops the prefix and the closing parenthesis, leaving the JSON
                    // argument; for example window.Capacitor.fromNative({"callbackId":"1"}) yields
                    // {"callbackId":"1"}.
                    JSONObject last = new JSONObject(js.substring(prefix.length(), js.length() - 1));
                    // Ids are compared as strings because post sends the callback id as a string;
                    // a reply for another id leaves reply[0] unset and polling continues.
                    if (String.valueOf(callbackId).equals(last.optString("callbackId"))) reply[0] = last;
                } catch (JSONException e) {
                    // A reply that is not valid JSON fails the test at once instead of letting the
                    // wait run out.
                    throw new AssertionError(js, e);
                }
            }
            return reply[0] != null;
        });
        return reply[0];
    }

    private JSONObject call(Bridge bridge, String plugin, String method) throws Exception {
        // Pre-increment makes the first call in a test use id 1.
        return call(bridge, plugin, method, null, ++callbackIds);
    }

    /** The device's WebView provider, which Capacitor checks for its minimum version. */
    static MainActivity startBridge() {
        // Hosts start before the activity is built, so whatever they serve is already up when
        // MainActivity loads its config.
        Hosts.start();
        // Agreement is recorded before the activity is created; the gate tests, which do not call
        // this method, start with agreement unset.
        PrivacyPrefs.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        // setup drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs every task queued during setup, so the bridge has finished
        // loading when the caller posts messages.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainActivityLoadsCatalogConfigAndRegistersPlugins() {
        Bridge bridge = startBridge().getBridge();
        assertEquals("http://localhost:8787/app-entry", bridge.getConfig().getServerUrl());
        // getAllowNavigation returns an array, which List.of wraps to allow the contains check.
        assertTrue(List.of(bridge.getConfig().getAllowNavigation()).contains("localhost"));
        for (String plugin : PLUGINS) {
            assertNotNull(plugin, bridge.getPlugin(plugin));
        }
    }

    @Test
    public void privacyGatePluginAnswersThroughBridge() throws Exception {
        Bridge bridge = startBridge().getBridge();
        // isAgreed answers true because startBridge recorded agreement.
        assertTrue(call(bridge, "PrivacyGate", "isAgreed").getJSONObject("data").getBoolean("value"));
        JSONObject target = call(bridge, "PrivacyGate", "getBridgeTarget").getJSONObject("data");
        assertEquals("shell-release", target.getString("runtimeMode"));
        assertEquals("local", target.getString("id"));
        assertEquals("http://localhost:8787/app-entry", target.getString("url"));

        // A different saved environment is written first so the reset that follows has something
        // to discard; the reset target's id must come back as local.
        PrivacyGateConfigLoader.saveEnvironment(bridge.getContext(), "local-staging", "http://localhost:8788");
        JSONObject reset = call(bridge, "PrivacyGate", "resetBridgeTarget").getJSONObject("data");
        assertEquals("local", reset.getString("id"));
        assertTrue(call(bridge, "PrivacyGate", "dismissSplash").getBoolean("success"));
    }

    @Test
    public void vendorPushAndKeyboardInsetsAnswerThroughBridge() throws Exception {
        Bridge bridge = startBridge().getBridge();
        JSONObject profile = call(bridge, "ZalroliaVendorPush", "getRegistrationProfile").getJSONObject("data");
        assertEquals("android", profile.getString("platform"));
        assertEquals("FCM", profile.getString("channel"));
        assertEquals("com.zalrolia.app", profile.getString("packageName"));

        assertTrue(call(bridge, "KeyboardInsets", "start").getBoolean("success"));
        JSONObject insets = call(bridge, "KeyboardInsets", "getCurrentInsets").getJSONObject("data");
        assertEquals("closed", insets.getString("phase"));
        assertEquals("android-window-insets", insets.getString("source"));
        assertTrue(call(bridge, "KeyboardInsets", "stop").getBoolean("success"));
    }

    @Test
    public void phancyGlassesAdapterAnswersThroughBridge() throws Exception {
        Bridge bridge = startBridge().getBridge();
        // Robolectric's default adapter starts enabled; after the shadow is switched off, the same
        // call has to report false, so the plugin reads the live adapter state on each call.
        assertTrue(call(bridge, "PhancyGlasses", "getBluetoothState").getJSONObject("data").getBoolean("enabled"));
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(call(bridge, "PhancyGlasses", "getBluetoothState").getJSONObject("data").getBoolean("enabled"));

        JSONObject camera = call(bridge, "PhancyGlasses", "getAvailability").getJSONObject("data")
            .getJSONObject("runtime").getJSONObject("permissionGroups").getJSONObject("camera");
        // Camera is not granted yet, so the group reports false until the grant below.
        assertFalse(camera.getBoolean("granted"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        camera = call(bridge, "PhancyGlasses", "getAvailability").getJSONObject("data")
            .getJSONObject("runtime").getJSONObject("permissionGroups").getJSONObject("camera");
        assertTrue(camera.getBoolean("granted"));
        // After the grant the camera group lists no missing permissions.
        assertEquals(0, camera.getJSONArray("missing").length());
    }

    /**
     * Walks the view tree depth first, adding the root and every descendant that is an instance of
     * type; subclasses count too, so a RadioButton matches TextView and Button.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    @Test
    public void gateOffersRunningDeploymentsAndAgreeOpensBridge() throws Exception {
        // the catalog's server is the stand-in (host.server.VendorServer), started by Hosts.start()
        Hosts.start();
        PrivacyGateActivity gate = Robolectric.buildActivity(PrivacyGateActivity.class).setup().get();
        List<View> choices = new ArrayList<>();
        // Deployments are added once the server answers, so the radio buttons are recollected on
        // each poll until at least three appear; the exact count is then checked below.
        await("the gate offers three deployments", () -> {
            choices.clear();
            collect(gate.getWindow().getDecorView(), RadioButton.class, choices);
            return choices.size() >= 3;
        });
        assertEquals(3, choices.size());
        List<View> texts = new ArrayList<>();
        collect(gate.getWindow().getDecorView(), TextView.class, texts);
        assertTrue(texts.stream().anyMatch(t -> "Server available".contentEquals(((TextView) t).getText())));
        // The third choice, at index 2, is the one the server adds.
        assertTrue(((RadioButton) choices.get(2)).getText().toString().startsWith("Preview 7"));
        // the saved choice stays checked once the server's deployments are added
        assertTrue(((RadioButton) choices.get(0)).isChecked());
        assertFalse(PrivacyPrefs.isPrivacyAgreed(gate));
        // The preview choice is picked before Agree, so Agree stores it; the bridge URL checked
        // below then contains its /preview-7/ path.
        choices.get(2).performClick();

        List<View> buttons = new ArrayList<>();
        collect(gate.getWindow().getDecorView(), Button.class, buttons);
        for (View button : buttons) {
            // RadioButton is a Button subclass, so radio buttons are excluded and only a plain
            // button whose text is Agree gets clicked.
            if (!(button instanceof RadioButton) && "Agree".contentEquals(((Button) button).getText())) button.performClick();
        }
        assertTrue(PrivacyPrefs.isPrivacyAgreed(gate));
        assertEquals("http://localhost:8787/preview-7/app-entry", PrivacyGateConfigLoader.getBridgeUrl(gate));
        // After Agree the gate starts MainActivity and finishes itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    /**
     * Native graphics mode gives Bitmap real pixel storage, which drawing the code and decoding
     * the picked image both need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOpensTheScannerWhichReadsTheQrCodeOfThePickedImage() throws Exception {
        MainActivity main = startBridge();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The 200 by 200 matrix is copied pixel by pixel into a bitmap of the same size, set
        // modules black and the rest white.
        BitMatrix code = new QRCodeWriter().encode("zalrolia://pair?code=42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // post is used rather than call because the reply arrives only after the scanner returns
        // its result, which this test must drive by hand first.
        post(main.getBridge(), "ZalroliaQrScanner", "scan", new JSObject(), 1);
        // The plugin starts the scanner asynchronously, so the test waits until a
        // started-for-result intent is queued before taking it.
        await("the scanner is started", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent scan = started.intent;
        // The scanner is built from the exact intent the plugin started, so its extras match what
        // the plugin sent.
        ZalroliaQrScannerActivity scanner = Robolectric.buildActivity(ZalroliaQrScannerActivity.class, scan).setup().get();
        List<View> buttons = new ArrayList<>();
        collect(scanner.getWindow().getDecorView(), IconButton.class, buttons);
        // The test relies on the first IconButton in view order opening the image picker.
        buttons.get(0).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The picker's result is delivered as RESULT_OK with the picked file's URI as data, which
        // the scanner decodes.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await("the scanner finishes", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result is handed back to MainActivity under the original scan intent, the
        // key Robolectric uses to route it to the plugin's pending call.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // Callback id 1 matches the scan message posted above, so this reply is the scan result.
        assertEquals("zalrolia://pair?code=42", reply(main.getBridge(), 1).getJSONObject("data").getString("value"));
    }

    @Test
    public void savePhotoWritesTheDataUrlIntoMediaStore() throws Exception {
        Bridge bridge = startBridge().getBridge();
        // Eight arbitrary bytes are enough, since the test only checks that they come back
        // unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        JSObject options = new JSObject();
        // The bytes travel as a base64 data URL with an image/png media type.
        options.put("dataUrl", "data:image/png;base64," + Base64.getEncoder().encodeToString(png));
        options.put("fileName", "ticket");
        JSONObject reply = call(bridge, "ZalroliaQrScanner", "savePhoto", options, 1);
        // The reply's identifier is a content URI string, opened through the content resolver to
        // read the stored bytes back.
        Uri saved = Uri.parse(reply.getJSONObject("data").getString("identifier"));
        try (InputStream in = bridge.getContext().getContentResolver().openInputStream(saved)) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }
}
