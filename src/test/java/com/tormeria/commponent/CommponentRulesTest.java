/*
 * Exercises device rules with Robolectric against the real classes: splitting outgoing frames into
 * indexed packets, the bytes of built order frames, routed stores for events, health and sport
 * records, bury points, heart-warning timing, the H5 page service and the glasses video stream.
 * Each split test builds a frame, splits it with SplitWriter and rebuilds it with reassemble, so
 * it checks both the bytes sent and that the receiver could restore the input. Tests that use
 * routed services call ARouter.init first, and stores are emptied before use so counts see only
 * what the test saved. Several tests poll with a deadline or idle the main looper, because records
 * and callbacks arrive from other threads or from posted tasks.
 */
package com.tormeria.commponent;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.connectGlasses;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.utils.ByteArrayExpandKt;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.commponent.module.ble.BleWatchService;
import com.tormeria.commponent.module.data.EventData;
import com.tormeria.commponent.module.data.HealthConfig;
import com.tormeria.commponent.module.data.HealthData;
import com.tormeria.commponent.module.data.HiDataManager;
import com.tormeria.commponent.module.data.SportConfig;
import com.tormeria.commponent.module.data.SportData;
import com.tormeria.commponent.module.data.service.EventDataService;
import com.tormeria.commponent.module.data.service.SportDataService;
import com.tormeria.commponent.module.data.service.SportDataServiceImpl;
import com.tormeria.commponent.module.h5.H5Config;
import com.tormeria.commponent.module.h5.H5PageActivity;
import com.tormeria.commponent.module.h5.api.KeepAliveJsApi;
import com.tormeria.commponent.module.health.HealthWarningListener;
import com.tormeria.common.PreferencesUtils;
import com.tormeria.common.CommonRulesTest;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr;
import com.tormeria.common.network.entity.healthwarning.HealthWarningModel;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.HealthWarningDao;
import com.tormeria.common.storage.UserDao;
import com.tormeria.module.ble.BleWatchServiceImpl;
import com.tormeria.module.device.work.analyzer.ExceptionPointAnalyzer;
import com.tormeria.module.device.work.analyzer.HealthDataAnalyzer;
import com.tormeria.module.device.work.dataSync.DataSyncMgr;
import com.tormeria.module.ble.OrderUtil;
import com.tormeria.module.device.lib.bluetooth.SplitWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import host.glasses.Glasses;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The rules the device jobs rest on, through the real classes: app-to-device frames over 20 bytes
 * (or the MTU) go out as the first packet as it is and then packets of a one-byte index and the
 * rest, the BLE library writes them packet by packet, and the watch service behind
 * BleOrderManager is found through ARouter's generated tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CommponentRulesTest {

    /**
     * Read when JUnit creates the instance, which it does for each test method, so this holds the
     * default zone from before that test; the time-zone test changes the JVM-wide default.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Puts the default back after every test, so later tests that build dates from Calendar
        // see the usual zone.
        TimeZone.setDefault(defaultZone);
    }

    /**
     * Builds a test frame of the given total length: the head byte, then the payload length (total
     * minus 3) big-endian in bytes 1 and 2, then filler where byte i holds the low 8 bits of i*7.
     * For length 45, bytes 1 and 2 are 0x00 and 0x2A (42). The filler changes with position, so a
     * misplaced or dropped byte fails the comparison.
     */
    private static byte[] frame(int head, int length) {
        byte[] frame = new byte[length];
        frame[0] = (byte) head;
        frame[1] = (byte) ((length - 3) >> 8);
        frame[2] = (byte) (length - 3);
        for (int i = 3; i < length; i++) {
            frame[i] = (byte) (i * 7);
        }
        return frame;
    }

    /** Drops each later packet's index byte, checking it counts up from 0, as the device does. */
    private static byte[] reassemble(Queue<byte[]> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first packet has no index and is copied whole; the queue must hold at least one
        // packet. poll removes it, so the loop below sees only the indexed packets.
        byte[] first = packets.poll();
        out.write(first, 0, first.length);
        int index = 0;
        for (byte[] packet : packets) {
            // Masked so the index reads as 0 to 255, and post-incremented so the first indexed
            // packet must carry 0.
            assertEquals(index++, packet[0] & 0xFF);
            out.write(packet, 1, packet.length - 1);
        }
        return out.toByteArray();
    }

    @Test
    public void framesOverTwentyBytesAreSplitIntoIndexedPackets() {
        // 45 bytes: 20 go out as they are, which leaves 25 for packets of one index byte plus up
        // to 19 data bytes.
        byte[] order = frame(0xEA, 45);
        byte[] split = BleUtil.handleMessageBytes(order);
        // 20 bytes as they are, then [0] + 19 bytes, then [1] + 6 bytes
        assertEquals(45 + 2, split.length);
        Queue<byte[]> packets = SplitWriter.splitByte(split, 20);
        assertEquals(3, packets.size());
        List<byte[]> list = new ArrayList<>(packets);
        assertEquals(20, list.get(0).length);
        assertEquals(20, list.get(1).length);
        assertEquals(7, list.get(2).length);
        // Round trip: dropping the index bytes of packets 2 and 3 must give back the 45 input
        // bytes.
        assertArrayEquals(order, reassemble(packets));
    }

    @Test
    public void framesUpToTwentyBytesAndOtherHeadsStayAsTheyAre() {
        byte[] short20 = frame(0xAB, 20);
        // assertSame: at 20 bytes or fewer, both splitters return the very array passed in, not a
        // copy.
        assertSame(short20, BleUtil.handleMessageBytes(short20));
        assertSame(short20, OrderUtil.handleMessageBytes(short20));
        // Head 0xB0 is left alone even at 45 bytes, so only some heads are split; in these tests
        // 0xAB and 0xEA are split.
        byte[] fileFrame = frame(0xB0, 45);
        assertSame(fileFrame, BleUtil.handleMessageBytes(fileFrame));
        assertSame(fileFrame, OrderUtil.handleMessageBytes(fileFrame));
    }

    @Test
    public void aRestThatFillsWholePacketsGetsNoEmptyTrailingPacket() {
        // 20 + 19 bytes: one indexed packet, nothing after it
        byte[] order = frame(0xAB, 39);
        // The expected bytes are built by hand: the first 20 bytes, an index byte 0, then the last
        // 19, so 40 in all. A splitter that added an index byte with no data after it would return
        // 41.
        byte[] expected = BleUtil.addBytes(BleUtil.addBytes(java.util.Arrays.copyOf(order, 20), new byte[]{0}),
                java.util.Arrays.copyOfRange(order, 20, 39));
        assertArrayEquals(expected, OrderUtil.handleMessageBytes(order));
        assertArrayEquals(expected, BleUtil.handleMessageBytes(order));
        // ByteArrayExpandKt.split is the third splitter, and it takes the packet size as an
        // argument.
        assertArrayEquals(expected, ByteArrayExpandKt.split(order, 20));
        // At size 23, a 67-byte frame is 23 bytes plus two rests of 22, and each rest gets an
        // index byte: 23 + 23 + 23 = 69.
        byte[] mtuSplit = OrderUtil.handleMessageBytes(frame(0xEA, 23 + 22 * 2), 23);
        assertEquals(23 * 3, mtuSplit.length);
    }

    @Test
    public void theThreeSplittersAgree() {
        // Lengths 21 to 119 include rests that end exactly on a packet boundary (39, 58, 77, ...)
        // and rests that don't, with up to six indexed packets (index 0 to 5 at length 119).
        for (int length = 21; length < 120; length++) {
            byte[] order = frame(0xAB, length);
            // BleUtil's output is the reference that the other two splitters must match byte for
            // byte.
            byte[] expected = BleUtil.handleMessageBytes(order);
            assertArrayEquals("length " + length, expected, OrderUtil.handleMessageBytes(order));
            assertArrayEquals("length " + length, expected, ByteArrayExpandKt.split(order, 20));
            // Also checks that the shared output round-trips through SplitWriter and the rebuild.
            assertArrayEquals("length " + length, order, reassemble(SplitWriter.splitByte(expected, 20)));
        }
    }

    @Test
    public void timeZoneFrameCarriesOffsetAndZoneIdAndIsSplit() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
        BleOrderModel order = new BleWatchServiceImpl().setTimeZoneSync();
        // The zone id is sent as UTF-8; here it is 30 bytes, all ASCII.
        byte[] id = "America/Argentina/Buenos_Aires".getBytes(StandardCharsets.UTF_8);
        // The expected unsplit frame is 10 header bytes plus the 30-byte id, 40 in all. The length
        // byte 7 + 30 = 37 is the total minus the 3 leading bytes, and the byte just before the id
        // is the id's length.
        byte[] raw = BleUtil.addBytes(new byte[]{(byte) 0xEA, 0x00, (byte) (7 + id.length), (byte) 0xFF, (byte) 0x93, 0x01,
                0x01, 0x00, (byte) 180, (byte) id.length}, id);
        // The model itself tells the writer whether to split and at what size; its bytes already
        // hold the index bytes.
        assertTrue(order.isSplit());
        assertEquals(20, order.getSplitNum());
        assertArrayEquals(raw, reassemble(SplitWriter.splitByte(order.getBytes(), order.getSplitNum())));
        // The 40 raw bytes become 20, then 1 + 19, then 1 + 1: two index bytes are added, 42 in
        // all.
        assertEquals(raw.length + 2, order.getBytes().length);
    }

    @Test
    public void timeFrameCarriesTodaysDate() {
        // Read before the frame is built; the date checks assume both readings fall on the same
        // day.
        Calendar now = Calendar.getInstance();
        byte[] bytes = new BleWatchServiceImpl().setTimeSync().getBytes();
        // 14 bytes with length byte 0x0B (11) = 14 - 3, which the last assertion checks against
        // bytes.length.
        assertEquals(14, bytes.length);
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x00, 0x0B, (byte) 0xFF, (byte) 0x93, (byte) 0x80},
                java.util.Arrays.copyOf(bytes, 6));
        // The year is two big-endian bytes at positions 7 and 8; byte 6 is not checked.
        assertEquals(now.get(Calendar.YEAR), ((bytes[7] & 0xFF) << 8) | (bytes[8] & 0xFF));
        // Calendar months count from 0 and the frame's months count from 1.
        assertEquals(now.get(Calendar.MONTH) + 1, bytes[9]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), bytes[10]);
        assertEquals(bytes.length - 3, bytes[2]);
    }

    @Test
    public void licenceFrameIsSplitByTheStoredMtu() {
        // sendLicense takes its packet size from this stored value, as the getSplitNum check below
        // shows.
        SPUtils.getInstance().put("device_mtu", 23);
        String licence = "0123456789abcdef0123456789abcdef01234567";
        BleOrderModel order = new BleWatchServiceImpl().sendLicense(licence);
        byte[] data = licence.getBytes(StandardCharsets.UTF_8);
        // The expected frame is 8 header bytes plus 40 licence bytes, 48 in all. Its length byte
        // is 5 + 40 = 45 = 48 - 3, and the byte just before the data is the data's length.
        byte[] raw = BleUtil.addBytes(new byte[]{(byte) 0xEA, 0x00, (byte) (5 + data.length), 0x00, 0x38, 0x01,
                0x00, (byte) data.length}, data);
        assertEquals(23, order.getSplitNum());
        // 48 bytes at size 23 go out as 23, then 1 + 22, then 1 + 3: packets of 23, 23 and 4
        // bytes.
        Queue<byte[]> packets = SplitWriter.splitByte(order.getBytes(), order.getSplitNum());
        for (byte[] packet : packets) {
            assertTrue(packet.length <= 23);
        }
        assertArrayEquals(raw, reassemble(packets));
    }

    @Test
    public void watchServiceIsFoundThroughTheGeneratedRouteTables() {
        // Loads ARouter's generated route tables so the lookup inside BleOrderManager can find the
        // provider.
        ARouter.init(RuntimeEnvironment.getApplication());
        BleWatchService service = BleOrderManager.getWatchService();
        assertTrue(service instanceof BleWatchServiceImpl);
        // The device-SN order is a 6-byte frame with length byte 3 = 6 - 3, built by the same
        // class the split tests use, so the lookup returned a working instance.
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x00, 0x03, (byte) 0xFF, (byte) 0xAA, (byte) 0x80},
                service.getDeviceSN().getBytes());
    }

    @Test
    public void eventPointsStayInTheRoutedStoreUntilDeleted() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // ServiceManager is in this package; the path must match the route the store is registered
        // under.
        EventDataService store = ServiceManager.<EventDataService>getService("/data/event/api");
        // Empties the store first so the counts below see only the two events saved here.
        store.deleteAllEventData();
        EventData first = new EventData();
        first.setOptKey("first");
        EventData second = new EventData();
        second.setOptKey("second");
        store.saveEventData(first, second);

        // Java calls the suspend function by passing runBlocking's continuation as its last
        // argument, and runBlocking waits on this thread for the result.
        List<EventData> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.queryEventData(0, continuation));
        // A limit of 0 returns every stored event, here both, in the order they were saved.
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getOptKey());
        // A limit of 1 returns only the oldest event, "first", which is deleted next, so "second"
        // is left.
        List<EventData> batch = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.queryEventData(1, continuation));
        assertEquals(1, batch.size());

        store.deleteEventData(batch.get(0));
        List<EventData> left = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.queryEventData(0, continuation));
        assertEquals(1, left.size());
        assertEquals("second", left.get(0).getOptKey());
    }

    @Test
    public void syncedHealthRecordsAreStoredAndQueriedByTypeTimeAndMac() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Clears every stored record so the queries see only what is saved below.
        HiDataManager.INSTANCE.deleteAllData();
        String mac = "AA:BB:CC:DD:EE:FF";
        // Three heart records at times 1000, 2000 and 3000 and one step record at 2000; the record
        // at 3000 has a different mac, "Phone".
        HiDataManager.INSTANCE.saveData(
                HealthData.Companion.create(HealthData.DATA_TYPE_HEART, 1000, mac, 70),
                HealthData.Companion.create(HealthData.DATA_TYPE_HEART, 2000, mac, 75),
                HealthData.Companion.create(HealthData.DATA_TYPE_HEART, 3000, "Phone", 80),
                HealthData.Companion.create(HealthData.DATA_TYPE_STEP, 2000, mac, 5000));
        // the same record synced again replaces the first copy
        HiDataManager.INSTANCE.saveData(HealthData.Companion.create(HealthData.DATA_TYPE_HEART, 2000, mac, 76));

        // Newest heart record for this mac between 0 and 5000. The 3000 record has another mac and
        // the step record is another type, so descending order with limit 1 gives the 2000 record,
        // which now holds 76 instead of 75.
        HealthConfig newest = new HealthConfig.Builder(HealthData.DATA_TYPE_HEART)
                .setStartTime(0).setEndTime(5000).setMac(mac).setLimit(1).build();
        List<HealthData> latest = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HiDataManager.INSTANCE.queryData(newest, continuation));
        assertEquals(1, latest.size());
        assertEquals(2000, latest.get(0).getTime());
        assertEquals(76, latest.get(0).getValue());

        // No mac is set, so records with any mac match. Ascending over 1500 to 3000 gives the 2000
        // record and then the 3000 one, so the end time is inclusive and 1000 is left out.
        HealthConfig range = new HealthConfig.Builder(HealthData.DATA_TYPE_HEART)
                .setStartTime(1500).setEndTime(3000).setIsDesc(false).build();
        List<HealthData> inRange = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HiDataManager.INSTANCE.queryData(range, continuation));
        assertEquals(2, inRange.size());
        assertEquals(2000, inRange.get(0).getTime());
        assertEquals("Phone", inRange.get(1).getMac());
    }

    /** A power report from the watch (EA .. FE, type 02) puts the watch's session id into its bury point. */
    @Test
    public void sensorBuryPointCarriesTheReportsSessionId() throws Exception {
        // Starts the app in SDK mode before CacheManager is used; clearAll empties the bury-point
        // cache so this report is element 0.
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication());
        CacheManager.INSTANCE.clearAll();
        // session 7 of type 1, one sensor: type 3 on for 32
        byte[] frame = new byte[]{(byte) 0xEA, 0x00, 0x09, (byte) 0xFE, 0x00, 0x02, 7, 1, 1, 3, 0x00, 0x20};
        // The analyzer takes the raw bytes and also the same bytes as unsigned ints from 0 to 255,
        // so each byte is masked.
        List<Integer> datas = new ArrayList<>();
        for (byte b : frame) {
            datas.add(b & 0xFF);
        }
        new ExceptionPointAnalyzer().analyzeOrder("AA:BB:CC:DD:EE:04", frame, datas);
        // The bury point is written on its own thread; reading the cache before that thread
        // finishes would find nothing.
        CommonRulesTest.awaitBuryPointThread();
        JsonObject extend = JsonParser.parseString(CacheManager.INSTANCE.getString("burrypoint_cache_key"))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("extend");
        // Session byte 7 comes out as the string "7" in the extend object.
        assertEquals("7", extend.get("sessionId").getAsString());
    }

    /**
     * A high heart rate twenty minutes after the last warning sends none, and the half hour still
     * counts from that warning.
     */
    @Test
    public void aSuppressedHeartWarningKeepsTheLastWarningsTime() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication());
        CacheManager.INSTANCE.clearAll();
        HealthWarningModel model = new HealthWarningModel();
        model.setState(1);
        HealthWarningDao.editHealthWarning(model);
        // The key under which the last warning's time is stored, which the final assertion reads
        // back.
        String key = UserDao.getUid() + 1 + "warningTime";
        long warned = System.currentTimeMillis() - 20 * 60 * 1000;
        PreferencesUtils.putLong(RuntimeEnvironment.getApplication(), key, warned);
        HealthWarningListener.INSTANCE.checkWarningListener(
                HealthData.Companion.create(HealthData.DATA_TYPE_HEART, 1000, "AA:BB:CC:DD:EE:03", 200));
        // The value is unchanged: the suppressed 200 bpm reading did not overwrite the time, so
        // the half hour still ends ten minutes from now.
        assertEquals(warned, PreferencesUtils.getLong(RuntimeEnvironment.getApplication(), key));
    }

    /**
     * A sport record synced from the device (AB .. B7: type, start, duration, steps, kcal,
     * distance, heart rate): the health-data analyzer hands it to the data sync, which uploads it
     * through HiDataManager; the routed sport store keeps it, and with no server reachable it stays
     * among the records still to upload.
     */
    @Test
    // a sandbox of its own: the data sync's job queue starts once per process on the main looper, and a queue
    // started under an earlier test's looper would never run here
    @Config(instrumentedPackages = {"com.tormeria.module.device.work.dataSync"})
    public void syncedSportRecordIsStoredThroughTheRoutedSportService() throws Exception {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication());
        CacheManager.INSTANCE.clearAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        String mac = "AA:BB:CC:DD:EE:01";
        Calendar today = Calendar.getInstance();
        // The frame holds the year as years since 2000, in one byte.
        int year = today.get(Calendar.YEAR) - 2000;
        // Bytes 9 and 10 are hour 0 and minute 5. Then come big-endian pairs: 0x0708 = 1800
        // duration, 0x0FA0 = 4000 steps and 0x00FA = 250 kcal, followed by the distance pair and
        // heart rate 130. The length byte 0x11 = 17 = 20 - 3.
        byte[] frame = new byte[]{(byte) 0xAB, 0x00, 0x11, (byte) 0xFF, (byte) 0xB7, 0x05, (byte) year,
                (byte) (today.get(Calendar.MONTH) + 1), (byte) today.get(Calendar.DAY_OF_MONTH), 0x00, 0x05,
                0x07, 0x08, 0x0F, (byte) 0xA0, 0x00, (byte) 0xFA, 0x03, 0x19, (byte) 130};
        List<Integer> datas = new ArrayList<>();
        for (byte b : frame) {
            datas.add(b & 0xFF);
        }
        // the data sync's job queue starts taking jobs from the main looper, as at the app's start
        assertNotNull(DataSyncMgr.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        new HealthDataAnalyzer().analyzeOrder(mac, frame, datas);

        Calendar start = (Calendar) today.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 5);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The start time in seconds, at 00:05 today in the default zone, matching the frame's hour
        // and minute bytes.
        long startTime = start.getTimeInMillis() / 1000;
        // Matches only type 5 and this mac, within a minute on either side of the start.
        SportConfig config = new SportConfig.Builder(Collections.singletonList(5), startTime - 60, startTime + 60)
                .setMac(mac).build();
        List<SportData> stored = Collections.emptyList();
        long deadline = System.currentTimeMillis() + 60000;
        // The record is stored from the data sync's queue on another thread, so the test polls
        // every 100 ms for up to a minute instead of reading once.
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> HiDataManager.INSTANCE.querySportData(config, continuation));
        }
        assertEquals(1, stored.size());
        SportData record = stored.get(0);
        assertEquals(startTime, record.getStartTime());
        assertEquals(1800, record.getDuration());
        assertEquals(4000, record.getStep());
        assertEquals(250, record.getKcal());
        assertEquals(3250.0, record.getDistance(), 0.001);
        assertEquals(130, record.getHeartRate());
        long count = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HiDataManager.INSTANCE.queryAllSportCount(config, continuation));
        assertEquals(1, count);
        SportDataService sportService = ServiceManager.<SportDataService>getService("/data/sport/api");
        // Lists records not yet marked as uploaded; no server is reachable here, so the record is
        // still listed.
        List<SportData> toUpload = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> sportService.queryUnCompleteData(SportDataServiceImpl.SYNC_UPLOADED, continuation));
        assertEquals(1, toUpload.size());
        assertEquals(mac, toUpload.get(0).getMac());
    }

    /**
     * The first record after the app's start: the data sync starts with that record's job,
     * before the main looper has run, and the record is still stored.
     */
    @Test
    // a sandbox of its own, where the data sync starts with this record
    @Config(instrumentedPackages = {"com.tormeria.module.device.work.dataSync", "com.tormeria.module.device.work.analyzer"})
    public void recordSyncedAsTheDataSyncStartsIsStored() throws Exception {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication());
        CacheManager.INSTANCE.clearAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        String mac = "AA:BB:CC:DD:EE:02";
        Calendar today = Calendar.getInstance();
        byte[] frame = new byte[]{(byte) 0xAB, 0x00, 0x11, (byte) 0xFF, (byte) 0xB7, 0x05,
                (byte) (today.get(Calendar.YEAR) - 2000), (byte) (today.get(Calendar.MONTH) + 1),
                (byte) today.get(Calendar.DAY_OF_MONTH), 0x00, 0x05, 0x07, 0x08, 0x0F, (byte) 0xA0, 0x00,
                (byte) 0xFA, 0x03, 0x19, (byte) 130};
        List<Integer> datas = new ArrayList<>();
        for (byte b : frame) {
            datas.add(b & 0xFF);
        }
        // Analyzed before the main looper has run, so this record's job is the first the data sync
        // gets.
        new HealthDataAnalyzer().analyzeOrder(mac, frame, datas);
        // Idling now runs the tasks that starting the data sync posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // A wide window, from 0 to one day past now, so the check does not depend on how the start
        // time is derived.
        SportConfig config = new SportConfig.Builder(Collections.singletonList(5), 0, System.currentTimeMillis() / 1000 + 86400)
                .setMac(mac).build();
        long count = 0;
        long deadline = System.currentTimeMillis() + 60000;
        // Polls for the same reason as the test above: the record is stored from another thread.
        while (count == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            count = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> HiDataManager.INSTANCE.queryAllSportCount(config, continuation));
        }
        assertEquals(1, count);
    }

    /**
     * A glasses help page opened through the routed H5 service starts the page screen with the
     * config's url in its WebView and its JsApi mounted, and callJsMethod (the glasses guide-key
     * event) reaches that page.
     */
    @Test
    public void h5PageLoadsTheConfigsUrlAndTakesJsCalls() {
        ARouter.init(RuntimeEnvironment.getApplication());
        String url = "https://help.example/h5/setGlasses?lang=en&deviceCode=G1";
        KeepAliveJsApi api = new KeepAliveJsApi();
        // Opens through the routed H5 service; Robolectric records the activity start instead of
        // running it.
        ServiceManager.getH5Service().open(RuntimeEnvironment.getApplication(),
                new H5Config.Builder().setUrl(url).addApi(api).build());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity, built from the recorded intent, through create, start and
        // resume.
        ActivityController<H5PageActivity> page = Robolectric.buildActivity(H5PageActivity.class, started).setup();
        ShadowWebView webView = shadowOf((WebView) page.get().findViewById(com.zalrolia.app.R.id.h5_web_view));
        assertEquals(url, webView.getLastLoadedUrl());
        // The api object itself, not a copy, is mounted under the name "android".
        assertSame(api, webView.getJavascriptInterface("android"));

        ServiceManager.getH5Service().callJsMethod("glassesGuideKey", "{\"keyId\":1,\"touchModel\":2}");
        // The evaluation happens only when the main looper runs; the shadow then reports it as
        // method(argument).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("glassesGuideKey({\"keyId\":1,\"touchModel\":2})", webView.getLastEvaluatedJavascript());
        page.destroy();
    }

    /** The glasses' video stopped after frames came in: no frame timeout is announced afterwards. */
    @Test
    // a sandbox of its own: the SDK and DevSocketMgr keep their connections in singletons
    @Config(instrumentedPackages = "com.tormeria.commponent.module.device.work.devNet.DevSocketMgr")
    public void stoppedVideoAnnouncesNoFrameTimeout() throws Exception {
        Glasses glasses = connectGlasses(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        // Callbacks can arrive on another thread while the test reads the list, so the list is a
        // CopyOnWriteArrayList.
        List<Integer> states = new CopyOnWriteArrayList<>();
        // Registered with the test as owner; unregister(this) below removes it by that owner.
        DevSocketMgr.INSTANCE.registerVideoCallback(this, new BaseCallback<byte[]>() {
            @Override
            public void callback(int code, byte[] frame) {
                states.add(code);
            }
        });
        DevSocketMgr.INSTANCE.start(glasses.mac);
        await("a frame arrives", () -> states.contains(DevSocketMgr.STATE_FRAME));
        // Stopped only after at least one frame has arrived, the case in which a frame timeout
        // could still be pending.
        DevSocketMgr.INSTANCE.stop();
        // Advances the main looper's clock by 11 seconds and runs every task due in that time, so
        // a pending frame timeout would be announced before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        DevSocketMgr.INSTANCE.unregister(this);
        assertFalse(states.contains(DevSocketMgr.STATE_FRAME_TIMEOUT));
    }
}
