package app.frame;

import app.protocol.BasicHead;

import java.util.List;

/**
 * The data of one stream packet with its header, as a piece of a frame.
 */
public class DataChunk {
    private final byte[] data;
    private final BasicHead head;

    public DataChunk(byte[] data, BasicHead head) {
        this.data = data;
        this.head = head;
    }

    public int getSequence() {
        return head.getSequence();
    }

    public int getIndex() {
        return head.getIndex();
    }

    public int getCount() {
        return head.getCount();
    }

    public int getFrameType() {
        return head.getFrameType();
    }

    /**
     * The chunk with the highest index of its frame.
     */
    public boolean isLast() {
        return head.getIndex() == head.getCount() - 1;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return data == null ? 0 : data.length;
    }

    /**
     * Orders chunks by their index in the frame.
     */
    public static int compare(DataChunk a, DataChunk b) {
        return Integer.compare(a.getIndex(), b.getIndex());
    }

    public static int totalLength(List chunks) {
        int total = 0;
        for (Object chunk : chunks) {
            total += ((DataChunk) chunk).getLength();
        }
        return total;
    }
}
