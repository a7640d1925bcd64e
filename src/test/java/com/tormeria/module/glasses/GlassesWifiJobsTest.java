/*
 * Robolectric tests of three Wi-Fi jobs on glasses that connectGlasses brings up in setUp, each
 * driven through one SDK or socket-manager entry point. Every job reports through a callback into
 * a CopyOnWriteArrayList, which await polls until an end state appears and which the checks then
 * read. Results are compared with files under GlassesWifi.root(): the originals held before a
 * sync, or the targets written by an OTA. Every check runs after the job has reported its end.
 */
package com.tormeria.module.glasses;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.connectGlasses;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.tormeria.common.base.BaseCallback;
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr;
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.api.callback.GlassesFileSyncCallback;
import com.tormeria.module.sdk.api.service.IGlassesFileSyncService;

import host.glasses.Glasses;
import host.glasses.GlassesWifi;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The glasses' Wi-Fi jobs from the SDK's entry points, with the glasses in range and connected over BLE: file sync,
 * the camera stream and a still from it, the FTP OTA. The glasses' Wi-Fi side (stubs/host/glasses)
 * opens its UDP announcement when the app's BLE order asks for it. Each job runs in a sandbox of its own (a distinct
 * instrumentation config): the SDK keeps its connection in singletons for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesWifiJobsTest {

    /**
     * Set before each test; its mac addresses every job and, for OTA, the firmware target.
     */
    private Glasses glasses;

    @Before
    public void setUp() throws Exception {
        // The listed permissions go to connectGlasses along with the connect, so each job starts
        // with the glasses already linked.
        glasses = connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.commponent.module.device.glasses")
    public void fileSyncDownloadsTheGlassesFiles() throws Exception {
        // Keyed by file name, so names must differ across the three folders; a repeated name would
        // overwrite one and break the count of 3.
        Map<String, byte[]> held = new LinkedHashMap<>();
        for (String folder : new String[] {"Pictures", "Audio", "Videos"}) {
            // listFiles returns null for a missing folder, so a folder absent on the glasses fails
            // here with an exception.
            for (File file : new File(GlassesWifi.root(), folder).listFiles()) {
                held.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        assertEquals(3, held.size());

        // Copy-on-write, so await and the checks can read the events while callbacks add to them.
        List<String> events = new CopyOnWriteArrayList<>();
        IGlassesFileSyncService sync = PhancySdk.Companion.getGlassesFileSyncService();
        // The registration is keyed by this test object; the ending callbacks record one word
        // each.
        sync.register(this, new GlassesFileSyncCallback() {
            @Override public void onStart() { events.add("start"); }
            // Only the index and total are kept, so a check can ask for a specific step such as
            // "progress 2/3".
            @Override public void onProgress(int progress, int index, int total) { events.add("progress " + index + "/" + total); }
            @Override public void onCurrentFileComplete(int index, long duration) { }
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onFail() { events.add("fail"); }
        });
        sync.downloadFiles(glasses.mac);
        // The wait ends on either outcome, so a failure stops it early and is reported by the
        // check after it.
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
        // A local file whose name was not held gets a null expected array in the loop below and
        // fails there.
        assertEquals(held.keySet().size(), local.size());
        for (File file : local) {
            assertArrayEquals(file.getName(), held.get(file.getName()), Files.readAllBytes(file.toPath()));
        }
        // what was synced is taken off the glasses
        for (String folder : new String[] {"Pictures", "Audio", "Videos"}) {
            // An empty listing in each folder shows that the sync deleted what it downloaded.
            assertEquals(folder, 0, new File(GlassesWifi.root(), folder).listFiles().length);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.commponent.module.device.work.devNet")
    public void liveStreamFramesReachThePreviewAndAStillIsTaken() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        // Every state code is recorded, but a frame is kept only when the code is STATE_FRAME.
        DevSocketMgr.INSTANCE.registerVideoCallback(this, new BaseCallback<byte[]>() {
            @Override
            public void callback(int code, byte[] frame) {
                states.add(code);
                if (code == DevSocketMgr.STATE_FRAME) {
                    frames.add(frame);
                }
            }
        });
        DevSocketMgr.INSTANCE.start(glasses.mac);
        // Two frames are required, so the stream is still running when the still is requested.
        await("a frame arrives: " + states, () -> frames.size() >= 2);
        // a still taken from the stream (what the glasses' image recognition sends): the next decoded frame, as a PNG
        List<String> stills = new CopyOnWriteArrayList<>();
        // Each result is recorded as "code path", and the check later splits that string.
        DevSocketMgr.INSTANCE.getCurrentImg(new BaseCallback<String>() {
            @Override
            public void callback(int code, String path) {
                stills.add(code + " " + path);
            }
        });
        await("a still is taken", () -> !stills.isEmpty());
        DevSocketMgr.INSTANCE.stop();
        // The stream is stopped before the callback is removed, so any state sent while stopping
        // still has a listener.
        DevSocketMgr.INSTANCE.unregister(this);

        // The first state recorded must be STATE_CONNECTED, ahead of any frame.
        assertEquals(DevSocketMgr.STATE_CONNECTED, (int) states.get(0));
        // the stream is the H.264 the preview opened: the first frame starts with its sequence parameter set
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x67}, Arrays.copyOf(frames.get(0), 5));
        String still = stills.get(0);
        // "0 " means code 0; substring(2) drops those two characters and leaves the file path,
        // whose file must not be empty.
        assertTrue(still, still.startsWith("0 ") && new File(still.substring(2)).length() > 0);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.device.features")
    public void ftpOtaUploadsTheFirmwareAndEndsInSuccess() throws Exception {
        // A fixed seed gives the same code and resource bytes on every run.
        Random random = new Random(14);
        byte[] code = new byte[5000];
        byte[] resources = new byte[3000];
        random.nextBytes(code);
        random.nextBytes(resources);
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "glasses-1.6.zip");
        // try-with-resources closes the zip and writes its directory; each putNextEntry closes the
        // entry before it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ota_file/code.bin"));
            out.write(code);
            out.putNextEntry(new ZipEntry("ota_file/resources.bin"));
            out.write(resources);
        }

        List<String> reports = new CopyOnWriteArrayList<>();
        PhancySdk.Companion.getDeviceOtaService().startNetFfp(glasses.mac, "127.0.0.1", zip.getPath(), "1.6",
                new BaseCallback<Pair<Integer, String>>() {
                    @Override
                    public void callback(int state, Pair<Integer, String> progress) {
                        // a failure with its reason
                        reports.add(state + " " + progress.getFirst() + (state == -1 ? " " + progress.getSecond() : ""));
                    }
                });
        // The wait ends on state 2 or -1, so the checks run after success or failure.
        await("the OTA ends: " + reports, () -> reports.stream().anyMatch(r -> r.startsWith("2 ") || r.startsWith("-1 ")));

        // "2 100" needs state 2 reported together with progress 100.
        assertTrue(reports.toString(), reports.contains("2 100"));
        // Each entry must arrive under OTA on the glasses with its ota_file folder dropped and its
        // bytes unchanged.
        assertArrayEquals(code, Files.readAllBytes(new File(GlassesWifi.root(), "OTA/code.bin").toPath()));
        assertArrayEquals(resources, Files.readAllBytes(new File(GlassesWifi.root(), "OTA/resources.bin").toPath()));
    }
}
