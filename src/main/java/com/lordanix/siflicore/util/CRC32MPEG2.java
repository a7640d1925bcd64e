package com.lordanix.siflicore.util;

/**
 * @ClassName CRC32MPEG2
 * @Description CRC-32/MPEG-2：多项式0x04C11DB7，初值0xFFFFFFFF，输入输出均不反转，结果不异或。
 * "123456789"的校验值为0x0376E6E7。
 */
public class CRC32MPEG2 {
    private static final int POLY = 0x04C11DB7;
    /**
     * Entry i is the CRC of the single byte i, placed in the top 8 bits and shifted eight times;
     * for i=1, 0x01000000 reaches 0x80000000 after seven shifts, and the eighth gives 0x04C11DB7.
     */
    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ POLY : crc << 1;
            }
            TABLE[i] = crc;
        }
    }

    /**
     * CRC over the whole array; an empty array gives 0xFFFFFFFF.
     */
    public static int CRC32MPEG2GetValue(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            // The top byte of crc XOR the input byte picks the entry; & 0xFF undoes the sign
            // extension of negative bytes.
            crc = (crc << 8) ^ TABLE[((crc >>> 24) ^ b) & 0xFF];
        }
        return crc;
    }
}
