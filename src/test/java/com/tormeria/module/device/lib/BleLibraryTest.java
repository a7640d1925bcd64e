/*
 * Opens a link through the library's BleBluetooth to a Robolectric-shadowed device whose GATT
 * offers one service with a write characteristic and a notify characteristic, then drives writes,
 * notify set-up and disconnect against it. setUp swaps the library's GATT callback for a
 * forwarding one that plays the device: it records each written packet in received and can answer
 * a chosen write with a failure. Each test calls the library, then idles the main looper so the
 * posted callback work runs, and checks what the device got and what the library reported.
 * Characteristic-change events don't pass the forwarding callback, so tests call the captured
 * library callback for them directly.
 */
package com.tormeria.module.device.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Looper;

import com.tormeria.module.device.lib.bluetooth.BleBluetooth;
import com.tormeria.module.device.lib.callback.BleMtuChangedCallback;
import com.tormeria.module.device.lib.callback.BleNotifyCallback;
import com.tormeria.module.device.lib.callback.BleWriteCallback;
import com.tormeria.module.device.lib.exception.BleException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The BLE library over Robolectric's GATT: a link is opened to a device offering the glasses'
 * UART service, then split writes and notify handling are driven through BluetoothGatt and its
 * callback, as the stack would.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLibraryTest {

    private static final String MAC = "C0:11:22:33:44:55";
    private static final String SERVICE = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private static final String NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    /**
     * The standard Client Characteristic Configuration descriptor UUID; the notify test checks
     * that the enable value is written to it.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleBluetooth bleBluetooth;
    /**
     * The GATT object the library's connect created, taken from the device shadow.
     */
    private BluetoothGatt gatt;
    /**
     * The library's own callback, kept so the forwarding callback and the tests can deliver events
     * to it.
     */
    private BluetoothGattCallback libraryCallback;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Values the device received on the write characteristic, in arrival order.
     */
    private final List<byte[]> received = new ArrayList<>();
    /**
     * Answers the nth write (from 1) with a GATT failure; 0 answers all with success.
     */
    private int failWriteNumber = 0;

    /**
     * Connect listener events in order; setUp expects exactly one "success", the disconnect test a
     * second "disconnected" entry.
     */
    private final List<String> connectEvents = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, as the platform requires BLUETOOTH_CONNECT for GATT calls from API 31
        // on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);

        bleBluetooth = new BleBluetooth(app, device);
        bleBluetooth.connect(0, 0, 10000, new BleBluetooth.ConnectListener() {
            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                connectEvents.add("success");
            }

            @Override
            public void onConnectFail(BleException exception) {
                connectEvents.add("fail " + exception.getCode());
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BluetoothGatt gatt, int status) {
                connectEvents.add("disconnected " + isActiveDisConnected);
            }
        });

        // The library's connect made a GATT on the device, which the shadow keeps; its callback is
        // read before being replaced below, so every forwarded event still reaches the library.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        libraryCallback = shadowOf(gatt).getGattCallback();
        // The device's side: records every write and answers it, as a peripheral would.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                libraryCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                libraryCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // A copy of the value is kept, so a later setValue or array reuse on the same
                // characteristic can't change what was recorded.
                received.add(c.getValue().clone());
                // The count already includes this write, so numbering starts at 1: with
                // failWriteNumber 2 the second packet is answered GATT_FAILURE; with 0 the count,
                // at least 1 here, never matches and every status passes through unchanged.
                int answer = received.size() == failWriteNumber ? BluetoothGatt.GATT_FAILURE : status;
                libraryCallback.onCharacteristicWrite(g, c, answer);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                libraryCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                libraryCallback.onMtuChanged(g, mtu, status);
            }
        });

        // The service is registered before notifyConnection below so it is there to be discovered
        // once the link comes up.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(NOTIFY),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(notifyCharacteristic);
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the shadow accept setCharacteristicNotification for the notify characteristic,
        // which the notify tests need to reach success.
        shadowOf(gatt).allowCharacteristicNotification(notifyCharacteristic);

        // Announces the connection through the GATT callback, now the forwarding one, which starts
        // the library's connect sequence.
        shadowOf(gatt).notifyConnection(MAC);
        // idleFor advances the looper clock by 600 ms, so steps the library posted with a delay
        // also run; idle() alone runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(List.of("success"), connectEvents);
        assertTrue(bleBluetooth.isConnected());
    }

    /**
     * Bytes 0x30, 0x31, ... so each position holds a distinct value and a packet cut at the wrong
     * place shows in the comparison; frame(3) is {0x30, 0x31, 0x32}. Above 208 bytes the cast
     * wraps; the tests stay at 100 or below.
     */
    private static byte[] frame(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (0x30 + i);
        }
        return data;
    }

    /**
     * Copies data[from, to), end exclusive; range(data, 40, 45) is the five bytes at 40 to 44.
     */
    private static byte[] range(byte[] data, int from, int to) {
        byte[] part = new byte[to - from];
        System.arraycopy(data, from, part, 0, part.length);
        return part;
    }

    /**
     * Records what a write reports: "current/total" per packet, the packets as reported, and a
     * failure.
     */
    private static class RecordingWrite extends BleWriteCallback {
        /**
         * One "current/total" string per onWriteSuccess, in call order, e.g. "2/3" for the second
         * of three packets.
         */
        final List<String> progress = new ArrayList<>();
        final List<byte[]> justWritten = new ArrayList<>();
        BleException failure;

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            progress.add(current + "/" + total);
            justWritten.add(justWrite);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            failure = exception;
        }
    }

    @Test
    public void writeLongerThanMtuPayloadGoesOutInOrderedPacketsWithProgress() {
        // 45 bytes in 20-byte packets: 20 + 20 + 5, so three packets and three progress calls.
        byte[] data = frame(45);
        RecordingWrite callback = new RecordingWrite();

        // splitNum 0: the default packet of 20 bytes, the payload at the default MTU of 23.
        bleBluetooth.write(SERVICE, WRITE, data, true, 0, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.size());
        assertArrayEquals(range(data, 0, 20), received.get(0));
        assertArrayEquals(range(data, 20, 40), received.get(1));
        assertArrayEquals(range(data, 40, 45), received.get(2));
        assertEquals(List.of("1/3", "2/3", "3/3"), callback.progress);
        // Each reported packet must equal, byte for byte, what the device received in the same
        // position.
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(received.get(i), callback.justWritten.get(i));
        }
        assertNull(callback.failure);
    }

    @Test
    public void splitWriteUsesTheNegotiatedPayloadAndUnsplitWriteGoesWhole() {
        // A one-element array lets the anonymous callback store the agreed MTU; -1 marks a
        // failure, 0 that no answer came.
        int[] agreed = {0};
        bleBluetooth.setMtu(50, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                agreed[0] = -1;
            }

            @Override
            public void onMtuChanged(int mtu) {
                agreed[0] = mtu;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, agreed[0]);

        byte[] data = frame(100);
        RecordingWrite split = new RecordingWrite();
        // The payload is the MTU less 3: 50 - 3 = 47, so 100 bytes go as 47 + 47 + 6.
        bleBluetooth.write(SERVICE, WRITE, data, true, agreed[0] - 3, split);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.size());
        assertArrayEquals(range(data, 0, 47), received.get(0));
        assertArrayEquals(range(data, 47, 94), received.get(1));
        assertArrayEquals(range(data, 94, 100), received.get(2));
        assertEquals(List.of("1/3", "2/3", "3/3"), split.progress);

        RecordingWrite whole = new RecordingWrite();
        // With splitting off, the 30 bytes go in one write even though 30 exceeds the 20-byte
        // default packet; received keeps growing across writes, so they land at index 3.
        bleBluetooth.write(SERVICE, WRITE, frame(30), false, 0, whole);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, received.size());
        assertArrayEquals(frame(30), received.get(3));
        assertEquals(List.of("1/1"), whole.progress);
    }

    @Test
    public void failedPacketEndsTheSplitWrite() {
        // With 60 bytes in 20-byte packets three are planned; the second is answered GATT_FAILURE,
        // so the device saw two, progress stops at "1/3" and the third is never sent.
        failWriteNumber = 2;
        byte[] data = frame(60);
        RecordingWrite callback = new RecordingWrite();

        bleBluetooth.write(SERVICE, WRITE, data, true, 20, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(List.of("1/3"), callback.progress);
        assertEquals(BleException.ERROR_CODE_GATT, callback.failure.getCode());
    }

    @Test
    public void writeRefusedWhileAnotherIsPendingLeavesTheFirstItsAnswer() {
        RecordingWrite first = new RecordingWrite();
        // The busy result is set only after this first write has been issued, so only the second
        // write meets it.
        bleBluetooth.write(SERVICE, WRITE, frame(10), false, 0, first);
        // The stack is busy until the first write's answer is handled: the second one is refused.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        RecordingWrite second = new RecordingWrite();
        bleBluetooth.write(SERVICE, WRITE, frame(5), false, 0, second);
        shadowOf(Looper.getMainLooper()).idle();

        // The first write still gets its single success, and the refusal reaches only the second
        // callback, as ERROR_CODE_OTHER rather than a GATT error.
        assertEquals(List.of("1/1"), first.progress);
        assertNull(first.failure);
        assertEquals(BleException.ERROR_CODE_OTHER, second.failure.getCode());
    }

    @Test
    public void characteristicChangeReachesTheNotifyCallback() {
        List<String> events = new ArrayList<>();
        List<byte[]> values = new ArrayList<>();
        BleNotifyCallback callback = new BleNotifyCallback() {
            @Override
            public void onNotifySuccess(String mac) {
                events.add("success " + mac);
            }

            @Override
            public void onNotifyFailure(String mac, BleException exception) {
                events.add("failure " + mac + " " + exception.getDescription());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                values.add(data);
            }
        };

        // Enabling notify writes the descriptor, whose answer passes through the forwarding
        // callback back to the library before onNotifySuccess.
        bleBluetooth.notify(SERVICE, NOTIFY, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success " + MAC), events);
        // Notifications were switched on at the device through its CCC descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        byte[] reply = {(byte) 0xAB, 0x00, 0x04, (byte) 0xFF, (byte) 0x91, (byte) 0x80, 0x55};
        // The newer form of the event carries the value as its own argument; it is delivered
        // straight to the library's callback because the forwarding one has no
        // onCharacteristicChanged.
        libraryCallback.onCharacteristicChanged(gatt, notifyCharacteristic, reply);
        // A change on a characteristic nobody subscribed to goes nowhere.
        libraryCallback.onCharacteristicChanged(gatt, writeCharacteristic, new byte[]{1, 2, 3});
        // The older form of the event, where the value sits in the characteristic.
        notifyCharacteristic.setValue(new byte[]{(byte) 0xEA, 0x00, 0x04, 0x00, 0x34, 0x03, 0x07});
        libraryCallback.onCharacteristicChanged(gatt, notifyCharacteristic);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the two changes on the subscribed characteristic arrive, in the order sent.
        assertEquals(2, values.size());
        assertArrayEquals(reply, values.get(0));
        assertArrayEquals(new byte[]{(byte) 0xEA, 0x00, 0x04, 0x00, 0x34, 0x03, 0x07}, values.get(1));
    }

    @Test
    public void disconnectEndsNotificationsAndIsReportedAsActive() {
        List<byte[]> values = new ArrayList<>();
        bleBluetooth.notify(SERVICE, NOTIFY, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess(String mac) {
            }

            @Override
            public void onNotifyFailure(String mac, BleException exception) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                values.add(data);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The test itself calls disconnect, which is why the listener reports it as active (true).
        bleBluetooth.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        // A change arriving after disconnect must not reach the old notify callback.
        libraryCallback.onCharacteristicChanged(gatt, notifyCharacteristic, new byte[]{9});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success", "disconnected true"), connectEvents);
        assertTrue(values.isEmpty());
        // The shadow records that the library closed the GATT on disconnect.
        assertTrue(shadowOf(gatt).isClosed());
    }
}
