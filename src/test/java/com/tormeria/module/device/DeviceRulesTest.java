package com.tormeria.module.device;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.connectGlasses;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lordanix.watchfacelibrary.LordanixWatchfaceService;
import com.tormeria.common.CommonRulesTest;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceSettingDao;
import com.tormeria.common.storage.MenstrualManager;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.storage.model.DeviceSettingModel;
import com.tormeria.common.storage.model.MenstrualEntity;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.commponent.module.data.HealthConfig;
import com.tormeria.commponent.module.data.HealthData;
import com.tormeria.commponent.module.data.HiDataManager;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;
import com.tormeria.commponent.module.device.headset.HeadsetCacheMgr;
import com.tormeria.commponent.module.device.headset.HeadsetEQ;
import com.tormeria.commponent.module.tts.record.RecordListener;
import com.tormeria.module.device.headset.HeadsetAnalyzer;
import com.tormeria.module.device.ota.NordicOtaMgr;
import com.tormeria.module.device.ota.SicheOtaMgr;
import com.tormeria.module.device.trans.SicheTransferMgr;
import com.tormeria.module.device.trans.SicheTransferMgr2;
import com.tormeria.module.device.work.DeviceEventMgr;
import com.tormeria.module.device.work.RecordManager;
import com.tormeria.module.device.work.analyzer.CommonAnalyzer;
import com.tormeria.module.device.work.analyzer.DataPackager;
import com.tormeria.module.device.work.analyzer.DialAnalyzer;
import com.tormeria.module.device.work.analyzer.MapNaviAnalyzer;
import com.tormeria.module.device.work.analyzer.SicheSettingAnalyzer;
import com.tormeria.module.device.work.dataSync.DataSyncProxy;
import com.tormeria.module.device.work.fileTrans.FileReceive;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import host.glasses.Glasses;
import kotlin.Pair;
import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The rules the device's notify analyzers rest on, through the real classes: a device-to-app frame
 * that comes in several packets is joined back (each later packet's index byte dropped), and the
 * state frames (battery AB .. FF 91, settings changed on the watch FF 76/77/7C/7F) land in the
 * per-device stores the getters read, with the event telling listeners which device changed.
 * Frames of another head, sub type or too short change nothing. A SiFli watch-face push reports its
 * result, then the terminal code, and frees the manager; a gallery push packs only its own photo. An
 * album-dial reply carries a two-byte package index; a recording without a save file writes none.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    private static final String MAC = "11:22:33:44:55:66";

    private final List<Object[]> events = new ArrayList<>();
    private final OnEventListener listener = (type, code, data) -> events.add(new Object[]{type, code, data});

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.initInSdkMode(context);
        CacheManager.INSTANCE.clearAll();
    }

    @After
    public void tearDown() {
        DeviceEventMgr.unregister(listener);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** The unsigned view of the frame the analyzers get next to the raw bytes, as WatchNotify builds it. */
    private static List<Integer> datas(byte[] frame) {
        List<Integer> list = new ArrayList<>();
        for (byte b : frame) {
            list.add(b & 0xFF);
        }
        return list;
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packetsOfOneFrameAreJoinedDroppingEachIndexByte() {
        DataPackager packager = new DataPackager();
        // length 0x0018 = 24: the frame is 27 bytes, sent as 20 bytes, then [0] + 7 bytes
        byte[] first = new byte[20];
        first[0] = (byte) 0xEA;
        first[1] = 0x00;
        first[2] = 0x18;
        for (int i = 3; i < 20; i++) first[i] = (byte) i;
        assertFalse(packager.packageData(first));
        assertTrue(packager.isPackageIng());
        byte[] second = bytes(0x00, 20, 21, 22, 23, 24, 25, 26);
        assertTrue(packager.packageData(second));
        byte[] frame = packager.getBuffer();
        assertEquals(27, frame.length);
        for (int i = 3; i < 27; i++) {
            assertEquals(i, frame[i]);
        }
        packager.clear();
        assertFalse(packager.isPackageIng());
        // a later packet that would overrun the declared length drops the frame
        assertFalse(packager.packageData(bytes(0xAB, 0x00, 0x04, 0xFF, 0x91)));
        assertFalse(packager.packageData(bytes(0x00, 1, 2, 3)));
        assertFalse(packager.isPackageIng());
    }

    @Test
    public void batteryFrameIsCachedPerDeviceAndAnnouncedWithTheMac() {
        DeviceEventMgr.register(EventType.TYPE_DEVICE_BATTERY, listener);
        byte[] frame = bytes(0xAB, 0x00, 0x05, 0xFF, 0x91, 0x80, 0x00, 0x4B);
        new CommonAnalyzer().analyzeOrder(MAC, frame, datas(frame));
        assertEquals(0x4B, CacheManager.INSTANCE.getInt("battery_" + MAC));
        idleMain();
        assertEquals(1, events.size());
        assertEquals(EventType.TYPE_DEVICE_BATTERY, events.get(0)[0]);
        assertEquals(MAC, events.get(0)[2]);
    }

    @Test
    public void batteriesOfTwoDevicesAreKeptApart() {
        byte[] first = bytes(0xAB, 0x00, 0x05, 0xFF, 0x91, 0x80, 0x00, 0x20);
        new CommonAnalyzer().analyzeOrder("AA:BB:CC:DD:EE:FF", first, datas(first));
        byte[] second = bytes(0xAB, 0x00, 0x05, 0xFF, 0x91, 0x80, 0x00, 0x63);
        new CommonAnalyzer().analyzeOrder(MAC, second, datas(second));
        assertEquals(0x20, CacheManager.INSTANCE.getInt("battery_AA:BB:CC:DD:EE:FF"));
        assertEquals(0x63, CacheManager.INSTANCE.getInt("battery_" + MAC));
        // the battery command under the EA head is not the battery frame
        byte[] ea = bytes(0xEA, 0x00, 0x05, 0xFF, 0x91, 0x80, 0x00, 0x01);
        new CommonAnalyzer().analyzeOrder(MAC, ea, datas(ea));
        assertEquals(0x63, CacheManager.INSTANCE.getInt("battery_" + MAC));
    }

    @Test
    public void settingFramesOfOtherHeadsOrTooShortChangeNothing() {
        SicheSettingAnalyzer analyzer = new SicheSettingAnalyzer();
        // 12-hour clock under a wrong sub type, and a frame without its value byte
        byte[] wrongSub = bytes(0xAB, 0x00, 0x04, 0xFF, 0x7C, 0x01, 0x01);
        analyzer.analyzeOrder(MAC, wrongSub, datas(wrongSub));
        byte[] noValue = bytes(0xAB, 0x00, 0x03, 0xFF, 0x7C, 0x80);
        analyzer.analyzeOrder(MAC, noValue, datas(noValue));
        // 抬手亮屏 turned off (on by default) is stored for this device only
        byte[] raise = bytes(0xAB, 0x00, 0x04, 0xFF, 0x77, 0x80, 0x00);
        analyzer.analyzeOrder(MAC, raise, datas(raise));
        DeviceSettingModel model = DeviceSettingDao.getDeviceSettingModel(MAC);
        assertEquals(0, model.getIs12H());
        assertEquals(0, model.getLightScreenControl());
        assertEquals(1, DeviceSettingDao.getDeviceSettingModel("AA:BB:CC:DD:EE:FF").getLightScreenControl());
    }

    @Test
    public void settingsChangedOnTheWatchAreStoredForThatDevice() {
        DeviceEventMgr.register(EventType.TYPE_SICHE_SETTING_CHANGE, listener);
        SicheSettingAnalyzer analyzer = new SicheSettingAnalyzer();
        // 勿扰: on, 22:30 to 07:15
        byte[] disturb = bytes(0xAB, 0x00, 0x08, 0xFF, 0x76, 0x80, 0x01, 22, 30, 7, 15);
        analyzer.analyzeOrder(MAC, disturb, datas(disturb));
        // 12-hour clock
        byte[] hour12 = bytes(0xAB, 0x00, 0x04, 0xFF, 0x7C, 0x80, 0x01);
        analyzer.analyzeOrder(MAC, hour12, datas(hour12));
        // 睡眠模式 (EA): auto open, show time 5, tracking on, charge reminder off
        byte[] sleep = bytes(0xEA, 0x00, 0x07, 0xFF, 0x7F, 0x01, 0x01, 0x05, 0x01, 0x00);
        analyzer.analyzeOrder(MAC, sleep, datas(sleep));
        // a truncated 勿扰 frame is dropped
        byte[] truncated = bytes(0xAB, 0x00, 0x05, 0xFF, 0x76, 0x80, 0x00, 23);
        analyzer.analyzeOrder(MAC, truncated, datas(truncated));

        DeviceSettingModel model = DeviceSettingDao.getDeviceSettingModel(MAC);
        assertEquals(1, model.getDisturbanceModelControl());
        assertEquals(22, model.getDisturbanceModelStartHour());
        assertEquals(30, model.getDisturbanceModelStartMinute());
        assertEquals(7, model.getDisturbanceModelEndHour());
        assertEquals(15, model.getDisturbanceModelEndMinute());
        assertEquals(1, model.getIs12H());
        assertEquals(1, model.getAutoOpenSleepMode());
        assertEquals(5, model.getSleepModeShowTime());
        assertEquals(1, model.getSleepTracking());
        assertEquals(0, model.getChargeRemind());
        idleMain();
        assertEquals(3, events.size());
    }

    @Test
    public void aWatchFacePushEndsWithItsResultThenTheTerminalCode() throws Exception {
        File app = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.zip");
        try (FileOutputStream out = new FileOutputStream(app)) {
            out.write(bytes(0x50, 0x4B, 0x05, 0x06));
        }
        List<Integer> codes = new ArrayList<>();
        // the transfer reaches the device service through ARouter, which the SDK's init starts in the app
        ARouter.init(RuntimeEnvironment.getApplication());
        SicheTransferMgr2.INSTANCE.startPushApp(app.getPath(), new BaseCallback<Integer>() {
            @Override
            public void callback(int code, Integer data) {
                codes.add(code);
            }
        });
        idleMain();
        // start, then the failed push (no watch here), then 3, after which the manager is free again
        assertEquals(List.of(0, -1, 3), codes);
        assertFalse(SicheTransferMgr2.INSTANCE.getInstalling());
        assertEquals(null, SicheTransferMgr2.INSTANCE.getMCallback());
    }

    /** Records an OTA manager's callbacks as "code:value". */
    private static BaseCallback<Pair<Integer, String>> recording(List<String> results) {
        return new BaseCallback<Pair<Integer, String>>() {
            @Override
            public void callback(int code, Pair<Integer, String> data) {
                results.add(code + ":" + data.getFirst());
            }
        };
    }

    @Test
    public void aSiFliUpdateThatFailsAfterOneThatWentThroughIsReportedAsFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        List<String> results = new ArrayList<>();
        // the first update: progress up to 100, then the DFU service ends
        SicheOtaMgr.INSTANCE.setMCallback(recording(results));
        SicheOtaMgr.registerBroadCast();
        broadcasts.sendBroadcast(new Intent("com.lordanix.siflidfu.EXTRA_BROADCAST_PROGRESS")
                .putExtra("com.lordanix.siflidfu.EXTRA_DFU_PROGRESS", 100));
        broadcasts.sendBroadcast(new Intent("com.lordanix.siflidfu.BROADCAST_DFU_STATE")
                .putExtra("com.lordanix.siflidfu.EXTRA_DFU_STATE", 100)
                .putExtra("com.lordanix.siflidfu.EXTRA_DFU_STATE_RESULT", 0));
        idleMain();
        // the next one ends without any progress (no SiFli transport here)
        File zip = new File(context.getCacheDir(), "siche-ota.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ota/outapp.bin"));
            out.write(new byte[64]);
        }
        SicheOtaMgr.startSiChe(context, MAC, zip.getPath(), recording(results));
        idleMain();
        assertEquals(List.of("1:100", "2:100", "0:0", "-1:0"), results);
    }

    @Test
    public void aNordicDfuStartedRightAfterAFailedOneHearsItsProgress() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        List<String> results = new ArrayList<>();
        NordicOtaMgr.start(MAC, "watch", "dfu.zip", recording(results));
        broadcasts.sendBroadcast(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_DEVICE_DISCONNECTED));
        idleMain();
        // started again at once, then the new run reports progress
        NordicOtaMgr.start(MAC, "watch", "dfu.zip", recording(results));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        broadcasts.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC)
                .putExtra(DfuBaseService.EXTRA_DATA, 40));
        idleMain();
        assertEquals(List.of("0:0", "-1:0", "0:0", "1:40"), results);
    }

    @Test
    public void headsetEqReportedByTheDeviceIsKeptForThatDevice() {
        // device info (27), its TLVs from byte 5: EQ (04), 12 bytes: one unused, mode 7, ten bands
        byte[] frame = bytes(0xAA, 0x27, 0x00, 0x0E, 0x00, 0x04, 0x0C, 0x00, 0x07, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        new HeadsetAnalyzer().analyzeOrder(MAC, frame, datas(frame));
        HeadsetEQ eq = HeadsetCacheMgr.Companion.getHeadsetSetting(MAC).getEqSettings();
        assertEquals(7, eq.getMode());
        assertEquals(1, eq.getEq_up_1());
        assertEquals(10, eq.getEq_up_10());
    }

    @Test
    public void headsetReplyWithOneTrailingByteKeepsItsEntries() {
        // the EQ frame above with one byte more after its last TLV
        byte[] frame = bytes(0xAA, 0x27, 0x00, 0x0F, 0x00, 0x04, 0x0C, 0x00, 0x07, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0x01);
        new HeadsetAnalyzer().analyzeOrder(MAC, frame, datas(frame));
        assertEquals(7, HeadsetCacheMgr.Companion.getHeadsetSetting(MAC).getEqSettings().getMode());
    }

    /** Navigation mode 16 reported while no screen of the app is open still reaches listeners. */
    @Test
    public void naviStatusWithNoScreenOpenIsAnnounced() {
        ARouter.init(RuntimeEnvironment.getApplication());
        DeviceModel device = new DeviceModel();
        device.setMac(MAC);
        device.setSupports("[152]");
        DeviceDao.addDevice(device);
        DeviceDao.saveLastDeviceMac(MAC);
        DeviceEventMgr.register(EventType.TYPE_DEVICE_MAP_NAVI_STATUS, listener);
        byte[] frame = bytes(0xEA, 0x00, 0x04, 0x00, 0x09, 0x01, 16);
        new MapNaviAnalyzer().analyzeOrder(MAC, frame, datas(frame));
        idleMain();
        assertEquals(1, events.size());
        assertEquals(16, ((JSONObject) events.get(0)[2]).optInt("mode"));
    }

    /** A step frame without the optional sober count, sport time and count still stores its steps. */
    @Test
    public void stepFrameOfSixteenValuesIsStored() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        HiDataManager.INSTANCE.deleteAllData();
        // 4660 steps, 123 kcal, no sleep
        byte[] frame = bytes(0xAB, 0x00, 0x0D, 0xFF, 0x51, 0x08, 0x00, 0x12, 0x34, 0x00, 0x00, 0x7B, 0, 0, 0, 0);
        new DataSyncProxy().saveCurrentStep(MAC, frame, datas(frame));
        HealthConfig config = new HealthConfig.Builder(HealthData.DATA_TYPE_STEP).setStartTime(0)
                .setEndTime(System.currentTimeMillis() / 1000 + 3600).setMac(MAC).build();
        List<HealthData> steps = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HiDataManager.INSTANCE.queryData(config, continuation));
        assertEquals(1, steps.size());
        assertEquals(4660, steps.get(0).getValue(HealthData.VALUE_STEP_TOTAL));
    }

    /** A block from the watch that fails its CRC is asked again, and the block sent again completes the file. */
    @Test
    public void blockResentAfterACrcFailureCompletesTheFile() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        DeviceEventMgr.register(EventType.TYPE_RECEIVE_FILE, listener);
        byte[] content = "memo".getBytes(StandardCharsets.UTF_8);
        int crc = BleUtil.crcTable(content);
        FileReceive receive = new FileReceive("memo.txt", "voice_memo", content.length, crc);
        // block 0, package 0: length 4 and the block's CRC, then the data (its last byte garbled the first time)
        byte[] garbled = bytes(0xA1, 0, 0, 0, 0, 0, 4, crc >> 8, crc, 'm', 'e', 'm', 'x');
        receive.receiveFileDataHandler(garbled, datas(garbled));
        byte[] resent = bytes(0xA1, 0, 0, 0, 0, 0, 4, crc >> 8, crc, 'm', 'e', 'm', 'o');
        receive.receiveFileDataHandler(resent, datas(resent));
        idleMain();
        Object[] last = events.get(events.size() - 1);
        assertEquals(2, last[1]);
        assertArrayEquals(content, Files.readAllBytes(new File((String) last[2]).toPath()));
    }

    @Test
    public void anAlbumDialReplyCarriesTheNextPackageIndexInTwoBytes() {
        DeviceEventMgr.register(EventType.TYPE_DEVICE_ALBUM_DIAL_TRANSFER, listener);
        // the watch asks for package 258 (01 02) of a large picture
        byte[] reply = bytes(0xAD, 0x04, 0x01, 0x02, 0x00);
        new DialAnalyzer().analyzeOrder(MAC, reply, datas(reply));
        idleMain();
        assertEquals(1, events.size());
        assertEquals(258, events.get(0)[2]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPushSendsOnlyItsOwnPhoto() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BaseCallback<Integer> none = new BaseCallback<Integer>() {
            @Override
            public void callback(int code, Integer data) {
            }
        };
        SicheTransferMgr.INSTANCE.startPushGallery(photo, photo, "first", "first_thum", none);
        SicheTransferMgr.INSTANCE.startPushGallery(photo, photo, "second", "second_thum", none);
        idleMain();
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(LordanixWatchfaceService.getCurrentPath())) {
            zip.stream().forEach(entry -> entries.add(entry.getName().replaceAll(".*/", "")));
        }
        Collections.sort(entries);
        assertEquals(List.of("second.bin", "second_thum.bin"), entries);
        // the watch's answer ends the push
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(
                new Intent("com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE")
                        .putExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", 0));
        idleMain();
        assertFalse(SicheTransferMgr.INSTANCE.getInstalling());
    }

    @Test
    public void aRecordingWithoutASaveFileLeavesTheLastSavedRecordingAsItWas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return sizeInBytes;
            }
        });
        File saved = new File(app.getCacheDir(), "first.pcm");
        try {
            Chunks first = new Chunks();
            RecordManager.startRecord(1, saved.getPath(), first);
            first.await(2);
            RecordManager.stopRecord();
            Thread.sleep(50);
            long length = saved.length();
            assertTrue(length > 0);
            // a recording that keeps no file, on the same recorder
            Chunks second = new Chunks();
            RecordManager.startRecord(1, null, second);
            second.await(2);
            RecordManager.stopRecord();
            assertEquals(length, saved.length());
        } finally {
            RecordManager.stopRecord();
            ShadowAudioRecord.clearSource();
            idleMain();
        }
    }

    /** The device asks for this month's period days (AB .. FF E7) with another CRC: the month goes to it (EA .. 00 26). */
    @Test
    // a sandbox of its own: the SDK keeps its connection in singletons
    @Config(instrumentedPackages = "com.tormeria.module.device.work.analyzer.MenstrualAnalyzer")
    public void aPeriodRequestIsAnsweredWithTheMonth() throws Exception {
        Glasses glasses = connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MenstrualManager.save(new MenstrualEntity(System.currentTimeMillis() / 1000, 5, 28, 1700000000L));
        glasses.send(bytes(0xAB, 0x00, 0x06, 0xFF, 0xE7, 0x00, 0x01, 0x00, 0x00));
        await("the month is sent", () -> {
            synchronized (glasses.received) {
                return glasses.received.stream()
                        .anyMatch(frame -> frame.length > 4 && (frame[0] & 0xFF) == 0xEA && frame[4] == 0x26);
            }
        });
    }

    /** Counts the PCM chunks a recording delivers. */
    private static final class Chunks implements RecordListener {
        private final AtomicInteger chunks = new AtomicInteger();

        void await(int count) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 5000;
            while (chunks.get() < count && System.currentTimeMillis() < deadline) {
                Thread.sleep(2);
            }
            assertTrue(chunks.get() >= count);
        }

        @Override
        public void onRecordData(byte[] data, int size, int volume) {
            chunks.incrementAndGet();
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecordSErr(String message) {
        }

        @Override
        public void onRecordSComplete() {
        }
    }
}
