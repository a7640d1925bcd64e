/*
 * Reproduces faults on the shell, AI and share screens with Robolectric. Tests of the AI and share
 * screens first call startSdkMode, which starts the hosts, initializes the application in the
 * SDK's mode and empties the cache. The bridge tests reuse ShellBridgeTest.startBridge and post
 * messages to the "androidBridge" handler. Screens are built with Robolectric activity controllers
 * and read either through their view bindings, bound to Waits.content, or by walking the view tree
 * with collect. Asynchronous loading is waited out with Waits.await, which polls a condition.
 */
package com.zalrolia;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.king.zxing.util.CodeUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.module.ai.appllm.AppLLMActivity;
import com.tormeria.module.ai.appllm.AppLLMCache;
import com.tormeria.module.ai.appllm.AppLLMShareActivity;
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean;
import com.tormeria.module.ai.bean.HSRecord;
import com.tormeria.module.ai.databinding.ActivityAppLlmBinding;
import com.tormeria.module.ai.databinding.ActivityAppLlmShareBinding;
import com.tormeria.module.ai.databinding.ActivitySoundHistoryBinding;
import com.tormeria.module.ai.msg.HSRecordMgr;
import com.tormeria.module.ai.simInter.SoundHistoryActivity;
import com.tormeria.module.ai.simInter.SoundRecordsAdapter;
import com.tormeria.module.glasses.activity.chatfile.ChatFileShareActivity2;
import com.tormeria.module.glasses.bean.GlassesGuideChat;
import com.tormeria.module.glasses.databinding.ActivityChatFileShareBinding;
import com.zalrolia.app.MainActivity;
import com.zalrolia.privacygate.PrivacyGateActivity;
import com.zalrolia.qrscanner.ZalroliaQrScannerActivity;
import host.Hosts;
import host.server.VendorServer;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Faults met by a new user on the shell, AI and share screens: share cards with no user stored (the SDK's mode),
 * the assistant's shared card picture,
 * the interpretation history's text files, the QR scanner's layout and options, and the privacy gate's saved
 * deployment once reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellFaultsTest {

    /**
     * Depth-first walk that adds the root and every descendant that is an instance of type,
     * subclasses included; a RadioButton therefore counts as a TextView and as a Button.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** The app in the SDK's mode, which stores no user, with its hosts. */
    private static void startSdkMode() {
        // Hosts start first, then the application and the Utils library are initialized in the
        // SDK's mode.
        Hosts.start();
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication());
        Utils.init(RuntimeEnvironment.getApplication());
        // clearAll runs last, so it also wipes whatever the earlier steps stored in the cache; a
        // test that needs the server's address calls VendorServer.start again afterwards.
        CacheManager.INSTANCE.clearAll();
    }

    @Test
    public void shareCardsOpenWithoutAUser() {
        startSdkMode();
        // the extras AppLLMActivity.share and GlassesGuideActivity.shareItem hand the share screens
        List<AppLLMChatBean> chat = List.of(AppLLMChatBean.Companion.createResultText("Sunny, 24 degrees"));
        // The share screen takes its chat as a JSON list under this extra key; here it holds one
        // result bubble.
        Intent appLlm = new Intent(RuntimeEnvironment.getApplication(), AppLLMShareActivity.class)
            .putExtra("app_llm_share_List", GsonUtils.toJson(chat));
        ActivityAppLlmShareBinding card = ActivityAppLlmShareBinding.bind(
            content(Robolectric.buildActivity(AppLLMShareActivity.class, appLlm).setup().get()));
        // With no user stored, the card's user name field stays empty.
        assertEquals("", card.tvUserName.getText().toString());
        // The single chat bean yields exactly one row.
        assertEquals(1, card.recyclerview.getAdapter().getItemCount());

        GlassesGuideChat guide = new GlassesGuideChat(GlassesGuideChat.generateId());
        guide.setQuestion("What is this?");
        // The question is marked selected so the guide share screen includes it as its one row.
        guide.setQuestionSelect(true);
        Intent guideShare = new Intent(RuntimeEnvironment.getApplication(), ChatFileShareActivity2.class)
            .putExtra("GlassesGuideList", GsonUtils.toJson(List.of(guide)));
        ActivityChatFileShareBinding guideCard = ActivityChatFileShareBinding.bind(
            content(Robolectric.buildActivity(ChatFileShareActivity2.class, guideShare).setup().get()));
        assertEquals("", guideCard.tvUserName.getText().toString());
        assertEquals(1, guideCard.recyclerview.getAdapter().getItemCount());
    }

    /** Whether the picture draws something other than its white ground inside the view's place on the card. */
    private static boolean drawn(Bitmap picture, ViewGroup card, View view) {
        // The view's bounds start in its own coordinates and are then shifted into the card's,
        // which the picture is assumed to share from its top-left corner.
        Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
        card.offsetDescendantRectToMyCoords(view, place);
        for (int y = place.top; y < place.bottom; y++) {
            for (int x = place.left; x < place.right; x++) {
                int pixel = picture.getPixel(x, y);
                // A pixel counts as drawn when its channel sum is below 750; pure white sums to
                // 765 and (250, 250, 250) to exactly 750, so neither counts, while (200, 200,
                // 200), summing to 600, does.
                if (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 250) return true;
            }
        }
        // A view of zero width or height gives an empty rectangle, so the loops never run and the
        // result is false.
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedAssistantCardIsAPictureOfTheCard() throws Exception {
        startSdkMode();
        String mac = "11:22:33:44:55:66";
        // The chat entries are saved under the MAC stored as the last device, and the chat screen
        // then shows them as the two rows awaited below.
        DeviceDao.saveLastDeviceMac(mac);
        AppLLMCache.INSTANCE.save(mac, AppLLMChatBean.Companion.createQueryText("Weather today?"));
        AppLLMCache.INSTANCE.save(mac, AppLLMChatBean.Companion.createResultText("Sunny, 24 degrees"));
        ActivityAppLlmBinding chat = ActivityAppLlmBinding.bind(
            content(Robolectric.buildActivity(AppLLMActivity.class).setup().get()));
        await("the chat is laid out", () -> chat.rvChat.getChildCount() == 2);
        // the answer held down, Share picked in the menu, then the screen's Share
        chat.rvChat.getChildAt(1).performLongClick();
        // The long press opens a popup dialog; its share entry is clicked through the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(com.tormeria.commonui.R.id.llc_pop_share).performClick();
        chat.tvEdit.performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call returns the
        // activity started after it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityAppLlmShareBinding card = ActivityAppLlmShareBinding.bind(
            content(Robolectric.buildActivity(AppLLMShareActivity.class, opened).setup().get()));
        await("the card is laid out", () -> card.recyclerview.getChildCount() == 1);
        card.btnShare.performClick();

        // the system's share chooser, handed the picture by the app's file provider
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
            .getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap picture;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared)) {
            picture = BitmapFactory.decodeStream(in);
        }
        // the whole card, on white down to the scroll view's bottom where the card is shorter
        assertEquals("the card is the shared view", 1, card.nestedScrollView.getChildCount());
        ViewGroup body = (ViewGroup) card.nestedScrollView.getChildAt(0);
        assertTrue(body.getHeight() > 0);
        assertEquals(body.getWidth(), picture.getWidth());
        // The picture is as tall as the taller of body and scroll view; a body 300 pixels high
        // inside an 800-pixel scroll view gives an 800-pixel picture.
        assertEquals(Math.max(body.getHeight(), card.nestedScrollView.getHeight()), picture.getHeight());
        // The answer row and the logo must each put at least one non-white pixel within their own
        // area of the picture.
        assertTrue("the answer is drawn", drawn(picture, body, card.recyclerview.getChildAt(0)));
        assertTrue("the logo is drawn", drawn(picture, body, card.shareLogo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCardShowsTheServersDownloadLinkAsAQrCode() throws Exception {
        startSdkMode();
        int port = VendorServer.start(); // the hosts pointed at the server again, in the store startSdkMode cleared
        Intent appLlm = new Intent(RuntimeEnvironment.getApplication(), AppLLMShareActivity.class).putExtra(
            "app_llm_share_List", GsonUtils.toJson(List.of(AppLLMChatBean.Companion.createResultText("Rain at noon"))));
        ActivityAppLlmShareBinding card = ActivityAppLlmShareBinding.bind(
            content(Robolectric.buildActivity(AppLLMShareActivity.class, appLlm).setup().get()));
        // The QR code appears only after the server's answer arrives, so the test waits for the
        // image view to get a drawable.
        await("the QR code shows", () -> card.ivQr.getDrawable() != null);
        // the code holds the link the server gave for the system's language
        assertEquals("http://localhost:" + port + "/download?locale=" + Locale.getDefault().getLanguage(),
            CodeUtils.parseQRCode(((BitmapDrawable) card.ivQr.getDrawable()).getBitmap()));
    }

    @Test
    public void interpretationHistoryListsRecordsWithTextFiles() throws Exception {
        startSdkMode();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File before = new File(dir, "before.txt");
        File after = new File(dir, "after.txt");
        // Both text files end in a newline, while the assertion below expects the after-text
        // without it.
        Files.writeString(before.toPath(), "Good morning\n");
        Files.writeString(after.toPath(), "Guten Morgen\n");
        // The record's time is given in seconds, the milliseconds clock divided by 1000.
        HSRecord record = new HSRecord("r1", HSRecord.TYPE_SI, System.currentTimeMillis() / 1000);
        record.setBeforeTextPath(before.getPath());
        record.setAfterTextPath(after.getPath());
        // The record is added before the activity is built, so the history screen finds it when it
        // loads.
        HSRecordMgr.INSTANCE.addRecord(record);

        SoundHistoryActivity history = Robolectric.buildActivity(SoundHistoryActivity.class).setup().get();
        RecyclerView list = ActivitySoundHistoryBinding.bind(content(history)).rvHistory;
        // The adapter is set asynchronously, so the wait checks that it exists before counting its
        // items.
        await("record listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Guten Morgen", ((SoundRecordsAdapter) list.getAdapter()).getItem(0).getAfterText());
    }

    /** Posts scan through the bridge and opens the scanner with the intent the plugin starts. */
    private static ZalroliaQrScannerActivity openScanner(MainActivity main, JSObject options, int callbackId)
        throws Exception {
        // Builds the same message shape as ShellBridgeTest.post, but the options object is put as
        // given, with no empty-object substitute for null.
        JSObject message = new JSObject();
        message.put("type", "message");
        message.put("callbackId", String.valueOf(callbackId));
        message.put("pluginId", "ZalroliaQrScanner");
        message.put("methodName", "scan");
        message.put("options", options);
        ((MessageHandler) shadowOf(main.getBridge().getWebView()).getJavascriptInterface("androidBridge"))
            .postMessage(message.toString());
        // Waits for the plugin to start the scanner for a result, then consumes that intent so a
        // later opening finds the queue empty again.
        await("scanner started", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ZalroliaQrScannerActivity.class, scan).setup().get();
    }

    @Test
    public void scannerShowsThePagesTipAndSettlesItsLayout() throws Exception {
        MainActivity main = ShellBridgeTest.startBridge();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        JSObject options = new JSObject();
        options.put("tip", "Scan the ticket");
        // The scanner is opened twice with callback ids 1 and 2 to check that a second opening
        // also shows the tip and settles.
        for (int open = 1; open <= 2; open++) {
            ZalroliaQrScannerActivity scanner = openScanner(main, options, open);
            List<View> texts = new ArrayList<>();
            collect(scanner.getWindow().getDecorView(), TextView.class, texts);
            assertTrue(texts.stream().anyMatch(t -> "Scan the ticket".contentEquals(((TextView) t).getText())));
            // a layout pass of the root asks for no further one
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs queued main-looper tasks one at a time, up to 400; a layout that keeps asking
            // for another pass leaves the looper busy after the cap, and the assertion below fails
            // instead of the loop running forever.
            for (int step = 0; step < 400 && !looper.isIdle(); step++) looper.runOneTask();
            assertTrue("layout passes go on", looper.isIdle());
            // Back closes the scanner so the next round starts from a fresh opening.
            scanner.onBackPressed();
        }
    }

    @Test
    public void savePhotoKeepsTheNameLessTheCharactersAFileNameCantHold() throws Exception {
        Bridge bridge = ShellBridgeTest.startBridge().getBridge();
        JSObject options = new JSObject();
        // Three bytes stand in for the image data; only the stored name is checked.
        options.put("dataUrl", "data:image/png;base64," + Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}));
        // The name contains a colon; the expected display name is zalrolia-ticket-1.png, where the
        // colon became a hyphen and the prefix and the .png extension were added.
        options.put("fileName", "ticket:1");
        JSONObject reply = ShellBridgeTest.call(bridge, "ZalroliaQrScanner", "savePhoto", options, 1);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        ShadowContentResolver resolver = shadowOf(bridge.getContext().getContentResolver());
        // The first insert the content resolver recorded is the saved picture's MediaStore row.
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("zalrolia-ticket-1.png", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void savePhotoFromAFileNamedWithoutExtensionIsStoredAsPng() throws Exception {
        Bridge bridge = ShellBridgeTest.startBridge().getBridge();
        // The file has no extension, so its type cannot come from the name.
        File picture = new File(bridge.getContext().getCacheDir(), "ticket");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        JSObject options = new JSObject();
        options.put("fileUri", Uri.fromFile(picture).toString());
        options.put("fileName", "ticket");
        JSONObject reply = ShellBridgeTest.call(bridge, "ZalroliaQrScanner", "savePhoto", options, 1);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        ContentValues saved = shadowOf(bridge.getContext().getContentResolver()).getInsertStatements().get(0)
            .getContentValues();
        // The row must still say image/png.
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    /**
     * Waits for the Server available text, which shows that the server's answer has arrived, and
     * only then collects the radio buttons once.
     */
    private static List<View> awaitChoices(PrivacyGateActivity gate) throws InterruptedException {
        List<View> texts = new ArrayList<>();
        await("the server's answer", () -> {
            texts.clear();
            collect(gate.getWindow().getDecorView(), TextView.class, texts);
            return texts.stream().anyMatch(t -> "Server available".contentEquals(((TextView) t).getText()));
        });
        List<View> choices = new ArrayList<>();
        collect(gate.getWindow().getDecorView(), RadioButton.class, choices);
        return choices;
    }

    @Test
    public void reopenedGateShowsTheSavedDeploymentByItsTitle() throws Exception {
        Hosts.start();
        PrivacyGateActivity gate = Robolectric.buildActivity(PrivacyGateActivity.class).setup().get();
        List<View> choices = awaitChoices(gate);
        assertTrue(((RadioButton) choices.get(2)).getText().toString().startsWith("Preview 7"));
        // The preview choice is picked and Agree clicked, which stores it as the saved deployment.
        choices.get(2).performClick();
        List<View> buttons = new ArrayList<>();
        collect(gate.getWindow().getDecorView(), Button.class, buttons);
        for (View button : buttons) {
            if (!(button instanceof RadioButton) && "Agree".contentEquals(((Button) button).getText())) button.performClick();
        }

        // A second gate is built in the same test, so it reads the choice saved by the first.
        PrivacyGateActivity reopened = Robolectric.buildActivity(PrivacyGateActivity.class).setup().get();
        choices = awaitChoices(reopened);
        List<String> labels = new ArrayList<>();
        for (View choice : choices) labels.add(((RadioButton) choice).getText().toString());
        // The server's deployments must not be added twice beside the saved one: there are exactly
        // three labels, the third still starts with Preview 7 and stays checked.
        assertEquals(labels.toString(), 3, labels.size());
        assertTrue(labels.toString(), labels.get(2).startsWith("Preview 7"));
        assertTrue(labels.toString(), ((RadioButton) choices.get(2)).isChecked());
    }

    @Test
    public void enablingBluetoothAsksForTheBluetoothPermissionFirst() throws Exception {
        MainActivity main = ShellBridgeTest.startBridge();
        // Bluetooth is switched off so the plugin has something to enable.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        JSObject message = new JSObject();
        message.put("type", "message");
        message.put("callbackId", "1");
        message.put("pluginId", "PhancyGlasses");
        message.put("methodName", "requestEnableBluetooth");
        message.put("options", new JSObject());
        ((MessageHandler) shadowOf(main.getBridge().getWebView()).getJavascriptInterface("androidBridge"))
            .postMessage(message.toString());
        ShadowActivity screen = shadowOf(main);
        // The wait ends on either a permission request or a started activity, so a plugin that
        // skips the permission step fails the assertion below instead of running out the wait.
        await("the plugin asks", () -> screen.getLastRequestedPermission() != null
            || screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertTrue(asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_CONNECT));
        // the user allows: every result is PERMISSION_GRANTED (0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result is delivered to the activity directly, with the request code the plugin used,
        // as the system would after the user answers.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        await("the enable request", () -> screen.peekNextStartedActivityForResult() != null);
        // Only after the grant does the plugin start the system's enable-Bluetooth request.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, screen.getNextStartedActivityForResult().intent.getAction());
    }
}
