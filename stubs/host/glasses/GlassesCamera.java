// Stand-in for the glasses' camera service on their Wi-Fi side, as the LAN camera SDK's TCP channels speak to it:
// a command port (requests: opcode, session, length, payload; responses: opcode, sequence, flags, result, length,
// payload) and an image port that streams the opened preview as packets (sequence, index, count, type, length,
// data), H.264 (encoded with JCodec) or MJPEG, whichever the open command asks for.
package host.glasses;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Encoder;

final class GlassesCamera {

    private static final int OPEN = 7;
    private static final int CLOSE = 8;
    private static final int CHECK_CAMERA = 3;
    private static final int CHECK_DISPLAY = 4;
    private static final int CODEC_H264 = 0;
    private static final int CODEC_MJPEG = 2;
    private static final int PACKET_DATA = 1400;

    private final ServerSocket commands;
    private final ServerSocket images;
    private volatile Socket imageClient;
    private Thread stream;

    GlassesCamera() throws IOException {
        InetAddress host = InetAddress.getByName(GlassesWifi.HOST);
        commands = new ServerSocket(0, 4, host);
        images = new ServerSocket(0, 4, host);
        daemon("glasses-camera-commands", () -> {
            while (true) {
                Socket client = commands.accept();
                daemon("glasses-camera-command", () -> {
                    try {
                        serve(client);
                    } finally {
                        // the phone's session ended: the camera stops streaming
                        close();
                    }
                });
            }
        });
        daemon("glasses-camera-images", () -> {
            while (true) {
                imageClient = images.accept();
            }
        });
    }

    int commandPort() {
        return commands.getLocalPort();
    }

    int imagePort() {
        return images.getLocalPort();
    }

    private interface Loop {
        void run() throws Exception;
    }

    private static void daemon(String name, Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception ignored) {
                // the peer went away or the stream was closed
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        while (true) {
            int opcode = in.readInt();
            in.readInt(); // session id
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            switch (opcode) {
                case CHECK_CAMERA:
                    // The camera description is a fixed answer: every check reports the same
                    // 1280x720 DVP source offering H264 and MJPEG, whatever size is later opened,
                    // where a real camera service describes the sensor it actually has.
                    reply(out, opcode, 0, "{\"source\":\"DVP\",\"width\":1280,\"height\":720,\"codecs\":[\"H264\",\"MJPEG\"]}");
                    break;
                case CHECK_DISPLAY:
                    reply(out, opcode, 0, "");
                    break;
                case OPEN:
                    reply(out, opcode, open(ByteBuffer.wrap(payload)), "");
                    break;
                case CLOSE:
                    reply(out, opcode, close(), "");
                    break;
                default:
                    reply(out, opcode, 1, "");
            }
        }
    }

    /** One complete response. */
    private static synchronized void reply(OutputStream out, int opcode, int result, String payload) throws IOException {
        byte[] data = payload.getBytes("UTF-8");
        ByteBuffer frame = ByteBuffer.allocate(16 + data.length);
        frame.putInt(opcode).putShort((short) 0).putShort((short) 1).putInt(result).putInt(data.length).put(data);
        out.write(frame.array());
        out.flush();
    }

    /** 0 opened, 2 already open, 1 a codec these glasses don't stream. */
    private synchronized int open(ByteBuffer options) {
        if (stream != null) {
            return 2;
        }
        int width = options.getShort(0);
        int height = options.getShort(2);
        int codec = options.getShort(4);
        if ((codec != CODEC_H264 && codec != CODEC_MJPEG) || width <= 0 || height <= 0) {
            return 1;
        }
        Thread thread = new Thread(() -> stream(width, height, codec), "glasses-camera-stream");
        thread.setDaemon(true);
        stream = thread;
        thread.start();
        return 0;
    }

    private synchronized int close() {
        if (stream == null) {
            return 2;
        }
        stream.interrupt();
        stream = null;
        return 0;
    }

    /** About five frames a second of the moving test pattern to the image port's latest client, until closed. */
    private void stream(int width, int height, int codec) {
        H264Encoder encoder = H264Encoder.createH264Encoder();
        int sequence = 0;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                byte[] frame;
                boolean key;
                if (codec == CODEC_H264) {
                    org.jcodec.common.model.Picture picture = GlassesWifi.picture(width, height, sequence, false);
                    ByteBuffer buffer = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
                    org.jcodec.common.VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, buffer);
                    ByteBuffer data = encoded.getData();
                    frame = new byte[data.remaining()];
                    data.get(frame);
                    key = encoded.isKeyFrame();
                } else {
                    frame = GlassesWifi.jpeg(width, height, sequence);
                    key = true;
                }
                Socket client = imageClient;
                if (client != null) {
                    send(client.getOutputStream(), sequence, key, frame);
                }
                sequence++;
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                imageClient = null;
            }
        }
    }

    private static void send(OutputStream out, int sequence, boolean key, byte[] frame) throws IOException {
        int count = (frame.length + PACKET_DATA - 1) / PACKET_DATA;
        for (int index = 0; index < count; index++) {
            int offset = index * PACKET_DATA;
            int length = Math.min(PACKET_DATA, frame.length - offset);
            ByteBuffer packet = ByteBuffer.allocate(12 + length);
            packet.putInt(sequence).putShort((short) index).putShort((short) count)
                    .putShort((short) (key ? 1 : 0)).putShort((short) length).put(frame, offset, length);
            out.write(packet.array());
        }
        out.flush();
    }
}
