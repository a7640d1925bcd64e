/*
 * Splits outgoing bytes into framed serial transport packets and reads a single incoming frame
 * back. Each frame is four header bytes (category ID, flag and a two-byte length) followed by the
 * payload; marshal writes that layout and parseSingleResponse reads it. parsePackets cuts the data
 * into chunks and flags them 0 when one chunk suffices, or 1/2/3 across several. It records the
 * full data length only in the first packet.
 */
package com.lordanix.siflireadersdk.serialtransport;

import com.lordanix.siflicore.util.ByteUtil;
import com.lordanix.siflicore.log.SFLog;

import java.util.ArrayList;

public class SFSerialTransportPack {
    private static final String TAG = "SFSerialTransportPack";
    private byte cateID;
    private byte flag;
    private byte[] payloadData;
    private int serialDataLength;

    public SFSerialTransportPack(byte cateID, byte flag, int serialDataLength, byte[] payloadData) {
        this.cateID = cateID;
        this.flag = flag;
        this.serialDataLength = serialDataLength;
        // A null payload becomes an empty array, so marshal and getPayloadData never see null.
        if (payloadData != null) {
            this.payloadData = payloadData;
        } else {
            this.payloadData = new byte[0];
        }
    }

    /**
     * Callers must keep offset + length within source, otherwise the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[] copyDataFrom(byte[] source, int offset, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = source[offset + i];
        }
        return result;
    }

    /**
     * Example with packetSize 20: chunks hold 13 bytes, so 30 bytes of data become chunks of 13,
     * 13 and 4 with flags 1, 2 and 3, and the first pack's length field is 30.
     */
    public static ArrayList<SFSerialTransportPack> parsePackets(int packetSize, byte cateID, byte[] data) {
        ArrayList chunks = new ArrayList();
        // every packet carries the same header, so all chunks share one size
        int firstChunkSize = packetSize - 7;
        int chunkSize = packetSize - 7;
        // Data shorter than one chunk goes in whole; data of exactly one chunk also ends as a
        // single chunk, because rest is then empty.
        if (data.length < firstChunkSize) {
            chunks.add(data);
        } else {
            chunks.add(copyDataFrom(data, 0, firstChunkSize));
            byte[] rest = copyDataFrom(data, firstChunkSize, data.length - firstChunkSize);
            if (rest.length > 0) {
                chunks.addAll(splitData(rest, chunkSize));
            }
        }
        ArrayList<SFSerialTransportPack> packs = new ArrayList<>();
        // A single chunk goes out with flag 0 rather than the 1/2/3 sequence.
        if (chunks.size() == 1 || chunks.size() == 0) {
            SFSerialTransportPack pack = new SFSerialTransportPack(cateID, (byte) 0, 0, null);
            if (chunks.size() > 0) {
                pack.payloadData = (byte[]) chunks.get(0);
            }
            packs.add(pack);
        } else {
            int index = 0;
            for (Object chunk : chunks) {
                // 1 = first, 2 = middle, 3 = last
                int packFlag = index == 0 ? 1 : index == chunks.size() - 1 ? 3 : 2;
                packs.add(new SFSerialTransportPack(cateID, (byte) packFlag, 0, (byte[]) chunk));
                index++;
            }
        }
        // Only the first pack carries the total data length; later packs keep 0.
        packs.get(0).serialDataLength = data.length;
        return packs;
    }

    /**
     * Returns null for input shorter than the four header bytes; the remaining bytes become the
     * payload, which may be empty. The byte order of the length field is whatever
     * ByteUtil.parseBytesToInt16 uses.
     */
    public static SFSerialTransportPack parseSingleResponse(byte[] data) {
        if (data.length < 4) {
            SFLog.e(TAG, "SFSerialTransportPack 长度不足");
            return null;
        }
        byte cateID = data[0];
        byte flag = data[1];
        int serialDataLength = ByteUtil.parseBytesToInt16(new byte[]{data[2], data[3]});
        return new SFSerialTransportPack(cateID, flag, serialDataLength, copyDataFrom(data, 4, data.length - 4));
    }

    /**
     * Cuts data into consecutive pieces of chunkSize bytes, with the last one shorter when the
     * length is not a multiple, so 17 bytes at size 13 give 13 and 4. A non-positive chunkSize
     * returns the whole array as one piece, because offset would otherwise never advance.
     */
    private static ArrayList<byte[]> splitData(byte[] data, int chunkSize) {
        ArrayList<byte[]> chunks = new ArrayList<>();
        if (chunkSize <= 0) {
            chunks.add(data);
            return chunks;
        }
        int offset = 0;
        while (offset < data.length) {
            int length = data.length - offset < chunkSize ? data.length - offset : chunkSize;
            byte[] chunk = new byte[length];
            for (int i = 0; i < length; i++) {
                chunk[i] = data[offset + i];
            }
            chunks.add(chunk);
            offset += chunkSize;
        }
        return chunks;
    }

    public byte[] getPayloadData() {
        return this.payloadData;
    }

    /**
     * Writes the header in the order parseSingleResponse reads it, then the payload; since the
     * payload is never null, the result is at least four bytes long.
     */
    public byte[] marshal() {
        byte[] payloadData = this.payloadData;
        byte[] result = new byte[(payloadData != null ? payloadData.length + 4 : 4)];
        result[0] = this.cateID;
        result[1] = this.flag;
        byte[] lengthBytes = ByteUtil.intTo2Bytes(this.serialDataLength);
        result[2] = lengthBytes[0];
        result[3] = lengthBytes[1];
        int i = 0;
        while (true) {
            byte[] payload = this.payloadData;
            if (i < payload.length) {
                result[i + 4] = payload[i];
                i++;
            } else {
                return result;
            }
        }
    }
}
