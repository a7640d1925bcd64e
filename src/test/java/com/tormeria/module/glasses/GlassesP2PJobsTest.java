package com.tormeria.module.glasses;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.connectGlasses;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr;
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr;
import com.tormeria.module.glasses.view.RtspVideoView;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.api.callback.GlassesFileSyncCallback;

import host.glasses.Glasses;
import host.glasses.GlassesWifi;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The glasses' Wi-Fi P2P jobs from the SDK's entry points, with the glasses in range and connected over BLE: the app
 * asks the glasses over BLE to open their P2P side (33 0F), finds them among the phone's Wi-Fi Direct peers by the
 * name they give, connects, and works with the group owner's address: the P2P file sync and the React Native
 * live preview over RTSP. Each job runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesP2PJobsTest {

    private Glasses glasses;

    @Before
    public void setUp() throws Exception {
        // glasses 2 (product 11, chip type 3 as the vendor server records them), the model whose media and preview go
        // over Wi-Fi P2P
        glasses = connectGlasses("Smart Glasses", 11, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        DeviceManagerService device = PhancySdk.Companion.getDeviceService();
        await("the glasses are bound as glasses 2 and tell their battery", () -> {
            DeviceModel bound = DeviceDao.getDevice(glasses.mac);
            return bound != null && bound.isGlasses2() && device.getBatteryByMac(glasses.mac) > 0;
        });
    }

    /** The v2 frames (group, sub) the glasses received, in order. */
    private List<String> orders() {
        List<String> orders = new ArrayList<>();
        synchronized (glasses.received) {
            for (byte[] frame : glasses.received) {
                if ((frame[0] & 0xFF) == 0xEA && frame.length >= 6) {
                    orders.add(String.format("%02X %02X", frame[4], frame[5]));
                }
            }
        }
        return orders;
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.commponent.api")
    public void p2pFileSyncConnectsToTheGlassesAndDownloadsTheirFiles() throws Exception {
        Map<String, byte[]> held = new LinkedHashMap<>();
        for (String folder : new String[] {"Pictures", "Audio", "Videos"}) {
            for (File file : new File(GlassesWifi.root(), folder).listFiles()) {
                held.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        List<String> connected = new CopyOnWriteArrayList<>();
        DevP2PMgr.registerCallback(this, new DevP2PMgr.OnP2PCallback() {
            @Override public void onConnectSuccess(String ads) { connected.add(ads); }
            @Override public void onConnectFail() { connected.add("fail"); }
            @Override public void onDisconnect() { connected.add("disconnect"); }
        });
        List<String> events = new CopyOnWriteArrayList<>();
        PhancySdk.Companion.getGlassesFileSyncService().register(this, new GlassesFileSyncCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onProgress(int progress, int index, int total) { }
            @Override public void onCurrentFileComplete(int index, long duration) { }
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onFail() { events.add("fail"); }
        });

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PhancySdk.Companion.getGlassesAiService().startFileSync2(screen, glasses.mac);
        await("file sync ends: " + connected + " " + events, () -> events.contains("complete") || events.contains("fail")
                || connected.contains("fail"));
        await("the P2P link is closed after the sync: " + orders(), () -> orders().contains("33 10"));

        // the group the glasses own is on this machine, where their FTP peer serves the files
        assertEquals(1, connected.size());
        assertTrue(connected.get(0), InetAddress.getByName(connected.get(0)).isLoopbackAddress());
        assertFalse(events.toString(), events.contains("fail"));
        List<String> orders = orders();
        assertTrue(orders.toString(), orders.indexOf("33 0F") < orders.indexOf("33 10"));
        int synced = 0;
        for (String dir : new String[] {DevFtpFileMgr.INSTANCE.getLOCAL_IMG_DIR(), DevFtpFileMgr.INSTANCE.getLOCAL_AUDIO_DIR(),
                DevFtpFileMgr.INSTANCE.getLOCAL_VIDEO_DIR()}) {
            for (File file : new File(dir).listFiles()) {
                assertArrayEquals(file.getName(), held.get(file.getName()), Files.readAllBytes(file.toPath()));
                synced++;
            }
        }
        assertEquals(held.size(), synced);
        assertFalse(DevP2PMgr.INSTANCE.isConnected());
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.glasses.view")
    public void previewOverP2pPlaysTheGlassesStream() throws Exception {
        // the React Native screen that shows the preview, resumed
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(screen);
        react.onHostResume(screen);
        List<String> errors = new CopyOnWriteArrayList<>();
        View preview = PhancySdk.Companion.getGlassesAiService().createPreviewView(
                new ThemedReactContext(react, screen), glasses.mac, null, error -> {
                    errors.add(error);
                    return Unit.INSTANCE;
                });
        screen.setContentView(preview);
        RtspVideoView<?> player = preview.findViewById(R.id.rtsp_play_view);
        View loading = preview.findViewById(R.id.ll_preview_loading);
        await("the preview plays: " + errors, () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING
                && loading.getVisibility() == View.GONE || !errors.isEmpty());

        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(DevP2PMgr.INSTANCE.isConnected());

        // the screen leaves the preview: the player stops and the P2P link, used by nothing else, is closed
        screen.setContentView(new View(screen));
        await("the P2P link is closed: " + orders(), () -> orders().contains("33 10"));
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        assertFalse(DevP2PMgr.INSTANCE.isConnected());
    }
}
