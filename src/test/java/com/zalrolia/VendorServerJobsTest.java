/*
 * Each test drives one SDK job and waits with Waits.await, which runs the main looper in step with
 * real time until a condition holds. It then checks local storage (DeviceDao, CacheManager) or
 * what VendorServer and ObjectStorage recorded. The server logs are read only from a size noted
 * before the action, so entries from earlier tests don't count. setUp starts the hosts before
 * every test, but initialises the SDK only the first time.
 */
package com.zalrolia;

import static com.zalrolia.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormeria.common.burypoint.BuryPointManager;
import com.tormeria.common.network.BaseResult;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceInfoDao;
import com.tormeria.common.storage.model.DeviceInfoModel;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.module.device.work.DeviceBindMgr;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.SdkConfigBuilder;
import com.tormeria.module.sdk.api.callback.AiQaCallback;
import host.Hosts;
import host.server.ObjectStorage;
import host.server.VendorServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The jobs that read the vendor server, through the SDK's own entry points, against the stand-in (host.server):
 * the BLE name list, bind and unbind, the refused licence, speech to text, the Q&A stream, the bury-point batch and
 * feedback with its picture put in the OSS bucket.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK it starts and the devices it binds stay out of the other tests
@Config(instrumentedPackages = {"host.server"})
public class VendorServerJobsTest {

    // Static so it outlives each test instance, since JUnit makes a new instance per test method;
    // setUp reads it to call init only once.
    private static boolean sdkStarted;

    @Before
    public void setUp() {
        Hosts.start();
        if (!sdkStarted) {
            Application app = RuntimeEnvironment.getApplication();
            // This config stays in force for every later test, because init is not repeated.
            PhancySdk.Companion.init(new SdkConfigBuilder(app, "vendor-test").setOnline(false).setToken("user-token").build());
            sdkStarted = true;
        }
    }

    // Builds an unbound record with temp set to true and no equipment id set, so the bind test can
    // tell whether the stored record was replaced.
    private static DeviceModel glasses(String mac) {
        DeviceModel model = new DeviceModel();
        model.setMac(mac);
        model.setName("Smart Glasses");
        model.setBluetoothName("Smart Glasses");
        model.setCode("G1");
        model.setVersion("1.0.3");
        model.setSupports("1,2");
        model.setProductId(11);
        model.setTemp(true);
        return model;
    }

    // The licence value chooses the path the bind takes: "1" in the bind test and "LICENCE-CODE"
    // in the refused test.
    private static void deviceInfo(String mac, String license) {
        DeviceInfoModel info = new DeviceInfoModel();
        info.setMac(mac);
        info.setLicense(license);
        DeviceInfoDao.save(info);
    }

    @Test
    public void bleNameListIsFetchedCachedAndFilteredToGlasses() throws Exception {
        // Both keys are cleared so the empty check below and the wait see only this test's fetch.
        CacheManager.INSTANCE.remove(PhancySdk.CACHE_KEY_BLE_NAMES);
        CacheManager.INSTANCE.remove(PhancySdk.CACHE_KEY_BLE_INFO_NAMES);
        assertTrue(PhancySdk.Companion.getBleNameList().isEmpty());

        PhancySdk.Companion.preloadBleName();
        await("the name lists are cached",
                () -> !CacheManager.INSTANCE.getString(PhancySdk.CACHE_KEY_BLE_INFO_NAMES).isEmpty()
                && !CacheManager.INSTANCE.getString(PhancySdk.CACHE_KEY_BLE_NAMES).isEmpty());
        // The raw cache keeps all four server entries, even though getBleNameList gives only three
        // names below.
        assertEquals(4, JsonParser.parseString(CacheManager.INSTANCE.getString(PhancySdk.CACHE_KEY_BLE_NAMES)).getAsJsonArray().size());
        // products 11 and 23 only: the headset (7) is left out
        assertEquals(Arrays.asList("Smart Glasses", "AI Glasses", "BLE Glasses"), PhancySdk.Companion.getBleNameList());
    }

