/*
 * Tests the reader SDK's BLE and serial-transport code and the licence manager under Robolectric,
 * through their real classes. The BLE test builds a shadowed GATT service whose data
 * characteristic records every value written to it. It then drives SFBleShell through a handshake,
 * a 600-byte send split into three slices, and one notify. The framing tests cover CRC-32/MPEG-2,
 * the socket packet's header and trailer, serial-transport slicing, and reassembly from SPP
 * slices. The file-task tests feed response frames through runFileTransfer and check progress
 * events and the written file. The last test checks the licence failure codes in call order.
 */
package com.lordanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.lordanix.siflicore.module.IModule;
import com.lordanix.siflicore.serialtransport.SFSerialTransportPack;
import com.lordanix.siflicore.serialtransport.SFSocketPacket;
import com.lordanix.siflicore.serialtransport.SFSocketPacketResolver;
import com.lordanix.siflicore.serialtransport.SFSppDataSplitor;
import com.lordanix.siflicore.shell.SFBleShell;
import com.lordanix.siflicore.util.CRC32MPEG2;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.packet.SFReaderReponsePacketFactory;
import com.lordanix.siflireadersdk.packet.request.SFReaderRequestPacket;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskBase;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskCallback;
import com.lordanix.siflireadersdk.task.SFReaderFileTask;
import com.tormeria.license.Utils;
import com.tormeria.license.WkLicenseCallback;
import com.tormeria.license.WkLicenseMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The rules the SiFli transports and the licence flow rest on, through the real classes.
 */
@RunWith(RobolectricTestRunner.class)
public class LordanixRulesTest {

    /**
     * Produces seed + 7i cut to 8 bits, a repeatable pattern whose neighbouring bytes always
     * differ, so a lost or reordered slice breaks the equality checks.
     */
    private static byte[] bytes(int count, int seed) {
        byte[] data = new byte[count];
        for (int i = 0; i < count; i++) {
            data[i] = (byte) (seed + i * 7);
        }
        return data;
    }

    /**
     * Joins the parts in list order; the tests use it to rebuild a payload from its slices.
     */
    private static byte[] concat(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * The device's data characteristic; it keeps every value the app writes to it, in order.
     */
    private static class RecordingCharacteristic extends BluetoothGattCharacteristic {
        /**
         * Synchronized because the BLE code may write from another thread while the test thread
         * reads. Each value is cloned, so later changes to the caller's array leave the record
         * intact.
         */
        final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());

        RecordingCharacteristic(UUID uuid) {
            super(uuid, PROPERTY_WRITE | PROPERTY_NOTIFY, PERMISSION_WRITE | PERMISSION_READ);
        }

        /**
         * Overrides the deprecated setValue because every value set on the characteristic passes
         * through it. The test's own notify value near the end is recorded too, but only after the
         * counts have been checked.
         */
        @Override
        @SuppressWarnings("deprecation")
        public boolean setValue(byte[] value) {
            written.add(value.clone());
            return super.setValue(value);
        }
    }

