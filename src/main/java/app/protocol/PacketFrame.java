package app.protocol;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * One stream packet: a BasicHead and the data it announces.
 */
public class PacketFrame {
    private final BasicHead basicHead;
    private final byte[] data;

    public PacketFrame(BasicHead basicHead, byte[] data) {
        this.basicHead = basicHead;
        this.data = data;
    }

    /**
     * Appends every whole packet found in remain followed by bytes to frames, and returns the
     * bytes of an unfinished packet, to be passed back as remain with the next read.
     */
    public static byte[] parse(List frames, byte[] remain, byte[] bytes) {
        byte[] all = new byte[remain.length + bytes.length];
        System.arraycopy(remain, 0, all, 0, remain.length);
        System.arraycopy(bytes, 0, all, remain.length, bytes.length);

        int pos = 0;
        while (all.length - pos >= BasicHead.SIZE) {
            BasicHead head = BasicHead.read(all, pos);
            if (all.length - pos - BasicHead.SIZE < head.getLength()) {
                break;
            }
            byte[] data = new byte[head.getLength()];
            System.arraycopy(all, pos + BasicHead.SIZE, data, 0, data.length);
            frames.add(new PacketFrame(head, data));
            pos += BasicHead.SIZE + data.length;
        }

        byte[] tail = new byte[all.length - pos];
        System.arraycopy(all, pos, tail, 0, tail.length);
        return tail;
    }

    /**
     * The packet's bytes as parse reads them.
     */
    public byte[] pack() {
        ByteBuffer buffer = ByteBuffer.allocate(BasicHead.SIZE + data.length);
        basicHead.write(buffer);
        buffer.put(data);
        return buffer.array();
    }

    public BasicHead getBasicHead() {
        return basicHead;
    }

    public byte[] getData() {
        return data;
    }
}
