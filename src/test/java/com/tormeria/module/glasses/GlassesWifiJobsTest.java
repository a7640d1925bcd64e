package com.tormeria.module.glasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr;
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.SdkConfig;
import com.tormeria.module.sdk.api.callback.GlassesFileSyncCallback;
import com.tormeria.module.sdk.api.service.IGlassesFileSyncService;

import host.glasses.GlassesWifi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The glasses' Wi-Fi jobs, from the SDK's entry points to the glasses' Wi-Fi side (stubs/host/glasses): file sync
 * (B5), the FTP OTA (B8) and the camera stream (B6).
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesWifiJobsTest {

    private static final String MAC = "C0:FF:EE:14:B0:01";

    @Before
    public void setUp() {
        GlassesWifi.start(MAC);
        PhancySdk.Companion.init(new SdkConfig(RuntimeEnvironment.getApplication(), false, null, true, false, false,
                "test-app"));
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void fileSyncDownloadsTheGlassesFiles() throws Exception {
        Map<String, byte[]> held = new LinkedHashMap<>();
        for (String folder : new String[] {"Pictures", "Audio", "Videos"}) {
            for (File file : new File(GlassesWifi.root(), folder).listFiles()) {
                held.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        assertEquals(3, held.size());
        DeviceDao.saveLastDeviceMac(MAC);

        List<String> events = new CopyOnWriteArrayList<>();
        IGlassesFileSyncService sync = PhancySdk.Companion.getGlassesFileSyncService();
        sync.register(this, new GlassesFileSyncCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onProgress(int progress, int index, int total) { events.add("progress " + index + "/" + total); }
            @Override public void onCurrentFileComplete(int index, long duration) { }
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onFail() { events.add("fail"); }
        });
        sync.downloadFilesByIp("127.0.0.1");
        await("file sync ends: " + events, () -> events.contains("complete") || events.contains("fail"));

        assertFalse(events.toString(), events.contains("fail"));
        assertTrue(events.toString(), events.contains("progress 2/3"));
        List<File> local = new ArrayList<>();
        for (String dir : new String[] {DevFtpFileMgr.INSTANCE.getLOCAL_IMG_DIR(), DevFtpFileMgr.INSTANCE.getLOCAL_AUDIO_DIR(),
                DevFtpFileMgr.INSTANCE.getLOCAL_VIDEO_DIR()}) {
            for (File file : new File(dir).listFiles()) {
                local.add(file);
            }
        }
        assertEquals(held.keySet().size(), local.size());
        for (File file : local) {
            assertArrayEquals(file.getName(), held.get(file.getName()), Files.readAllBytes(file.toPath()));
        }
        // what was synced is taken off the glasses
        for (String folder : new String[] {"Pictures", "Audio", "Videos"}) {
            assertEquals(folder, 0, new File(GlassesWifi.root(), folder).listFiles().length);
        }
    }

    @Test
    public void liveStreamFramesReachThePreviewAndAStillIsTaken() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        DevSocketMgr.INSTANCE.registerVideoCallback(this, new BaseCallback<byte[]>() {
            @Override
            public void callback(int code, byte[] frame) {
                states.add(code);
                if (code == DevSocketMgr.STATE_FRAME) {
                    frames.add(frame);
                }
            }
        });
        GlassesWifi.order(new byte[] {(byte) 0xEA, 0x00, 0x04, 0x00, 0x33, 0x08, 0x00});
        DevSocketMgr.INSTANCE.start(MAC);
        await("a frame arrives: " + states, () -> frames.size() >= 2);
        // a still taken from the stream (what the glasses' image recognition sends): the next decoded frame, as a PNG
        List<String> stills = new CopyOnWriteArrayList<>();
        DevSocketMgr.INSTANCE.getCurrentImg(new BaseCallback<String>() {
            @Override
            public void callback(int code, String path) {
                stills.add(code + " " + path);
            }
        });
        await("a still is taken", () -> !stills.isEmpty());
        DevSocketMgr.INSTANCE.stop();
        DevSocketMgr.INSTANCE.unregister(this);

        assertEquals(DevSocketMgr.STATE_CONNECTED, (int) states.get(0));
        // the stream is the H.264 the preview opened: the first frame starts with its sequence parameter set
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x67}, java.util.Arrays.copyOf(frames.get(0), 5));
        String still = stills.get(0);
        assertTrue(still, still.startsWith("0 ") && new File(still.substring(2)).length() > 0);
    }
}
