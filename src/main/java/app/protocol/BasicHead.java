package app.protocol;

import java.nio.ByteBuffer;

/**
 * Header of one stream packet, 12 bytes big-endian: frame sequence (int32), index of this packet
 * in the frame (uint16), number of packets in the frame (uint16), frame type (uint16) and the
 * length of the data that follows (uint16).
 */
public class BasicHead {
    public static final int SIZE = 12;

    private final int sequence;
    private final int index;
    private final int count;
    private final int frameType;
    private final int length;

    public BasicHead(int sequence, int index, int count, int frameType, int length) {
        this.sequence = sequence;
        this.index = index;
        this.count = count;
        this.frameType = frameType;
        this.length = length;
    }

    /**
     * Reads a header at offset; the caller makes sure SIZE bytes are there.
     */
    public static BasicHead read(byte[] bytes, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, SIZE);
        int sequence = buffer.getInt();
        int index = buffer.getShort() & 0xFFFF;
        int count = buffer.getShort() & 0xFFFF;
        int frameType = buffer.getShort() & 0xFFFF;
        int length = buffer.getShort() & 0xFFFF;
        return new BasicHead(sequence, index, count, frameType, length);
    }

    public void write(ByteBuffer buffer) {
        buffer.putInt(sequence);
        buffer.putShort((short) index);
        buffer.putShort((short) count);
        buffer.putShort((short) frameType);
        buffer.putShort((short) length);
    }

    public int getSequence() {
        return sequence;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "BasicHead{sequence=" + sequence + ", index=" + index + ", count=" + count
                + ", frameType=" + frameType + ", length=" + length + "}";
    }
}
