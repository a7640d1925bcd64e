// Stand-in for the glasses' Wi-Fi side, on this machine (loopback): while their UDP is open (the BLE order 33 08)
// they announce themselves to port 52110 as the LAN camera SDK's discovery reads it ({serviceName, cmd, img, aud,
// sn_code}), and they serve their camera (GlassesCamera) and their files over FTP (GlassesFtp). The FTP OTA is
// checked here: the file list the app sends over BLE (25 04) against what arrived in /OTA.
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
    private static List<String> otaNames = new ArrayList<>();
    private static int otaCrc = -1;

    private GlassesWifi() {
    }

    /**
     * Puts the glasses' Wi-Fi side up for the glasses with this BLE MAC: files and FTP, camera, and the
     * announcement, sent while their UDP is open.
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
                    GlassesFtp.prepare(root);
                    GlassesFtp.serve(root);
                    System.setProperty(ROOT_PROPERTY, root.getAbsolutePath());
                }
            }
            camera = new GlassesCamera();
        } catch (Exception e) {
            throw new IllegalStateException("the glasses' Wi-Fi side can't start", e);
        }
        Thread announcer = new Thread(GlassesWifi::announce, "glasses-udp-announce");
        announcer.setDaemon(true);
        announcer.start();
    }

    /** The BLE order 33 08: open (true) or close the glasses' UDP announcement. */
    public static void udp(boolean open) {
        udpOpen = open;
    }

    /** The directory that holds the glasses' FTP folders. */
    public static File root() {
        return new File(System.getProperty(ROOT_PROPERTY));
    }

    /** The BLE order 25 04: the names of the OTA files about to arrive over FTP and the CRC of their contents. */
    public static synchronized void otaFileList(List<String> names, int crc) {
        otaNames = new ArrayList<>(names);
        otaCrc = crc;
    }

    /** The BLE order 25 03 00 (transfer ended): whether the listed files arrived whole, so the update installs. */
    public static synchronized boolean otaReceived() {
        return !otaNames.isEmpty() && GlassesFtp.otaComplete(root(), otaNames, otaCrc);
    }

    private static void announce() {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(HOST))) {
            while (true) {
                if (udpOpen) {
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
