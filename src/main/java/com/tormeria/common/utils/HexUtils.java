package com.tormeria.common.utils;

/**
 * 十六进制串转字节
 */
public class HexUtils {

    /** "0A1b" -> {0x0A, 0x1B}；奇数长度时前面补 0 */
    public static byte[] toByteArray(String hex) {
        return ByteUtils.hexStringToBytes(hex);
    }
}
