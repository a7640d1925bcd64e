// Stand-in for the glasses' Wi-Fi side, on this machine (loopback): while their UDP is open (the BLE order 33 08)
// they announce themselves to port 52110 as the LAN camera SDK's discovery reads it ({serviceName, cmd, img, aud,
// sn_code}), and they serve their camera (GlassesCamera) and their files over FTP (GlassesFtp). The BLE orders that
// concern this side (UDP on/off, the FTP OTA's start, file list and end) go to order(); the BLE side sends its answer.
package host.glasses;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public final class GlassesWifi {

    /** The glasses' address as the phone sees it: this machine. */
    static final String HOST = "127.0.0.1";
    /** The port the phone's discovery listens on. */
    static final int DISCOVERY_PORT = 52110;

    /**
     * The glasses' files, one directory for the whole JVM: each Robolectric sandbox loads its own copy of this class,
     * and port 21 can be served once.
     */
    private static final String ROOT_PROPERTY = "host.glasses.wifi.root";

    private static String sn;
    private static GlassesCamera camera;
    private static volatile boolean udpOpen;
    /** The OTA files the app listed (25 04) and the CRC of their contents. */
    private static List<String> otaNames = new ArrayList<>();
    private static int otaCrc = -1;

    private GlassesWifi() {
    }

    /**
     * Puts the glasses' Wi-Fi side up for the glasses with this BLE MAC: files and FTP, camera, and the
     * announcement, sent while their UDP is open. Each time, the glasses hold media (a photo, a clip, a voice note).
     */
    public static synchronized void start(String mac) {
        sn = mac.replace(":", "");
        if (camera != null) {
            return;
        }
        try {
            synchronized (System.getProperties()) {
                if (System.getProperty(ROOT_PROPERTY) == null) {
                    File root = Files.createTempDirectory("glasses-wifi").toFile();
                    try {
                        GlassesFtp.serveOutsideSandboxes(root);
                    } catch (Exception e) {
                        // port 21 is another process's (another run's glasses on this machine): the rest still runs,
                        // and only the FTP jobs miss these files
                        System.err.println("glasses: their FTP peer can't serve port 21: " + e.getMessage());
                    }
                    System.setProperty(ROOT_PROPERTY, root.getAbsolutePath());
                }
                // the glasses come in range holding media: what they made, or new media once a sync took it off them
                GlassesFtp.prepare(root());
            }
            camera = new GlassesCamera();
        } catch (Exception e) {
            throw new IllegalStateException("the glasses' Wi-Fi side can't start", e);
        }
        Thread announcer = new Thread(GlassesWifi::announce, "glasses-udp-announce");
        announcer.setDaemon(true);
        announcer.start();
    }

    /**
     * The glasses' Wi-Fi side as it takes the BLE orders that concern it (a whole 0xEA frame the app wrote); returns
     * the frame the glasses answer with over BLE, or null. 33 08 opens (0) or closes (1) the UDP announcement. The FTP
     * OTA: 25 01 starts it (answered 0: ready, the OTA folder emptied), 25 04 lists the files and the CRC of their
     * contents (answered 1: confirmed), 25 02 reports progress, 25 03 ends it: status 0 is answered 0 when the
     * listed files arrived whole over FTP, else 1; status 1 (the app gave up) is not answered.
     */
    public static synchronized byte[] order(byte[] frame) {
        if (frame.length < 7 || (frame[0] & 0xFF) != 0xEA) {
            return null;
        }
        int group = frame[4] & 0xFF;
        int sub = frame[5] & 0xFF;
        if (group == 0x33 && sub == 0x08) {
            udpOpen = frame[6] == 0;
        } else if (group == 0x25 && sub == 0x01) {
            File[] old = new File(root(), "OTA").listFiles();
            for (File file : old == null ? new File[0] : old) {
                file.delete();
            }
            otaNames = new ArrayList<>();
            return otaReply(0x01, 0);
        } else if (group == 0x25 && sub == 0x04 && frame.length >= 10) {
            int count = (frame[6] & 0xFF) << 8 | (frame[7] & 0xFF);
            otaCrc = (frame[8] & 0xFF) << 8 | (frame[9] & 0xFF);
            otaNames = new ArrayList<>();
            int at = 10;
            for (int i = 0; i < count && at < frame.length; i++) {
                int length = frame[at] & 0xFF;
                otaNames.add(new String(frame, at + 1, Math.min(length, frame.length - at - 1), StandardCharsets.UTF_8));
                at += 1 + length;
            }
            return otaReply(0x04, 1);
        } else if (group == 0x25 && sub == 0x03 && frame[6] == 0) {
            boolean whole = !otaNames.isEmpty() && GlassesFtp.otaComplete(root(), otaNames, otaCrc);
            return otaReply(0x03, whole ? 0 : 1);
        }
        return null;
    }

    private static byte[] otaReply(int sub, int status) {
        return new byte[] {(byte) 0xEA, 0x00, 0x04, (byte) 0xFF, 0x25, (byte) sub, (byte) status};
    }

    /** The directory that holds the glasses' FTP folders. */
    public static File root() {
        return new File(System.getProperty(ROOT_PROPERTY));
    }

    private static void announce() {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(HOST))) {
            while (true) {
                if (udpOpen) {
                    // aud 0: the glasses open no audio port, as the app never asks for one
                    String json = "{\"serviceName\":\"glasses-" + sn + "\",\"cmd\":" + camera.commandPort()
                            + ",\"img\":" + camera.imagePort() + ",\"aud\":0,\"sn_code\":\"" + sn + "\"}";
                    byte[] data = json.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(HOST), DISCOVERY_PORT));
                }
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException ignored) {
            // the JVM is ending
        }
    }

    /**
     * The camera's test pattern, a grey ramp with a bright bar moving with the frame, as a YUV 4:2:0 picture (what
     * the H.264 encoder takes) or, rgb, as an RGB one (what the MP4 writer takes).
     */
    static Picture picture(int width, int height, int frame, boolean rgb) {
        Picture picture = Picture.create(width, height, rgb ? ColorSpace.RGB : ColorSpace.YUV420J);
        byte[] plane = picture.getPlaneData(0);
        int samples = rgb ? 3 : 1;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                for (int s = 0; s < samples; s++) {
                    plane[(row * width + col) * samples + s] = (byte) (luma(col, width, frame) - 128);
                }
            }
        }
        return picture;
    }

    /** The same pattern as a JPEG. */
    static byte[] jpeg(int width, int height, int frame) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int v = luma(col, width, frame);
                image.setRGB(col, row, v << 16 | v << 8 | v);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static int luma(int col, int width, int frame) {
        int bar = (frame * 16) % width;
        return col >= bar && col < bar + 32 ? 235 : 16 + col * 200 / width;
    }
}
