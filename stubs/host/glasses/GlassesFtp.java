// Stand-in for the glasses' FTP peer on their Wi-Fi side (port 21 of the glasses, user bk7258): Apache FtpServer
// serving the glasses' folders /Pictures /Videos /Audio /Music /OTA from a directory of this machine, on loopback.
// The media it holds it makes itself: a photo (JPEG), a short clip (H.264 in MP4) and a voice note (WAV), each named
// by the time it was made (yyyyMMddHHmmss).
package host.glasses;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.jcodec.api.SequenceEncoder;

final class GlassesFtp {

    /** The port and account the app's FTP client uses (commons-net's default port). */
    static final int PORT = 21;
    static final String USER = "bk7258";
    static final String PASSWORD = "<FTP_PASSWORD>";

    static final String[] FOLDERS = {"Pictures", "Videos", "Audio", "Music", "OTA"};

    private GlassesFtp() {
    }

    /**
     * Serves root through the test run's own class loader, outside every sandbox: Robolectric closes the class loader
     * of a sandbox it drops, and a server living in one could then no longer load the classes it serves with.
     */
    static void serveOutsideSandboxes(File root) throws Exception {
        Method serve = Class.forName(GlassesFtp.class.getName(), true, ClassLoader.getSystemClassLoader())
                .getDeclaredMethod("serve", File.class);
        serve.setAccessible(true);
        try {
            serve.invoke(null, root);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Serves root on loopback port 21. */
    static FtpServer serve(File root) throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(GlassesWifi.HOST);
        listener.setPort(PORT);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress(GlassesWifi.HOST);
        data.setPassiveExternalAddress(GlassesWifi.HOST);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        serverFactory.addListener("default", listener.createListener());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        userManager.save(user);
        serverFactory.setUserManager(userManager);

        FtpServer server = serverFactory.createServer();
        server.start();
        return server;
    }

    /** Lays out the glasses' folders under root and records the media the glasses hold, unless they hold some. */
    static void prepare(File root) throws IOException {
        for (String folder : FOLDERS) {
            Files.createDirectories(new File(root, folder).toPath());
        }
        for (String folder : new String[] {"Pictures", "Videos", "Audio"}) {
            if (new File(root, folder).list().length > 0) {
                return;
            }
        }
        // named by the time they were made, yyyyMMddHHmmss
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Files.write(new File(root, "Pictures/" + now + ".jpg").toPath(), GlassesWifi.jpeg(640, 480, 0));
        writeClip(new File(root, "Videos/" + now + ".mp4"), 320, 240, 10);
        Files.write(new File(root, "Audio/" + now + ".wav").toPath(), wav(16000, 1));
    }

    /** A clip of frames of the moving test pattern, H.264 in MP4, 10 frames a second. */
    private static void writeClip(File file, int width, int height, int frames) throws IOException {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        for (int i = 0; i < frames; i++) {
            encoder.encodeNativeFrame(GlassesWifi.picture(width, height, i, true));
        }
        encoder.finish();
    }

    /** A mono 16-bit PCM WAV of a 440 Hz tone. */
    private static byte[] wav(int sampleRate, int seconds) {
        int samples = sampleRate * seconds;
        ByteBuffer out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            out.putShort((short) (Math.sin(2 * Math.PI * 440 * i / sampleRate) * 8000));
        }
        return out.array();
    }

    /**
     * Whether the OTA folder holds the named files and the CRC-16/CCITT-FALSE of their contents, in the listed
     * order, is crc: what the glasses check before they install.
     */
    static boolean otaComplete(File root, List<String> names, int crc) {
        int value = 0xFFFF;
        for (String name : names) {
            File file = new File(root, "OTA/" + name);
            if (!file.isFile()) {
                return false;
            }
            try {
                for (byte b : Files.readAllBytes(file.toPath())) {
                    value ^= (b & 0xFF) << 8;
                    for (int bit = 0; bit < 8; bit++) {
                        value = (value & 0x8000) != 0 ? ((value << 1) ^ 0x1021) & 0xFFFF : (value << 1) & 0xFFFF;
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
        return value == crc;
    }
}
