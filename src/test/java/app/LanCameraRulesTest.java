package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.command.CameraCommand;
import app.frame.DataChunk;
import app.media.ConnectListener;
import app.media.DiscoveredDevice;
import app.media.LanTcpService;
import app.media.SdpDiscoveryThread;
import app.net.CmdTcpChannel;
import app.net.TcpChannel;
import app.net.UdpChannel;
import app.protocol.BasicHead;
import app.protocol.PacketFrame;
import app.protocol.Response;

import com.telrolin.iot.smartsdk.core.video.ImageFrame;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the LAN camera rests on: frame assembly from packets, the command channel's matching
 * of responses to commands by opcode and its per-command timeout, stream packet framing over TCP
 * and service discovery. The channels talk to a server on the loopback address.
 */
public class LanCameraRulesTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private ServerSocket server;
    private final List<int[]> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, LOOPBACK);
        server.setSoTimeout(5000);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static DataChunk chunk(int sequence, int index, int count, String data) {
        byte[] bytes = data.getBytes(StandardCharsets.US_ASCII);
        return new DataChunk(bytes, new BasicHead(sequence, index, count, 1, bytes.length));
    }

    private static String ascii(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    // --- ImageFrame ---

    @Test
    public void imageFrameJoinsChunksInIndexOrderWhenTheLastArrives() {
        ImageFrame frame = new ImageFrame();
        assertEquals(2, frame.assemble(chunk(7, 1, 3, "bb")));
        assertEquals(2, frame.assemble(chunk(7, 0, 3, "a")));
        assertEquals(0, frame.assemble(chunk(7, 2, 3, "ccc")));
        assertEquals("abbccc", ascii(frame.getData()));
        assertEquals(7, frame.getSequence());
    }

    @Test
    public void imageFrameIsBrokenWhenAChunkIsMissing() {
        ImageFrame frame = new ImageFrame();
        assertEquals(2, frame.assemble(chunk(5, 0, 3, "a")));
        assertEquals(1, frame.assemble(chunk(5, 2, 3, "c")));
        assertNull(frame.getData());
        assertEquals("No.5 got: 2/3", frame.toString());
    }

    @Test
    public void imageFrameRejectsAChunkOfAnotherFrame() {
        ImageFrame frame = new ImageFrame();
        assertEquals(2, frame.assemble(chunk(5, 0, 2, "a")));
        assertEquals(1, frame.assemble(chunk(6, 1, 2, "b")));
        assertEquals(5, frame.getSequence());
    }

    // --- CmdTcpChannel ---

    private static int[] readRequest(DataInputStream in) throws Exception {
        int opcode = in.readInt();
        int session = in.readInt();
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new int[] {opcode, session, payload.length};
    }

    private static byte[] response(int opcode, int sequence, boolean complete, int result, String payload) {
        return new Response(opcode, sequence, complete ? Response.FLAG_COMPLETE : 0, result,
                payload.getBytes(StandardCharsets.US_ASCII)).toBytes();
    }

    private static List<String> payloads(CameraCommand command) {
        List<String> list = new ArrayList<>();
        for (Response response : command.eventList()) {
            list.add(ascii(response.getPayload()));
        }
        return list;
    }

    private boolean sawState(int state, int reason) {
        for (int[] s : states) {
            if (s[0] == state && s[1] == reason) {
                return true;
            }
        }
        return false;
    }

    private CmdTcpChannel connectCmdChannel() {
        CmdTcpChannel channel = new CmdTcpChannel(LOOPBACK.getHostAddress(), server.getLocalPort(),
                (newState, reason) -> states.add(new int[] {newState, reason}));
        channel.connect();
        return channel;
    }

    @Test
    public void cmdChannelMatchesResponsesToCommandsByOpcode() throws Exception {
        CmdTcpChannel channel = connectCmdChannel();
        try (Socket peer = server.accept()) {
            peer.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(peer.getInputStream());
            OutputStream out = peer.getOutputStream();

            CameraCommand camera = new CameraCommand(3);
            CameraCommand display = new CameraCommand(4);
            CameraCommand open = new CameraCommand(7, 9, new byte[16]);
            CountDownLatch completed = new CountDownLatch(3);
            List<Integer> order = Collections.synchronizedList(new ArrayList<>());
            AtomicReference<Integer> openResult = new AtomicReference<>();
            for (CameraCommand command : new CameraCommand[] {camera, display, open}) {
                command.setOnCompleteListener(c -> {
                    order.add(c.getOpcode());
                    completed.countDown();
                });
            }
            open.setOnResponse(r -> openResult.set(r.getResultCode()));
            channel.enqueue(camera);
            channel.enqueue(display);
            channel.enqueue(open);

            assertArrayEquals(new int[] {3, 0, 0}, readRequest(in));
            assertArrayEquals(new int[] {4, 0, 0}, readRequest(in));
            assertArrayEquals(new int[] {7, 9, 16}, readRequest(in));

            // Answered out of order, the camera check in two parts, the second in a later write.
            byte[] first = concat(response(4, 0, true, 0, "display"),
                    response(3, 0, false, 0, "cam-a"), response(7, 0, true, 2, ""));
            out.write(first);
            out.flush();
            long deadline = System.currentTimeMillis() + 3000;
            while (completed.getCount() > 1 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
            // The camera check stays pending through its partial response.
            assertEquals(1, completed.getCount());
            out.write(response(3, 1, true, 0, "cam-b"));
            out.flush();

            assertTrue(completed.await(3, TimeUnit.SECONDS));
            assertEquals(java.util.Arrays.asList(4, 7, 3), order);
            assertEquals(java.util.Arrays.asList("cam-a", "cam-b"), payloads(camera));
            assertEquals(Collections.singletonList("display"), payloads(display));
            assertEquals(Integer.valueOf(2), openResult.get());
            assertEquals(2, open.errorCode());
        } finally {
            channel.close();
        }
    }

    @Test
    public void cmdChannelHandlesAReplyThatFollowsAnEventInTheSameRead() throws Exception {
        CmdTcpChannel channel = connectCmdChannel();
        try (Socket peer = server.accept()) {
            peer.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(peer.getInputStream());
            OutputStream out = peer.getOutputStream();

            CameraCommand camera = new CameraCommand(3);
            CountDownLatch completed = new CountDownLatch(1);
            camera.setOnCompleteListener(c -> completed.countDown());
            channel.enqueue(camera);
            assertEquals(3, readRequest(in)[0]);

            // an event frame of the device (top byte set), then the reply, in one write
            out.write(concat(response(0xFF000001, 0, true, 0, "event"), response(3, 0, true, 0, "cam")));
            out.flush();

            assertTrue(completed.await(3, TimeUnit.SECONDS));
            assertEquals(Collections.singletonList("cam"), payloads(camera));
        } finally {
            channel.close();
        }
    }

    @Test
    public void cmdChannelReportsATimeoutOnlyForTheUnansweredCommand() throws Exception {
        CmdTcpChannel channel = connectCmdChannel();
        try (Socket peer = server.accept()) {
            peer.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(peer.getInputStream());
            OutputStream out = peer.getOutputStream();

            CameraCommand answered = new CameraCommand(3);
            CameraCommand unanswered = new CameraCommand(8, 9, null);
            channel.enqueue(answered);
            channel.enqueue(unanswered);
            long sent = System.nanoTime();
            assertEquals(3, readRequest(in)[0]);
            assertEquals(8, readRequest(in)[0]);
            out.write(response(3, 0, true, 0, ""));
            out.flush();

            while (!sawState(0, 3) && System.nanoTime() - sent < TimeUnit.SECONDS.toNanos(8)) {
                Thread.sleep(20);
            }
            long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - sent);
            assertTrue("no timeout reported", sawState(0, 3));
            assertTrue("timeout after " + elapsed + " ms", elapsed >= CameraCommand.TIMEOUT_MILLIS - 100);
            Thread.sleep(1500);
            int timeouts = 0;
            for (int[] s : states) {
                if (s[0] == 0 && s[1] == 3) {
                    timeouts++;
                }
            }
            assertEquals(1, timeouts);
        } finally {
            channel.close();
        }
    }

    @Test
    public void lanServiceSendsTheServiceNameOnceWhenConnected() throws Exception {
        DiscoveredDevice device = new DiscoveredDevice("cam", LOOPBACK.getHostAddress(), 52110,
                server.getLocalPort(), 7252, 7251);
        LanTcpService service = new LanTcpService(device, new ConnectListener() {
            @Override
            public void onCameraChecked() {
            }

            @Override
            public void onDisplayChecked() {
            }
        });
        service.connect();
        try (Socket peer = server.accept()) {
            peer.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(peer.getInputStream());

            // the service name (opcode 1, "cam") comes first, then the camera and display checks
            assertArrayEquals(new int[] {1, 0, 3}, readRequest(in));
            assertEquals(3, readRequest(in)[0]);
            assertEquals(4, readRequest(in)[0]);
            peer.getOutputStream().write(response(1, 0, true, 0, ""));

            // the answered name is not sent again
            peer.setSoTimeout(1000);
            try {
                in.readInt();
                fail("a request after the service name was answered");
            } catch (SocketTimeoutException expected) {
                // nothing more was sent
            }
        } finally {
            service.reset();
        }
    }

    // --- TcpChannel stream framing ---

    @Test
    public void tcpChannelDeliversWholePacketsAcrossSplitReads() throws Exception {
        List<PacketFrame> frames = new CopyOnWriteArrayList<>();
        TcpChannel channel = new TcpChannel(LOOPBACK.getHostAddress(), server.getLocalPort(),
                (newState, reason) -> states.add(new int[] {newState, reason}), frames::add);
        channel.connect();
        try (Socket peer = server.accept()) {
            byte[] one = new PacketFrame(new BasicHead(1, 0, 2, 1, 3), "abc".getBytes()).pack();
            byte[] two = new PacketFrame(new BasicHead(1, 1, 2, 1, 5000), new byte[5000]).pack();
            byte[] all = concat(one, two);
            OutputStream out = peer.getOutputStream();
            // split inside the first header and inside the second packet's data
            out.write(all, 0, 5);
            out.flush();
            Thread.sleep(100);
            out.write(all, 5, 2000);
            out.flush();
            Thread.sleep(100);
            out.write(all, 2005, all.length - 2005);
            out.flush();

            long deadline = System.currentTimeMillis() + 3000;
            while (frames.size() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(2, frames.size());
            assertEquals("abc", ascii(frames.get(0).getData()));
            assertEquals(1, frames.get(1).getBasicHead().getIndex());
            assertEquals(5000, frames.get(1).getData().length);
            ImageFrame frame = new ImageFrame();
            assertEquals(2, frame.assemble(new DataChunk(frames.get(0).getData(), frames.get(0).getBasicHead())));
            assertEquals(0, frame.assemble(new DataChunk(frames.get(1).getData(), frames.get(1).getBasicHead())));
            assertEquals(5003, frame.getData().length);
        } finally {
            channel.close();
        }
    }

    // --- UdpChannel ---

    @Test
    public void udpChannelListensOnItsPortAndDeliversPackets() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, LOOPBACK)) {
            port = probe.getLocalPort();
        }
        List<PacketFrame> frames = new CopyOnWriteArrayList<>();
        UdpChannel channel = new UdpChannel(LOOPBACK.getHostAddress(), port,
                (newState, reason) -> states.add(new int[] {newState, reason}), frames::add);
        channel.connect();
        try (DatagramSocket sender = new DatagramSocket(0, LOOPBACK)) {
            assertEquals(2, states.get(states.size() - 1)[0]);
            byte[] packet = new PacketFrame(new BasicHead(1, 0, 1, 1, 3), "abc".getBytes()).pack();
            sender.send(new DatagramPacket(packet, packet.length, LOOPBACK, port));
            for (int i = 0; i < 150 && frames.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("abc", ascii(frames.get(0).getData()));
        } finally {
            channel.close();
        }
    }

    // --- discovery ---

    @Test
    public void discoveryAcceptsOnlyTheAnnouncementWithTheWantedSerial() throws Exception {
        AtomicReference<DiscoveredDevice> found = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        SdpDiscoveryThread discovery = new SdpDiscoveryThread("SN-2", 10, device -> {
            found.set(device);
            done.countDown();
            return Unit.INSTANCE;
        });
        discovery.start();
        byte[] other = "{\"serviceName\":\"cam\",\"cmd\":\"7150\",\"img\":\"7151\",\"aud\":\"7152\",\"sn_code\":\"SN-1\"}"
                .getBytes(StandardCharsets.UTF_8);
        byte[] wanted = "{\"serviceName\":\"cam\",\"cmd\":\"7250\",\"img\":\"7251\",\"aud\":\"7252\",\"sn_code\":\"SN-2\"}"
                .getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket sender = new DatagramSocket(0, LOOPBACK)) {
            for (int i = 0; i < 50 && done.getCount() > 0; i++) {
                sender.send(new DatagramPacket(other, other.length, LOOPBACK, 52110));
                sender.send(new DatagramPacket(wanted, wanted.length, LOOPBACK, 52110));
                done.await(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            discovery.close();
        }
        DiscoveredDevice device = found.get();
        assertNotNull(device);
        assertTrue(device.isValid());
        assertEquals("cam", device.getName());
        assertEquals(LOOPBACK.getHostAddress(), device.ip());
        assertEquals(Integer.valueOf(7250), device.cmdPort());
        assertEquals(Integer.valueOf(7251), device.cameraPort());
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, pos, part.length);
            pos += part.length;
        }
        return all;
    }
}