    @Test
    public void bindStoresTheServersRecordAndUnbindRemovesIt() throws Exception {
        String mac = "A0:B1:C2:D3:E4:01";
        deviceInfo(mac, "1");
        // Requests are read from this index on, so traffic from earlier tests is left out.
        int before = VendorServer.requests().size();
        DeviceBindMgr.INSTANCE.startBind(glasses(mac));
        await("the device is stored", () -> DeviceDao.getDevice(mac) != null);
        DeviceModel bound = DeviceDao.getDevice(mac);
        // A false temp flag and a positive equipment id differ from what glasses() built, so they
        // show the record came back from the server.
        assertFalse(bound.isTemp());
        assertEquals("G1", bound.getCode());
        assertTrue(bound.getEquipmentId() > 0);

        DeviceBindMgr.startUnbind(bound);
        await("the device is removed", () -> DeviceDao.getDevice(mac) == null);
        // Copied so any later growth of the log can't change what the loop reads.
        List<String> sent = new ArrayList<>(VendorServer.requests().subList(before, VendorServer.requests().size()));
        int connect = -1;
        int untie = -1;
        // Keeps the last index of each path. For [.../device/connect, .../other,
        // .../device/untie], connect is 0 and untie is 2, and the check passes. An unbind sent
        // before the bind would fail it.
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).endsWith("/user/auth/device/connect")) connect = i;
            if (sent.get(i).endsWith("/user/auth/device/untie")) untie = i;
        }
        assertTrue(sent.toString(), connect >= 0 && untie > connect);
    }

    @Test
    public void refusedLicenceDropsTheDevice() throws Exception {
        String mac = "A0:B1:C2:D3:E4:02";
        deviceInfo(mac, "LICENCE-CODE");
        DeviceModel model = glasses(mac);
        // The device is stored first, so the wait for it to vanish can't pass at once.
        DeviceDao.addDevice(model);
        int before = VendorServer.requests().size();
        DeviceBindMgr.INSTANCE.startBind(model);
        await("the device is removed", () -> DeviceDao.getDevice(mac) == null);
        List<String> sent = new ArrayList<>(VendorServer.requests().subList(before, VendorServer.requests().size()));
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.endsWith("/agentLicense/activateLicense")));
        // Ensures the bind was never sent after the licence was refused.
        for (String request : sent) assertFalse(sent.toString(), request.endsWith("/user/auth/device/connect"));
    }

    @Test
    public void speechToTextAnswersWithTheRecording() throws Exception {
        // one second of 16 kHz mono 16-bit WAV
        int samples = 16000;
        // 44 header bytes plus 2 bytes per sample: 44 + 32000 = 32044, the byte count the expected
        // text names.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + 32000). The fmt chunk is 16 bytes, format
        // 1 (PCM), 1 channel, 16000 Hz, and a byte rate of 32000 (16000 × 2 bytes × 1 channel).
        // Then come a block align of 2, 16 bits per sample and 32000 data bytes.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        // A sine wave of amplitude 3000, so the data is not silence.
        for (int i = 0; i < samples; i++) wav.putShort((short) (3000 * Math.sin(i / 10.0)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        // An array so the callback lambda can write into it and the wait lambda can read it: ok,
        // text, error.
        Object[] result = new Object[3];
        PhancySdk.Companion.getSpeechToTextService().speechToText(file.getAbsolutePath(), (ok, text, error) -> {
            result[0] = ok;
            result[1] = text;
            result[2] = error;
            // The callback type returns a value, so the Java lambda gives back null.
            return null;
        });
        await("the text comes", () -> result[0] != null);
        // The error text is the message, shown when ok is not true.
        assertEquals(String.valueOf(result[2]), true, result[0]);
        assertEquals("1.00 seconds of WAV audio, 16000 Hz, 1 channel(s), 32044 bytes", result[1]);
    }

    @Test
    public void questionIsAnsweredByTheStreamToItsEnd() throws Exception {
        List<String> chunks = new ArrayList<>();
        String[] end = new String[1];
        // Streamed chunks are collected in order; end[0] is set only by completion or failure,
        // which is what ends the wait.
        PhancySdk.Companion.getAiQaService().registerCallback("qa", new AiQaCallback() {
            @Override public void onAnswerStart() { }
            @Override public void onAnswering(String content) { chunks.add(content); }
            @Override public void onAnswerComplete(String content, int languageId) { end[0] = "complete"; }
            @Override public void onAnswerFail(String msg) { end[0] = "fail: " + msg; }
        });
        PhancySdk.Companion.getAiQaService().askQuestion("qa", "What time is it");
        await("the answer ends", () -> end[0] != null);
        assertEquals("complete", end[0]);
        // "What time is it" has 4 words and 15 characters (12 letters, 3 spaces). The joined
        // chunks must give the whole answer.
        assertEquals("You asked: What time is it. That is 4 word(s), 15 character(s).", String.join("", chunks));
        assertFalse(PhancySdk.Companion.getAiQaService().isWorking());
    }

    /** The action names of this test's events among those the server got after the first {@code from}. */
    private static List<String> batch(int from) {
        List<String> all = new ArrayList<>(VendorServer.buryPoints());
        List<String> names = new ArrayList<>();
        for (String event : all.subList(from, all.size())) {
            String name = JsonParser.parseString(event).getAsJsonObject().get("actionName").getAsString();
            if (name.startsWith("batch_")) names.add(name);
        }
        return names;
    }

    @Test
    public void buryPointsGoOutAsOneBatch() throws Exception {
        // Clears the stored event queue, so events left over from earlier runs don't join this
        // batch.
        CacheManager.INSTANCE.remove("burrypoint_cache_key");
        int before = VendorServer.buryPoints().size();
        int requestsBefore = VendorServer.requests().size();
        long t0 = 1_700_000_000_000L;
        // The loop runs for i = 0 through 30 inclusive, giving 31 events one second apart from t0.
        for (int i = 0; i <= 30; i++) {
            BuryPointManager.INSTANCE.postEventMMKV("click", "batch_" + i, "homePage", "", t0 + i * 1000L, "", "app");
        }
        // the 31st event finds 30 waiting: all go out in one push
        await("the batch is pushed", () -> batch(before).size() >= 31);
        List<String> pushed = batch(before);
        assertEquals(31, pushed.size());
        // The first and last names show the batch kept the order the events were posted in.
        assertEquals("batch_0", pushed.get(0));
        assertEquals("batch_30", pushed.get(30));
        List<String> requests = VendorServer.requests().subList(requestsBefore, VendorServer.requests().size());
        // Exactly one push request in this test's slice proves the 31 events were not split.
        assertEquals(1, requests.stream().filter(r -> r.endsWith("/microLife/tracking/push")).count());
    }

    @Test
    public void feedbackPutsItsPictureInTheBucketAndPostsItsAddress() throws Exception {
        byte[] picture = new byte[5000];
        // A fixed pattern, wrapped to a byte (i = 9 gives 286, stored as 30), so the stored object
        // can be compared byte for byte.
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 31 + 7);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback-shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        int before = VendorServer.feedback().size();
        // the app calls it from a coroutine off the main thread, which keeps running meanwhile
        ExecutorService caller = Executors.newSingleThreadExecutor();
        // runBlocking hands its continuation to the suspending upload, and the Future carries the
        // BaseResult back to this thread.
        Future<BaseResult<String>> result = caller.submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        PhancySdk.Companion.getLogFeedbackService().uploadLogAndFeedback("The screen stays dark",
                                Collections.singletonList(file.getAbsolutePath()), continuation)));
        // Lets the worker thread end after its one task; the task already submitted still runs.
        caller.shutdown();
        // Waiting on isDone keeps the looper running, and result.get below then returns without
        // blocking.
        await("the feedback is posted", result::isDone);
        BaseResult<String> posted = result.get();
        assertEquals(posted.getMsg(), 200, posted.getCode());
        assertEquals(before + 1, VendorServer.feedback().size());
        // feedImgs is a JSON string that holds a JSON array, so it is parsed a second time.
        String feedImgs = JsonParser.parseString(VendorServer.feedback().get(before)).getAsJsonObject().get("feedImgs").getAsString();
        String address = JsonParser.parseString(feedImgs).getAsJsonArray().get(0).getAsString();
        // the key is a random unique prefix and the file name, so same-named pictures keep apart
        assertTrue(address, address.matches("https://feedback-bucket\\.oss-host\\.example/feedback/photos/[0-9a-f-]{36}_feedback-shot\\.jpg"));
        // The storage key is the bucket, a slash, and the address path after the host, for example
        // feedback-bucket/feedback/photos/<id>_feedback-shot.jpg.
        assertTrue(Arrays.equals(picture, ObjectStorage.objects().get(
                "feedback-bucket/" + address.substring("https://feedback-bucket.oss-host.example/".length()))));
    }

    @Test
    public void feedbackNamesTheUserAndEachDeviceByItsOwnMac() throws Exception {
        // Two devices with different MACs. The finally block removes them, so later tests in this
        // class don't see them.
        DeviceDao.addDevice(glasses("C0:FF:EE:00:00:01"));
        DeviceDao.addDevice(glasses("C0:FF:EE:00:00:02"));
        try {
            int before = VendorServer.feedback().size();
            ExecutorService caller = Executors.newSingleThreadExecutor();
            Future<BaseResult<String>> result = caller.submit(() ->
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                            PhancySdk.Companion.getLogFeedbackService().uploadLogAndFeedback("No sound", null, continuation)));
            caller.shutdown();
            await("the feedback is posted", result::isDone);
            assertEquals(200, result.get().getCode());
            // "issue" is itself a JSON string inside the posted body, so it is parsed twice.
            JsonObject issue = JsonParser.parseString(JsonParser.parseString(VendorServer.feedback().get(before))
                    .getAsJsonObject().get("issue").getAsString()).getAsJsonObject();
            assertTrue(issue.toString(), issue.has("userId") && issue.has("appVersion"));
            List<String> macs = new ArrayList<>();
            issue.getAsJsonArray("deviceList").forEach(device -> macs.add(device.getAsJsonObject().get("mac").getAsString()));
            // containsAll allows other stored devices to be listed too.
            assertTrue(macs.toString(), macs.containsAll(Arrays.asList("C0:FF:EE:00:00:01", "C0:FF:EE:00:00:02")));
        } finally {
            DeviceDao.removeDevice("C0:FF:EE:00:00:01");
            DeviceDao.removeDevice("C0:FF:EE:00:00:02");
        }
    }
}
