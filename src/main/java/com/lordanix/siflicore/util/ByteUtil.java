package com.lordanix.siflicore.util;

/**
 * @ClassName ByteUtil
 * @Description 字节工具。多字节整数按小端序（低字节在前）读写，与SFSocketPacket的线序一致。
 * The glasses' own SiFli log request (BleWatchServiceImpl.getSicheLog) shows the same order on the
 * wire: 03 00 04 00 01 00 00 00 is category 3, flag 0, length 4, command 1, payload length 0.
 */
public class ByteUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    /**
     * Longer arrays are shown by their first bytes and their length only.
     */
    private static final int SUMMARY_BYTES = 64;

    /**
     * Little-endian: 0x1234 gives {0x34, 0x12}. Bits above 16 are dropped.
     */
    public static byte[] intTo2Bytes(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * Reads the first two bytes as an unsigned little-endian value: {0x34, 0x12} gives 0x1234.
     */
    public static int parseBytesToInt16(byte[] data) {
        return (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
    }

    /**
     * Reads the first four bytes as an unsigned little-endian value, so 0xFFFFFFFF stays positive.
     */
    public static long parseBytesToInt32(byte[] data) {
        return (data[0] & 0xFFL)
                | ((data[1] & 0xFFL) << 8)
                | ((data[2] & 0xFFL) << 16)
                | ((data[3] & 0xFFL) << 24);
    }

    /**
     * Copies length bytes from start; throws when the range runs past the end of src.
     */
    public static byte[] copyFrom(byte[] src, int start, int length) {
        byte[] ret = new byte[length];
        System.arraycopy(src, start, ret, 0, length);
        return ret;
    }

    /**
     * Hex for logs: every byte up to 64 bytes, past that the first 64 bytes followed by
     * "...(len=N)".
     */
    public static String hexSummary(byte[] data) {
        if (data == null) {
            return "null";
        }
        int count = Math.min(data.length, SUMMARY_BYTES);
        StringBuilder sb = new StringBuilder(count * 2 + 16);
        for (int i = 0; i < count; i++) {
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        if (data.length > SUMMARY_BYTES) {
            sb.append("...(len=").append(data.length).append(')');
        }
        return sb.toString();
    }
}