    @Test
    public void bleShellHandshakesThenWritesSerialTransportSlicesAndReadsNotifies() throws Exception {
        final String mac = "00:11:22:33:44:55";
        Application app = RuntimeEnvironment.getApplication();
        // The shadow adapter is switched on before the shell connects.
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        final BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00000000-0000-0000-6473-5F696C666973"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final RecordingCharacteristic data = new RecordingCharacteristic(UUID.fromString("00000000-0000-0200-6473-5F696C666973"));
        // 0x2902 is the standard Client Characteristic Configuration descriptor, the one written
        // to switch notifications on.
        data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(data);
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        // The interceptor runs when a GATT connection opens, giving that GATT the service to
        // discover and allowing notifications on the data characteristic.
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(data);
        });

        // handShake counts down on a handshake and also on a connect failure, so the await returns
        // either way and the failures list tells which happened.
        final CountDownLatch handShake = new CountDownLatch(1);
        final CountDownLatch writeDone = new CountDownLatch(1);
        final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
        final List<String> failures = Collections.synchronizedList(new ArrayList<>());
        final IModule module = new IModule() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void clear() {
            }

            @Override
            public void onBleHandShake() {
                handShake.countDown();
            }

            @Override
            public void onBleFailedToConnect(com.lordanix.siflireadersdk.error.SFError error) {
                failures.add(error.toString());
                handShake.countDown();
            }

            @Override
            public void onBleDisconnected(com.lordanix.siflireadersdk.error.SFError error) {
                failures.add(error.toString());
            }

            @Override
            public void onNotifyData(byte[] payload) {
                received.add(payload);
            }

            @Override
            public void onBleWriteDone() {
                writeDone.countDown();
            }
        };
        // The manager singleton is given the application before the shell connects.
        com.lordanix.siflicore.blecore.SFBLEManager.getInstance().init(app);
        // An anonymous subclass whose instance initializer sets the target address and the current
        // module before any request is made.
        SFBleShell shell = new SFBleShell() {
            {
                targetMac = mac;
                currentModule = module;
            }
        };
        try {
            shell.sfModuleReconnectRequest(module);
            // The reconnect request opens a GATT; notifyConnection then reports it as connected,
            // and the test waits for the handshake that follows.
            BluetoothGatt gatt = shadowOf(remote).getBluetoothGatts().get(0);
            shadowOf(gatt).notifyConnection(mac);

            assertTrue("no handshake", handShake.await(10, TimeUnit.SECONDS));
            assertEquals(Collections.emptyList(), failures);
            assertTrue(com.lordanix.siflicore.blecore.SFBLEManager.getInstance().getIsHandShake());

            byte[] payload = bytes(600, 5);
            shell.sfModuleSendDataRequest(module, payload);
            assertTrue("writes not done", writeDone.await(10, TimeUnit.SECONDS));

            // slices of at most the MTU (247): 240 + 242 + 118 payload bytes
            assertEquals(3, data.written.size());
            List<byte[]> parts = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                byte[] wire = data.written.get(i);
                assertTrue(wire.length <= 247);
                // Byte 1 of each slice marks its place: 1 for the first, 2 for a middle slice, 3
                // for the last. The first slice's head is four bytes because it also carries the
                // total length; the others have two.
                assertEquals(i == 0 ? 1 : i == 2 ? 3 : 2, wire[1]);
                int head = i == 0 ? 4 : 2;
                parts.add(java.util.Arrays.copyOfRange(wire, head, wire.length));
            }
            // 600 is 0x0258, so bytes 2 and 3 of the first slice are 0x58 and 0x02. Note that 240
            // + 4 and 242 + 2 both come to 244, and the last slice is 118 + 2 = 120 bytes.
            assertEquals(600 & 0xFF, data.written.get(0)[2] & 0xFF);
            assertEquals(600 >> 8, data.written.get(0)[3]);
            assertArrayEquals(payload, concat(parts));

            // a notify: category, flag, length, payload
            data.setValue(new byte[]{0, 0, 3, 0, 7, 8, 9});
            // The test calls the registered callback directly, since no remote device sends the
            // notify.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
            assertEquals(1, received.size());
            assertArrayEquals(new byte[]{7, 8, 9}, received.get(0));
        } finally {
            // Stopping the shell in finally ends its connection even when an assertion fails.
            shell.stop();
        }
    }

    @Test
    public void crc32Mpeg2MatchesTheStandardCheckValue() {
        // 0x0376E6E7 is the standard CRC-32/MPEG-2 check value for "123456789". Empty input leaves
        // the initial register 0xFFFFFFFF, because this variant has no final XOR.
        assertEquals(0x0376E6E7, CRC32MPEG2.CRC32MPEG2GetValue("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xFFFFFFFF, CRC32MPEG2.CRC32MPEG2GetValue(new byte[0]));
    }

    @Test
    public void socketPacketCarriesHeaderPayloadAndLittleEndianCrc() throws Exception {
        byte[] payload = "123456789".getBytes(StandardCharsets.US_ASCII);
        // The second argument appears as byte 8 of the header.
        byte[] packet = SFSocketPacket.pack(payload, (byte) 5);

        // The 4 CRC bytes come after the payload, yet the total is HEADER_SIZE plus the payload,
        // so HEADER_SIZE counts every framing byte, the CRC included.
        assertEquals(SFSocketPacket.HEADER_SIZE + payload.length, packet.length);
        // sync word 0x53454346 and length 9, little-endian
        assertArrayEquals(new byte[]{0x46, 0x43, 0x45, 0x53, 9, 0, 0, 0, 5, 0, 0, 0},
                java.util.Arrays.copyOfRange(packet, 0, 12));
        // The trailer is the CRC of the payload alone, stored little-endian: 0x0376E6E7 becomes E7
        // E6 76 03.
        assertArrayEquals(new byte[]{(byte) 0xE7, (byte) 0xE6, 0x76, 0x03},
                java.util.Arrays.copyOfRange(packet, packet.length - 4, packet.length));
        assertArrayEquals(payload, SFSocketPacket.unpack(packet));

        // Breaking the first sync byte makes unpack reject the packet and return null.
        packet[0] = 0;
        assertNull(SFSocketPacket.unpack(packet));
    }

    @Test
    public void serialTransportSplitsOver20BytesAndKeepsOrder() {
        byte[] data = bytes(40, 3);
        // The byte 2 passed here is the category, which must appear as byte 0 of every slice.
        ArrayList<SFSerialTransportPack> packs = SFSerialTransportPack.parsePackets(20, (byte) 2, data);

        // 20-byte slices: 13 bytes in the first (4-byte head + room for 2), 15 in the others (2-byte head)
        assertEquals(3, packs.size());
        List<byte[]> payloads = new ArrayList<>();
        int index = 0;
        for (SFSerialTransportPack pack : packs) {
            byte[] wire = pack.marshal();
            // No slice may be longer than the 20 bytes requested.
            assertTrue("slice " + index + " is " + wire.length + " bytes", wire.length <= 20);
            assertEquals(2, wire[0]);
            assertEquals(index == 0 ? 1 : index == packs.size() - 1 ? 3 : 2, wire[1]);
            payloads.add(pack.getPayloadData());
            index++;
        }
        byte[] first = packs.get(0).marshal();
        // the first slice announces the whole length (40), little-endian
        assertEquals(40, first[2]);
        assertEquals(0, first[3]);
        assertEquals(13, packs.get(0).getPayloadData().length);
        assertEquals(15, packs.get(1).getPayloadData().length);
        assertEquals(12, packs.get(2).getPayloadData().length);
        assertArrayEquals(data, concat(payloads));
    }

    @Test
    public void serialTransportKeepsSmallDataInOnePacket() {
        byte[] data = bytes(12, 9);
        // 12 bytes plus a 4-byte head make 16, within 20, so one slice is enough. Its flag 0 marks
        // an unsplit message, and its head still carries the length.
        ArrayList<SFSerialTransportPack> packs = SFSerialTransportPack.parsePackets(20, (byte) 0, data);

        assertEquals(1, packs.size());
        byte[] wire = packs.get(0).marshal();
        assertEquals(16, wire.length);
        assertEquals(0, wire[1]);
        assertEquals(12, wire[2]);
        assertEquals(0, wire[3]);

        // parseSingleResponse reads a one-slice message back; 3 bytes, shorter than the 4-byte
        // head, give null.
        SFSerialTransportPack back = SFSerialTransportPack.parseSingleResponse(wire);
        assertArrayEquals(data, back.getPayloadData());
        assertNull(SFSerialTransportPack.parseSingleResponse(new byte[]{1, 0, 0}));
    }

    @Test
    public void sppSlicesAreReassembledIntoWholePackets() {
        final List<byte[]> received = new ArrayList<>();
        SFSocketPacketResolver resolver = new SFSocketPacketResolver();
        // The resolver passes each packet's payload to the callback once the whole packet has
        // arrived.
        resolver.setCallback(received::add);

        byte[] first = bytes(50, 1);
        byte[] second = bytes(7, 100);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // noise before the first sync word is skipped
        stream.write(0x11);
        stream.write(0x22);
        byte[] p1 = SFSocketPacket.pack(first, (byte) 1);
        byte[] p2 = SFSocketPacket.pack(second, (byte) 1);
        stream.write(p1, 0, p1.length);
        stream.write(p2, 0, p2.length);

        // Each packet adds 16 framing bytes (the 12-byte header plus the 4-byte CRC), so the
        // stream is 2 + 66 + 23 = 91 bytes, which splits into four 20-byte slices and one of 11.
        ArrayList<byte[]> slices = SFSppDataSplitor.split(stream.toByteArray(), 20);
        assertEquals(5, slices.size());
        assertEquals(11, slices.get(4).length);
        for (int i = 0; i < slices.size(); i++) {
            resolver.putData(slices.get(i));
            // The first packet ends at byte 68, inside slice 3, so nothing may be delivered after
            // slices 0 to 2; slice 4 completes the second packet.
            if (i < 3) {
                assertEquals("no packet before the first is complete", 0, received.size());
            }
        }

        assertEquals(2, received.size());
        assertArrayEquals(first, received.get(0));
        assertArrayEquals(second, received.get(1));
    }

    /**
     * Builds a response frame: one command byte, a 32-bit little-endian index, then the data.
     */
    private static byte[] frame(int command, int index, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command);
        out.write(index & 0xFF);
        out.write((index >> 8) & 0xFF);
        out.write((index >> 16) & 0xFF);
        out.write((index >> 24) & 0xFF);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /**
     * Sends one start frame, then the blocks numbered from index 0, then the one-byte frames 4 and
     * 15. Progress is collected as "sent/all", and the end as "done" or "fail" with the error
     * code. The task's timer runs for the whole exchange.
     */
    private static List<String> runFileTransfer(SFReaderFileTask task, int announced, byte[]... blocks) throws Exception {
        final List<String> events = new ArrayList<>();
        task.setCallback(new SFReaderBLETaskCallback() {
            @Override
            public void bleTaskOnProcess(SFReaderBLETaskBase t, long sentCount, long allCount) {
                events.add(sentCount + "/" + allCount);
            }

            @Override
            public void bleTaskOnTaskCompete(SFReaderBLETaskBase t, boolean success, SFError error) {
                events.add(success ? "done" : "fail " + error.getCode());
            }
        });
        task.startTimer();
        // start: command 2 and the announced length, little-endian
        task.handleRspPacket(SFReaderReponsePacketFactory.parseReponsePacket(frame(2, announced, new byte[0])));
        int index = 0;
        for (byte[] block : blocks) {
            task.handleRspPacket(SFReaderReponsePacketFactory.parseReponsePacket(frame(3, index++, block)));
        }
        task.handleRspPacket(SFReaderReponsePacketFactory.parseReponsePacket(new byte[]{4}));
        task.handleRspPacket(SFReaderReponsePacketFactory.parseReponsePacket(new byte[]{15}));
        task.stopTimer();
        return events;
    }

    @Test
    public void readerRequestFramesAsTheGlassesSendTheSiFliLogRequest() {
        // BleWatchServiceImpl.getSicheLog writes 03 00 04 00 01 00 00 00 on the same GATT
        // characteristic: category 3, flag 0, length 4, then command 1 with no payload.
        SFReaderRequestPacket getLog = new SFReaderRequestPacket(1);
        // A null reserved payload marshals to command 1 with length 0, giving 01 00 00 00; a
        // single slice with category 3 and flag 0 wraps it under length 4.
        getLog.setReservedData(null);
        ArrayList<com.lordanix.siflireadersdk.serialtransport.SFSerialTransportPack> packs =
                com.lordanix.siflireadersdk.serialtransport.SFSerialTransportPack.parsePackets(247, (byte) 3, getLog.mashal());

        assertEquals(1, packs.size());
        assertArrayEquals(new byte[]{3, 0, 4, 0, 1, 0, 0, 0}, packs.get(0).marshal());

        SFReaderRequestPacket withPayload = new SFReaderRequestPacket(0x0123);
        withPayload.setReservedData(new byte[]{9, 8, 7});
        // mashal writes the command and the payload length as little-endian 16-bit values, then
        // the payload: 0x0123 becomes 23 01 and 3 becomes 03 00.
        assertArrayEquals(new byte[]{0x23, 0x01, 3, 0, 9, 8, 7}, withPayload.mashal());
    }

    @Test
    public void readerFileTransferIsReassembledIntoOneFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] first = bytes(300, 1);
        byte[] second = bytes(12, 50);
        SFReaderRequestPacket request = new SFReaderRequestPacket(17);
        request.setReservedData(null);
        // The task writes received files under the directory passed here.
        SFReaderFileTask task = new SFReaderFileTask(request, dir.getPath());

        // The announced 312 is exactly 300 + 12, so the two blocks fill it.
        List<String> events = runFileTransfer(task, 312, first, second);

        List<String> expected = new ArrayList<>();
        expected.add("0/312");
        expected.add("300/312");
        expected.add("312/312");
        expected.add("312/312");
        expected.add("done");
        // Progress starts at 0/312, grows with each block, and 312/312 is reported twice before
        // done.
        assertEquals(expected, events);
        assertEquals(1, task.getRcvFileList().size());
        String path = task.getRcvFileList().get(0);
        // Exactly one file with a .bin name, holding the blocks in the order they were sent.
        assertTrue(path.endsWith(".bin"));
        List<byte[]> parts = new ArrayList<>();
        parts.add(first);
        parts.add(second);
        assertArrayEquals(concat(parts), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void readerFileTransferFailsWhenMoreDataArrivesThanAnnounced() throws Exception {
        SFReaderRequestPacket request = new SFReaderRequestPacket(17);
        request.setReservedData(null);
        SFReaderFileTask task = new SFReaderFileTask(request, RuntimeEnvironment.getApplication().getCacheDir().getPath());

        // 20 bytes are announced but 32 are sent; the second block overruns, so the third event is
        // the failure.
        List<String> events = runFileTransfer(task, 20, bytes(16, 0), bytes(16, 0));

        assertEquals("fail 120", events.get(2));
        // A failed transfer records no file.
        assertTrue(task.getRcvFileList().isEmpty());
    }

    @Test
    public void readerFileTransferFailsWhenTheFileCannotBeWritten() throws Exception {
        SFReaderRequestPacket request = new SFReaderRequestPacket(17);
        request.setReservedData(null);
        // This directory is never created, so the file cannot be written there, and the fourth
        // event is the failure.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing");
        SFReaderFileTask task = new SFReaderFileTask(request, missing.getPath());

        List<String> events = runFileTransfer(task, 12, bytes(12, 0));

        assertEquals("fail 130", events.get(3));
        assertTrue(task.getRcvFileList().isEmpty());
    }

    @Test
    public void licenceIsRefusedWithoutEverSucceeding() {
        final List<String> results = new ArrayList<>();
        WkLicenseCallback callback = new WkLicenseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                results.add("fail " + code);
            }

            @Override
            public void onSuccess(String data) {
                results.add("ok " + data);
            }
        };

        // not initialised yet
        WkLicenseMgr.activate("device-key", callback);
        // init runs after the first activate and stores a non-empty UUID under wk_license_uuid in
        // the wk_license preferences.
        Context context = RuntimeEnvironment.getApplication();
        WkLicenseMgr.init(context);
        assertFalse(context.getSharedPreferences("wk_license", Context.MODE_PRIVATE)
                .getString("wk_license_uuid", "").isEmpty());
        // After init, an empty key fails with its own code.
        WkLicenseMgr.activate("", callback);
        // the native encryptor can't be had: nothing is encrypted and no request is made
        assertEquals("", Utils.INSTANCE.encrypt("{\"device\":\"device-key\"}"));
        WkLicenseMgr.activate("device-key", callback);

        List<String> expected = new ArrayList<>();
        expected.add("fail -1");
        expected.add("fail -2");
        expected.add("fail -3");
        // Each activate call reports exactly one failure, in call order: -1 before init, -2 for
        // the empty key and -3 for the real key. onSuccess is never called.
        assertEquals(expected, results);
    }
}
