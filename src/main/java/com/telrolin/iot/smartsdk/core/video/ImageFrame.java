/*
 * Collects the chunks of one video frame and joins them into a single byte array. Each assemble
 * call adds a chunk. Only the chunk flagged last triggers the count check, the sort and the copy.
 * The first chunk fixes the frame's sequence, and chunks from any other sequence are rejected. The
 * Parcelable form carries sequence, data, width, duration, flags and receivedCount, but not the
 * chunk list, frameType, timestamp or statusMessage.
 */
package com.telrolin.iot.smartsdk.core.video;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.Comparator;

import app.frame.DataChunk;

public class ImageFrame implements Parcelable {
    /**
     * An initial capacity of 800 means the list regrows only after more than 800 chunks have been
     * added.
     */
    private final ArrayList chunks = new ArrayList<>(500 + 300);
    private byte[] data = null;
    private int sequence = -1;
    private int frameType = 0;
    private long timestamp = 0;
    private int width = 0;
    private long duration = 0;
    private int flags = 0;
    private String statusMessage;
    private int receivedCount = 0;

    public static final Creator<ImageFrame> CREATOR = new Creator<ImageFrame>() {
        @Override
        public ImageFrame createFromParcel(Parcel in) {
            return new ImageFrame(in);
        }

        @Override
        public ImageFrame[] newArray(int size) {
            return new ImageFrame[size];
        }
    };
    private static void log(String text) {
        Logger log = Logger.instance;
        log.debug("ImageFrame", text);
    }

    /**
     * The first accepted chunk sets sequence. For example, after a chunk for sequence 7, a chunk
     * for 8 leaves the list unchanged and returns false.
     */
    private boolean addChunk(DataChunk chunk) {

        if (this.sequence == -1) {
            sequence = chunk.getSequence();
        } else if (sequence != chunk.getSequence()) {
            log("sequence not match " + sequence + " " + chunk.getSequence());
            return false;
        }
        chunks.add(chunk);
        receivedCount = chunks.size();
        return true;
    }

    private void sortChunks() {
        chunks.sort(new Comparator<DataChunk>() {
            @Override
            public int compare(DataChunk o1, DataChunk o2) {
                return DataChunk.compare(o1, o2);
            }
        });
    }

    /**
     * Return codes are 0 for data built, 1 for a rejected chunk or count mismatch, 2 for more
     * chunks expected, and 3 for an empty list. Example: with count 3 and chunk lengths 100, 100
     * and 40, adding the last-flagged chunk builds a 240-byte array.
     */
    public int assemble(DataChunk chunk) {
        if (!addChunk(chunk)) {
            return 1;
        }

        if (!chunk.isLast()) {
            return 2;
        }

        frameType = chunk.getFrameType();

        timestamp = System.currentTimeMillis();

        if (chunks.size() == 0) {
            return 3;
        }

        // If the last-flagged chunk arrives before the others, the list is short and the shortfall
        // is recorded in statusMessage, which toString returns.
        if (chunks.size() != chunk.getCount()) {
            log("list size: " + chunks.size());
            for (Object aChunks : chunks) {
                DataChunk l = (DataChunk) aChunks;
                log("ID: " + l.getSequence() + " Count: " + l.getCount());
            }
            statusMessage = "No." + chunk.getSequence() + " got: " + chunks.size() + "/" + chunk.getCount();
            return 1;
        }

        // The total length does not depend on order, so it can be computed before sorting; only
        // the copy relies on the DataChunk.compare order.
        byte[] data = new byte[DataChunk.totalLength(chunks)];

        sortChunks();

        int pos = 0;
        for (Object aChunks : chunks) {
            DataChunk c = (DataChunk) aChunks;
            log("sequence: " + c.getCount());

            // Only getLength bytes are copied from each chunk's array, so pos advances by payload
            // length, not by array size.
            System.arraycopy(c.getData(), 0, data, pos, c.getLength());
            pos += c.getLength();
        }
        this.data = data;
        return 0;
    }

    public byte[] getData() {
        return data;
    }

    public int getSequence() {
        return sequence;
    }

    public String toString() {
        return statusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; changing one side
     * alone misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeByteArray(data);
        dest.writeInt(width);
        dest.writeLong(duration);
        dest.writeInt(this.flags);
        dest.writeInt(receivedCount);
    }

    public ImageFrame() {

    }

    private ImageFrame(Parcel in) {
        sequence = in.readInt();
        data = in.createByteArray();
        width = in.readInt();
        duration = in.readLong();
        flags = in.readInt();
        receivedCount = in.readInt();
    }
}
