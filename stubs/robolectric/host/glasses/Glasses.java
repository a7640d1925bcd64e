// Stand-in for the smart glasses as a Bluetooth LE peripheral, over Robolectric's Bluetooth shadows: it advertises
// its name and product id, serves the UART-style service 6E400001 (write ...0002, notify ...0003) and the FOTA
// service ff12 (write ff15, notify ff14) and the file transfer service 6E400011 (write ...0012, notify ...0013), and
// answers the app's 0xAB/0xEA frames, file transfer packets and code picture (E5/E6) the way the app's analyzers read
// them; their microphone streams Opus on the file transfer (GlassesMicrophone); while their Wi-Fi P2P is on they are a
// peer of the phone's Wi-Fi Direct (host.ShadowWifiP2p). Written from the app's side of the protocol
// (module.device.work, module.ble, module.glasses.order, module.device.work.fileTrans, work.devNet, ai.appllm, ai.call).
package host.glasses;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import host.ShadowWifiP2p;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * One pair of glasses. {@link #inRange()} makes it visible to the phone's scans and ready to accept a GATT connection.
 * Each frame the app writes is kept in {@link #received} (packets joined the way the app splits them: the first one
 * raw, each later one led by an index byte) and answered; hooks added with {@link #onOrder} see every frame too, and
 * may answer through {@link #send}.
 */
public final class Glasses {

    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID FOTA_SERVICE = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    static final UUID FOTA_WRITE = UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb");
    static final UUID FOTA_NOTIFY = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb");
    static final UUID FILE_SERVICE = UUID.fromString("6E400011-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID FILE_WRITE = UUID.fromString("6E400012-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID FILE_NOTIFY = UUID.fromString("6E400013-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Packet size both ways: the ATT payload at the default MTU. */
    private static final int PACKET = 20;
    /** Time the glasses take to store one firmware packet before they report it. */
    private static final long FLASH_WRITE_MS = 50;
    /** Firmware version 1.05. */
    private static final int FIRMWARE_MAJOR = 1;
    private static final int FIRMWARE_MINOR = 5;

    /** A Wi-Fi network the glasses can see; an empty password is an open network. */
    public static final class Network {
        public final String ssid;
        public final int rssi;
        public final String password;

        public Network(String ssid, int rssi, String password) {
            this.ssid = ssid;
            this.rssi = rssi;
            this.password = password;
        }
    }

    public final String mac;
    public final String name;
    public final int productId;
    public final String sn;
    /** The licence number the glasses carry (8 bytes), or null for glasses without one. */
    public byte[] licence;
    public int battery = 76;
    public int volume = 8;
    public boolean worn = true;
    public int wearSwitch = 1;
    public int touchSwitch = 1;
    /** Minutes idle before the glasses switch off; 0 never. */
    public int autoShutdown = 10;
    public boolean btConnected;
    /** The networks around the glasses, as their Wi-Fi scan finds them. */
    public final List<Network> networks = new ArrayList<>();
    /** Every frame the app wrote to the glasses, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    /** The network the glasses joined, or null. */
    public Network joined;
    /** Their Wi-Fi Direct side, a peer in range of the phone while their P2P is on (33 0F), gone when it is off. */
    private final P2p p2p;
    private boolean otaMode;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private final List<Consumer<byte[]>> orderHooks = new CopyOnWriteArrayList<>();

    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattCharacteristic fotaNotify;
    private BluetoothGattCharacteristic fileNotify;
    /** The file coming in over the file transfer: where the glasses keep it, its length, what came so far. */
    private File incomingFile;
    private long incomingLength;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();
    private int blockSize;
    private byte[] frame;
    private int filled;
    /** What the wearer says to the assistant after the wake word, as Opus packets, until its recording opens. */
    private List<byte[]> speech = new ArrayList<>();
    /** The stream the glasses have open on the file transfer (their microphone's), or null. */
    private Stream stream;
    private int streamIds;
    /** The code picture coming in (E5 heads, E6 data), the block in progress, and the last whole picture. */
    private final ByteArrayOutputStream picture = new ByteArrayOutputStream();
    private final ByteArrayOutputStream pictureBlock = new ByteArrayOutputStream();
    private byte[] pictureHead;
    private byte[] codePicture;

    public Glasses(String mac, String name, int productId) {
        this.mac = mac;
        this.name = name;
        this.productId = productId;
        this.sn = "GL" + mac.replace(":", "");
        this.p2p = new P2p();
    }

    /** Lets another part of the glasses (its Wi-Fi side, say) see every frame the app writes. */
    public void onOrder(Consumer<byte[]> hook) {
        orderHooks.add(hook);
    }

    /** The last code picture the app sent whole (E5/E6): its bytes as they came, or null. */
    public byte[] codePicture() {
        return codePicture;
    }

    /**
     * The wearer wakes the assistant (the glasses send 3C 01 01) and then speaks for seconds: once the app answers
     * ready (3C 01 00) the glasses open their microphone's stream (type 1) and send the speech as the app records.
     */
    public void wake(double seconds) {
        speech = GlassesMicrophone.opus(GlassesMicrophone.speech(seconds));
        send(v2(0x3C, 0x01, 1));
    }

    /**
     * A phone call of seconds that the glasses record: they tell the call's start (00 40 01: state 1, the time in
     * seconds, the number), stream its audio (type 16) as the call goes on once the app takes the stream, end the
     * stream with status 1 and tell the call's end (state 0).
     */
    public void call(String phone, double seconds) {
        byte[] number = phone.getBytes(StandardCharsets.UTF_8);
        int time = (int) (System.currentTimeMillis() / 1000);
        send(v2(0x40, 0x01, concat(new byte[] {1, (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8),
            (byte) time, (byte) number.length}, number)));
        open(16, GlassesMicrophone.opus(GlassesMicrophone.speech(seconds)), SystemClock.uptimeMillis());
    }

    /** The firmware the glasses took over GATT since OTA mode began. */
    public byte[] firmware() {
        return firmware.toByteArray();
    }

    /**
     * Puts the glasses in range of the phone: they advertise (name, product id) to the next scan and accept the next
     * GATT connection. The phone's Bluetooth must be on.
     */
    public Glasses inRange() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        shadowOf(adapter.getBluetoothLeScanner())
            .addScanResult(new ScanResult(device, record, -58, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** Flags, complete local name, and manufacturer data whose first two bytes give the model (product id). */
    private byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.writeBytes(nameBytes);
        out.write(3);
        out.write(0xFF);
        out.write(productId == 11 ? 0xF4 : 0xFA);
        out.write(0xFF);
        return out.toByteArray();
    }

    /** A characteristic the app writes to; each write is one packet for the glasses. */
    private static final class Inbox extends BluetoothGattCharacteristic {
        private final Consumer<byte[]> packets;

        Inbox(UUID uuid, Consumer<byte[]> packets) {
            super(uuid, PROPERTY_WRITE | PROPERTY_WRITE_NO_RESPONSE, PERMISSION_WRITE);
            this.packets = packets;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean setValue(byte[] value) {
            packets.accept(value.clone());
            return super.setValue(value);
        }
    }

    private static BluetoothGattCharacteristic outbox(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCC,
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private void accept(BluetoothGatt connection) {
        gatt = connection;
        frame = null;
        BluetoothGattService main = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = outbox(NOTIFY);
        main.addCharacteristic(new Inbox(WRITE, this::onPacket));
        main.addCharacteristic(notify);
        BluetoothGattService fota = new BluetoothGattService(FOTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        fotaNotify = outbox(FOTA_NOTIFY);
        fota.addCharacteristic(new Inbox(FOTA_WRITE, this::onFirmwarePacket));
        fota.addCharacteristic(fotaNotify);
        BluetoothGattService files = new BluetoothGattService(FILE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        fileNotify = outbox(FILE_NOTIFY);
        files.addCharacteristic(new Inbox(FILE_WRITE, this::onFilePacket));
        files.addCharacteristic(fileNotify);
        shadowOf(connection).addDiscoverableService(main);
        shadowOf(connection).addDiscoverableService(fota);
        shadowOf(connection).addDiscoverableService(files);
        shadowOf(connection).allowCharacteristicNotification(notify);
        shadowOf(connection).allowCharacteristicNotification(fotaNotify);
        shadowOf(connection).allowCharacteristicNotification(fileNotify);
        air.post(() -> shadowOf(connection).notifyConnection(mac));
    }

    // ---------------------------------------------------------------- frames in

    private void onPacket(byte[] packet) {
        if (frame == null) {
            int head = packet[0] & 0xFF;
            if (head == 0xE5 || head == 0xE6) {
                received.add(packet);
                onPicturePacket(packet);
                return;
            }
            // only 0xAB and 0xEA open a frame; a stray packet between frames is dropped
            if ((head != 0xAB && head != 0xEA) || packet.length < 3) {
                return;
            }
            frame = new byte[(((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF)) + 3];
            filled = Math.min(packet.length, frame.length);
            System.arraycopy(packet, 0, frame, 0, filled);
        } else {
            int count = Math.min(packet.length - 1, frame.length - filled);
            System.arraycopy(packet, 1, frame, filled, count);
            filled += count;
        }
        if (filled == frame.length) {
            byte[] complete = frame;
            frame = null;
            received.add(complete);
            answer(complete);
            for (Consumer<byte[]> hook : orderHooks) {
                hook.accept(complete);
            }
        }
    }

    private void answer(byte[] f) {
        if (f.length < 5) {
            return;
        }
        if ((f[0] & 0xFF) == 0xAB) {
            answerV1(f[4] & 0xFF, f);
        } else if (f.length >= 6) {
            answerV2(f[4] & 0xFF, f[5] & 0xFF, f);
        }
    }

    private void answerV1(int cmd, byte[] f) {
        switch (cmd) {
            case 0x20:
                // pairing type: platform 3 (worn), classic BT closed, features: file transfer (0x20), device type 4
                // (glasses), OTA type 0
                send(v1(0x20, 3, 0, 0x20, 4, 0));
                break;
            case 0xE0:
                // state 0 (new) or 1 (known) asks to connect; 2 tells the glasses they are unbound
                if (f.length > 6 && f[6] == 2) {
                    break;
                }
                send(v1(0xE0, 0));
                send(deviceInfo());
                send(v1(0x91, 0, battery));
                send(v2(0x34, 0x03, volume));
                send(v2(0x34, 0x07, worn ? 1 : 0));
                break;
            case 0xCB:
                if (licence != null) {
                    byte[] reply = new byte[5 + licence.length];
                    reply[0] = (byte) 0xAB;
                    reply[2] = (byte) (reply.length - 3);
                    reply[3] = (byte) 0xFF;
                    reply[4] = (byte) 0xCB;
                    System.arraycopy(licence, 0, reply, 5, licence.length);
                    send(reply);
                }
                break;
            case 0xAA:
                send(v1(0xAA, sn.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 0xA7:
                // the MTU the glasses take (512) and their firmware's major version
                send(v1(0xA7, 0x02, 0x00, FIRMWARE_MAJOR));
                break;
            default:
                break;
        }
    }

    private void answerV2(int group, int sub, byte[] f) {
        if (group == 0x34 && sub == 0x03 && f.length > 6) {
            volume = f[6] & 0xFF;
            send(v2(0x34, 0x03, volume));
        } else if (group == 0x34 && sub == 0x0A && f.length > 6) {
            if (f[6] == 1 && f.length > 7) {
                wearSwitch = f[7];
            }
            send(v2(0x34, 0x0A, wearSwitch));
        } else if (group == 0x34 && sub == 0x0C && f.length > 6) {
            if (f[6] == 1 && f.length > 7) {
                touchSwitch = f[7];
            }
            send(v2(0x34, 0x0C, touchSwitch));
        } else if (group == 0x34 && sub == 0x08 && f.length > 7) {
            // a music download (0) or delete (1) on their Music folder starts (0) or ends (1): the glasses are ready
            // (result 0) and hand it on to their Wi-Fi side
            send(v2(0x34, 0x08, f[6], f[7], 0));
        } else if (group == 0x34 && sub == 0x10 && f.length > 7) {
            // mode 0 asks for the auto shutdown time, any other mode sets it
            if (f[6] != 0) {
                autoShutdown = f[7] & 0xFF;
            }
            send(v2(0x34, 0x10, autoShutdown));
        } else if (group == 0x34 && sub == 0x05 && f.length > 6) {
            // how many files the glasses hold to sync: type 0 photos and videos, 1 recordings; a 4-byte count
            int count = f[6] == 0 ? files("Pictures") + files("Videos") : files("Audio");
            send(v2(0x34, 0x05, f[6], count >>> 24, count >>> 16, count >>> 8, count));
        } else if (group == 0x33 && sub == 0x09) {
            send(v2(0x33, 0x09, networks.size()));
            for (int i = 0; i < networks.size(); i++) {
                Network network = networks.get(i);
                byte[] ssid = network.ssid.getBytes(StandardCharsets.UTF_8);
                send(v2(0x33, 0x0A, concat(new byte[] {(byte) i, (byte) network.rssi,
                    (byte) (network.password.isEmpty() ? 0 : 1), (byte) ssid.length}, ssid)));
            }
        } else if (group == 0x33 && sub == 0x03) {
            send(wifiState());
        } else if (group == 0x33 && sub == 0x01) {
            String[] credentials = lengthPrefixed(f, 6, 2);
            send(v2(0x33, 0x01, join(credentials[0], credentials[1])));
        } else if (group == 0x33 && sub == 0x02) {
            String ssid = lengthPrefixed(f, 6, 1)[0];
            if (joined != null && joined.ssid.equals(ssid)) {
                joined = null;
            }
            send(v2(0x33, 0x02, 0));
        } else if (group == 0x3A && sub == 0x01) {
            send(v2(0x3A, 0x01, btConnected ? 1 : 0));
        } else if (group == 0x3A && sub == 0x02) {
            // reconnect classic BT (audio) to the phone
            btConnected = true;
            send(v2(0x3A, 0x01, 1));
        } else if (group == 0x36 && sub == 0x01 && f.length >= 20) {
            schedule(f);
        } else if (group == 0x33 && sub == 0x0F) {
            // P2P on: the glasses tell their P2P device name (state 0, length, name) and can be found
            ShadowWifiP2p.appear(p2p);
            byte[] p2pName = p2p.name.getBytes(StandardCharsets.UTF_8);
            send(v2(0x33, 0x0F, concat(new byte[] {0, (byte) p2pName.length}, p2pName)));
        } else if (group == 0x33 && sub == 0x10) {
            ShadowWifiP2p.vanish(p2p);
            send(v2(0x33, 0x10, 0));
        } else if (group == 0x3C && sub == 0x01 && f.length > 6) {
            // the assistant is ready (0): the glasses open their microphone's stream for what the wearer says;
            // not ready (1), busy (2, 3): what was said is dropped
            if (f[6] == 0) {
                open(1, speech, SystemClock.uptimeMillis() - (long) GlassesMicrophone.FRAME_MS * speech.size());
            }
            speech = new ArrayList<>();
        } else if (group == 0x02 && sub == 0x02) {
            // OTA asked for: the glasses switch to OTA mode, tell their state, and allow the push
            otaMode = true;
            firmware.reset();
            send(deviceInfo());
            send(v2(0x02, 0x02, 0));
        }
    }

    /**
     * The glasses as a Wi-Fi Direct device: named after the glasses, with the BLE MAC as a locally administered
     * address. Asked to connect, they own the group (the app asks for none of it) at their Wi-Fi side's address, and
     * serve their camera there as RTSP (vs0 on port 554, 16:9, main stream type 0). Robolectric's MediaPlayer plays
     * no network stream: the glasses make their stream known to it as media, live (no end within any run).
     */
    private final class P2p implements ShadowWifiP2p.Peer {
        final String name = Glasses.this.name + "-" + mac.replace(":", "").substring(8);
        private final WifiP2pDevice device = new WifiP2pDevice();

        P2p() {
            device.deviceName = name;
            device.deviceAddress = String.format("%02x", Integer.parseInt(mac.substring(0, 2), 16) | 0x02)
                + mac.substring(2).toLowerCase();
        }

        @Override
        public WifiP2pDevice device() {
            return device;
        }

        @Override
        public InetAddress join(WifiP2pConfig config) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtsp://" + GlassesWifi.HOST
                + ":554/vs0?aspect_ratio=16_9&type=0"), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
            try {
                return InetAddress.getByName(GlassesWifi.HOST);
            } catch (UnknownHostException e) {
                return null;
            }
        }
    }

    /** op (1 add, 2 change, 3 delete), 8-byte id, 4-byte time, content length, content; answered with state and id. */
    private void schedule(byte[] f) {
        send(v2(0x36, 0x01, concat(new byte[] {0}, Arrays.copyOfRange(f, 7, 15))));
    }

    private static int files(String folder) {
        File[] files = new File(GlassesWifi.root(), folder).listFiles();
        return files == null ? 0 : files.length;
    }

    /** 0 joined, 3 wrong password, 1 network not in range. */
    private int join(String ssid, String password) {
        for (Network network : networks) {
            if (network.ssid.equals(ssid)) {
                if (!network.password.equals(password)) {
                    return 3;
                }
                joined = network;
                return 0;
            }
        }
        return 1;
    }

    private byte[] wifiState() {
        if (joined == null) {
            return v2(0x33, 0x03, 0);
        }
        byte[] ssid = joined.ssid.getBytes(StandardCharsets.UTF_8);
        byte[] password = joined.password.getBytes(StandardCharsets.UTF_8);
        return v2(0x33, 0x03, concat(new byte[] {1, (byte) ssid.length}, ssid, new byte[] {(byte) password.length},
            password));
    }

    /** Firmware version, product code, flags (bit 1 licence, bit 2 OTA mode). */
    private byte[] deviceInfo() {
        int flags = (licence != null ? 0x02 : 0) | (otaMode ? 0x04 : 0);
        return v1(0x92, FIRMWARE_MAJOR, FIRMWARE_MINOR, productId, 0, 0, flags, 0, 0, 0, 0, 0, 0, 0);
    }

    // ---------------------------------------------------------------- firmware over GATT

    /** Each packet is stored, then reported with status 0 (stored). */
    private void onFirmwarePacket(byte[] packet) {
        if (!otaMode) {
            return;
        }
        firmware.writeBytes(packet);
        air.postDelayed(() -> notifyPacket(fotaNotify, new byte[] {0}), FLASH_WRITE_MS);
    }

    /**
     * A file the app pushes. Its head (A0, four zero bytes, length and CRC of the rest: file kind, then name and type
     * each after a length byte, size in 4 bytes, CRC) is answered B0 00 00 00 (accepted). Then come blocks, each cut
     * into packets (A1, block and packet index; the first packet also carries the block's size and CRC); each whole
     * block is answered B1, its index and 0 (stored, send the next), the last one with 3 (the file is complete). The
     * glasses keep the file in the folder for its type, the OTA types (ota_*) in their OTA folder.
     */
    private void onFilePacket(byte[] packet) {
        if ((packet[0] & 0xFF) == 0xA3 && packet.length > 5) {
            control(ByteBuffer.wrap(packet, 1, 4).getInt(), packet[5]);
        } else if ((packet[0] & 0xFF) == 0xA0 && packet.length > 11) {
            int name = packet[10] & 0xFF;
            int type = packet[11 + name] & 0xFF;
            String kind = new String(packet, 12 + name, type, StandardCharsets.UTF_8);
            incomingFile = new File(GlassesWifi.root(), (kind.startsWith("ota_") ? "OTA" : kind) + "/"
                + new String(packet, 11, name, StandardCharsets.UTF_8));
            incomingLength = ByteBuffer.wrap(packet, 12 + name + type, 4).getInt() & 0xFFFFFFFFL;
            incoming.reset();
            air.post(() -> notifyPacket(fileNotify, new byte[] {(byte) 0xB0, 0, 0, 0}));
        } else if ((packet[0] & 0xFF) == 0xA1 && packet.length > 5 && incomingFile != null) {
            boolean first = packet[3] == 0 && packet[4] == 0;
            if (first) {
                blockSize = ((packet[5] & 0xFF) << 8) | (packet[6] & 0xFF);
                block.reset();
            }
            block.write(packet, first ? 9 : 5, packet.length - (first ? 9 : 5));
            if (block.size() < blockSize) {
                return;
            }
            incoming.writeBytes(block.toByteArray());
            byte status = 0;
            if (incoming.size() >= incomingLength) {
                try {
                    incomingFile.getParentFile().mkdirs();
                    Files.write(incomingFile.toPath(), incoming.toByteArray());
                    status = 3;
                } catch (IOException e) {
                    status = 2;
                }
            }
            byte[] reply = {(byte) 0xB1, packet[1], packet[2], status};
            air.post(() -> notifyPacket(fileNotify, reply));
        }
    }

    // ---------------------------------------------------------------- the microphone's stream

    /**
     * A stream the glasses send on the file transfer: its id, its type, the Opus packets still to send, when its audio
     * began (uptime) and how many of its packets went.
     */
    private static final class Stream {
        final int id;
        final int type;
        final List<byte[]> packets;
        final long began;
        int index;
        int sent;

        Stream(int id, int type, List<byte[]> packets, long began) {
            this.id = id;
            this.type = type;
            this.packets = new ArrayList<>(packets);
            this.began = began;
        }

        /** When the next Opus packet has been heard whole (uptime). */
        long due() {
            return began + (long) GlassesMicrophone.FRAME_MS * (sent + 1);
        }
    }

    /** Audio frames the glasses put in one stream packet (100 ms). */
    private static final int FRAMES_PER_PACKET = 5;

    /**
     * Opens a stream of audio that began at began (uptime): A2, its id, type, the length of each audio packet, and its
     * size (0: live, not known), sent once the app listens on the file transfer (it subscribes a while after
     * connecting).
     */
    private void open(int type, List<byte[]> packets, long began) {
        stream = new Stream(++streamIds, type, packets, began);
        ByteBuffer head = ByteBuffer.allocate(13).put((byte) 0xA2).putInt(stream.id).putShort((short) type)
            .putShort((short) GlassesMicrophone.PACKET).putInt(0);
        BluetoothGatt connection = gatt;
        air.post(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                byte[] subscribed = fileNotify.getDescriptor(CCC).getValue();
                if (subscribed == null || subscribed.length == 0 || subscribed[0] == 0) {
                    if (connection == gatt && shadowOf(connection).isConnected()) {
                        air.postDelayed(this, 100);
                    }
                    return;
                }
                notifyPacket(fileNotify, head.array());
            }
        });
    }

    /**
     * The app's stream control (A3, stream id, control): 1 takes the stream and 4 or 6 resume it: the glasses send
     * the audio they hold (3, a pause, finds it sent); 2 and 5 end it.
     */
    private void control(int id, int ctrl) {
        Stream current = stream;
        if (current == null || current.id != id) {
            return;
        }
        if (ctrl == 1 || ctrl == 4 || ctrl == 6) {
            air.post(() -> flush(current));
        } else if (ctrl == 2 || ctrl == 5) {
            stream = null;
        }
    }

    /**
     * Sends the audio already heard as fast as the link takes it, up to 100 ms a packet (A4, stream id, index, status
     * 0, the Opus packets), then each Opus packet once its 20 ms have been heard; a call's stream then ends.
     */
    private void flush(Stream current) {
        while (stream == current && !current.packets.isEmpty() && SystemClock.uptimeMillis() >= current.due()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int i = 0; i < FRAMES_PER_PACKET && !current.packets.isEmpty()
                && SystemClock.uptimeMillis() >= current.due(); i++) {
                data.writeBytes(current.packets.remove(0));
                current.sent++;
            }
            notifyPacket(fileNotify, streamPacket(current, 0, data.toByteArray()));
        }
        if (stream == current && !current.packets.isEmpty()) {
            air.postAtTime(() -> flush(current), current.due());
        } else if (stream == current && current.type == 16) {
            end(current);
        }
    }

    /** A call's stream ends with status 1 and no audio, then the glasses tell the call ended. */
    private void end(Stream current) {
        stream = null;
        notifyPacket(fileNotify, streamPacket(current, 1, new byte[0]));
        send(v2(0x40, 0x01, 0));
    }

    private static byte[] streamPacket(Stream current, int status, byte[] data) {
        return ByteBuffer.allocate(8 + data.length).put((byte) 0xA4).putInt(current.id)
            .putShort((short) current.index++).put((byte) status).put(data).array();
    }

    // ---------------------------------------------------------------- the code picture

    /**
     * The code picture (E5 head: block size, block index, CRC of the block, status 1 on the last block, the
     * picture's size; then E6 packets: length, packet index, data). Each whole block is checked against its CRC and
     * answered E5, 3 (the bytes after this one), the block index and the result: 0 with the next index (send it), 1
     * (the picture is whole; the glasses keep it), 2 (the block's CRC is wrong).
     */
    private void onPicturePacket(byte[] packet) {
        if ((packet[0] & 0xFF) == 0xE5 && packet.length >= 12) {
            if (((packet[3] & 0xFF) << 8 | (packet[4] & 0xFF)) == 0) {
                picture.reset();
            }
            pictureHead = packet;
            pictureBlock.reset();
            return;
        }
        if ((packet[0] & 0xFF) != 0xE6 || pictureHead == null || packet.length < 5) {
            return;
        }
        pictureBlock.write(packet, 5, packet.length - 5);
        int blockSize = (pictureHead[1] & 0xFF) << 8 | (pictureHead[2] & 0xFF);
        if (pictureBlock.size() < blockSize) {
            return;
        }
        int index = (pictureHead[3] & 0xFF) << 8 | (pictureHead[4] & 0xFF);
        int crc = (pictureHead[5] & 0xFF) << 8 | (pictureHead[6] & 0xFF);
        boolean last = pictureHead[7] == 1;
        byte[] block = pictureBlock.toByteArray();
        pictureHead = null;
        int result;
        if (crc16(block) != crc) {
            result = 2;
        } else {
            picture.writeBytes(block);
            result = last ? 1 : 0;
            if (last) {
                codePicture = picture.toByteArray();
            }
        }
        int next = result == 0 ? index + 1 : index;
        send(new byte[] {(byte) 0xE5, 3, (byte) (next >> 8), (byte) next, (byte) result});
    }

    /** CRC-16/CCITT-FALSE. */
    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    // ---------------------------------------------------------------- frames out

    /** Sends a frame to the app on the notify characteristic, cut into packets the way the app joins them. */
    public void send(byte[] out) {
        air.post(() -> {
            int first = Math.min(PACKET, out.length);
            notifyPacket(notify, Arrays.copyOfRange(out, 0, first));
            int index = 0;
            for (int at = first; at < out.length; at += PACKET - 1) {
                byte[] packet = new byte[Math.min(PACKET - 1, out.length - at) + 1];
                packet[0] = (byte) index++;
                System.arraycopy(out, at, packet, 1, packet.length - 1);
                notifyPacket(notify, packet);
            }
        });
    }

    private void notifyPacket(BluetoothGattCharacteristic characteristic, byte[] packet) {
        BluetoothGatt connection = gatt;
        if (connection == null || !shadowOf(connection).isConnected()) {
            return;
        }
        shadowOf(connection).getGattCallback().onCharacteristicChanged(connection, characteristic, packet);
    }

    private static byte[] v1(int cmd, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return v1(cmd, bytes);
    }

    /** AB lenHi lenLo FF cmd 80 payload, len counting from the byte after it. */
    private static byte[] v1(int cmd, byte[] payload) {
        return framed(concat(new byte[] {(byte) 0xAB, 0, 0, (byte) 0xFF, (byte) cmd, (byte) 0x80}, payload));
    }

    private static byte[] v2(int group, int sub, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return v2(group, sub, bytes);
    }

    /** EA lenHi lenLo 00 group sub payload. */
    private static byte[] v2(int group, int sub, byte[] payload) {
        return framed(concat(new byte[] {(byte) 0xEA, 0, 0, 0, (byte) group, (byte) sub}, payload));
    }

    private static byte[] framed(byte[] f) {
        f[1] = (byte) ((f.length - 3) >> 8);
        f[2] = (byte) (f.length - 3);
        return f;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** count strings, each a length byte and its UTF-8 bytes, from offset on. */
    private static String[] lengthPrefixed(byte[] f, int offset, int count) {
        String[] values = new String[count];
        int at = offset;
        for (int i = 0; i < count; i++) {
            int length = at < f.length ? f[at++] & 0xFF : 0;
            length = Math.min(length, f.length - at);
            values[i] = new String(f, at, length, StandardCharsets.UTF_8);
            at += length;
        }
        return values;
    }
}
