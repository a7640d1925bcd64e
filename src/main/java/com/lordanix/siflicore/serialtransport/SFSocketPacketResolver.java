/*
 * Rebuilds packets from a byte stream that arrives in arbitrary chunks. putData appends each chunk
 * to an internal buffer and, still under the object's lock, runs processBuffer. That loop resyncs
 * to the sync word, checks the declared length and waits until a whole packet is buffered. It then
 * passes the packet to SFSocketPacket.unpack, hands the payload to the callback, and drops those
 * bytes. The callback therefore runs on the thread that called putData, while the lock is held.
 */
package com.lordanix.siflicore.serialtransport;

import com.lordanix.siflicore.log.SFLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SFSocketPacketResolver {
    private static final String TAG = "SFSocketPacketResolver";
    private static final int MAX_BUFFER_SIZE = 1024 * 1024;
    private byte[] buffer = new byte[0];
    private ISFSocketPacketResolverCallback callback;

    public synchronized void putData(byte[] chunk) {
        byte[] newBuffer = new byte[buffer.length + chunk.length];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        System.arraycopy(chunk, 0, newBuffer, buffer.length, chunk.length);
        buffer = newBuffer;

        processBuffer();
    }

    private void processBuffer() {
        while (true) {
            if (buffer.length < SFSocketPacket.HEADER_SIZE) {
                break;
            }
            ByteBuffer header = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);

            int magic = header.getInt();
            // Resyncs by dropping bytes up to the next sync word. If none is found, only the last
            // three bytes are kept, since they may begin a sync word split across chunks.
            if (magic != SFSocketPacket.MAGIC) {
                // The search starts at index 1 because index 0 has just failed.
                int pos = findMagicPosition();
                if (pos >= 0) {
                    buffer = Arrays.copyOfRange(buffer, pos, buffer.length);
                } else {
                    buffer = Arrays.copyOfRange(buffer, buffer.length - 3, buffer.length);
                    break;
                }
                continue;
            }

            int dataLength = header.getInt();
            // A negative length or one above 1 MiB discards everything buffered instead of
            // resyncing.
            if (dataLength < 0 || dataLength > MAX_BUFFER_SIZE) {
                buffer = new byte[0];
                SFLog.e(TAG, "Invalid packet length: " + dataLength);
                break;
            }
            // HEADER_SIZE includes the CRC, so a 10-byte payload needs 26 buffered bytes; with
            // fewer, the loop waits for the next putData.
            int fullPacketSize = SFSocketPacket.HEADER_SIZE + dataLength;
            if (buffer.length < fullPacketSize) {
                break;
            }

            try {
                byte[] packetData = Arrays.copyOfRange(buffer, 0, fullPacketSize);
                byte[] payload = SFSocketPacket.unpack(packetData);
                if (payload != null && callback != null) {
                    callback.onSocketPacketReceived(payload);
                }
                buffer = Arrays.copyOfRange(buffer, fullPacketSize, buffer.length);
            } catch (Exception e) {
                SFLog.e(TAG, "Packet processing error: " + e.getMessage());
                buffer = new byte[0];
            }
        }
    }

    private int findMagicPosition() {
        // The loop stops at length - 4 so every check has four bytes to read.
        for (int i = 1; i <= buffer.length - 4; i++) {
            ByteBuffer temp = ByteBuffer.wrap(buffer, i, 4).order(ByteOrder.LITTLE_ENDIAN);
            if (temp.getInt() == SFSocketPacket.MAGIC) {
                return i;
            }
        }
        return -1;
    }

    public void setCallback(ISFSocketPacketResolverCallback callback) {
        this.callback = callback;
    }
}
