package app.protocol;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * One response frame of the command channel, 16-byte big-endian header then payload: opcode
 * (int32), sequence of this response among the command's responses (uint16), flags (uint16, bit 0
 * set on the command's last response), result code (int32) and payload length (int32).
 */
public class Response {
    public static final int HEADER_SIZE = 16;
    public static final int FLAG_COMPLETE = 1;

    private final int opcode;
    private final int sequence;
    private final int flags;
    private final int resultCode;
    private final byte[] payload;

    public Response(int opcode, int sequence, int flags, int resultCode, byte[] payload) {
        this.opcode = opcode;
        this.sequence = sequence;
        this.flags = flags;
        this.resultCode = resultCode;
        this.payload = payload;
    }

    /**
     * Appends every whole response in remain followed by bytes to frames and returns the bytes of
     * an unfinished one, to be passed back as remain with the next read.
     */
    public static byte[] parse(List frames, byte[] remain, byte[] bytes) {
        byte[] all = new byte[remain.length + bytes.length];
        System.arraycopy(remain, 0, all, 0, remain.length);
        System.arraycopy(bytes, 0, all, remain.length, bytes.length);

        int pos = 0;
        while (all.length - pos >= HEADER_SIZE) {
            ByteBuffer head = ByteBuffer.wrap(all, pos, HEADER_SIZE);
            int opcode = head.getInt();
            int sequence = head.getShort() & 0xFFFF;
            int flags = head.getShort() & 0xFFFF;
            int resultCode = head.getInt();
            int length = head.getInt();
            if (length < 0 || all.length - pos - HEADER_SIZE < length) {
                break;
            }
            byte[] payload = new byte[length];
            System.arraycopy(all, pos + HEADER_SIZE, payload, 0, length);
            frames.add(new Response(opcode, sequence, flags, resultCode, payload));
            pos += HEADER_SIZE + length;
        }

        byte[] tail = new byte[all.length - pos];
        System.arraycopy(all, pos, tail, 0, tail.length);
        return tail;
    }

    /**
     * The frame's bytes as parse reads them.
     */
    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payload.length);
        buffer.putInt(opcode);
        buffer.putShort((short) sequence);
        buffer.putShort((short) flags);
        buffer.putInt(resultCode);
        buffer.putInt(payload.length);
        buffer.put(payload);
        return buffer.array();
    }

    public int getOpcode() {
        return opcode;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isComplete() {
        return (flags & FLAG_COMPLETE) != 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Response{opcode=" + opcode + ", sequence=" + sequence + ", complete=" + isComplete()
                + ", resultCode=" + resultCode + ", length=" + payload.length + "}";
    }
}
