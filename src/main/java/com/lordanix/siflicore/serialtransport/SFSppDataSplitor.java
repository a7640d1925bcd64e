/*
 * Cuts data into consecutive chunks of chunkSize bytes, with the last chunk holding the remainder;
 * null data, empty data or a non-positive size gives an empty list.
 */
package com.lordanix.siflicore.serialtransport;

import java.util.ArrayList;

public class SFSppDataSplitor {
    public static ArrayList<byte[]> split(byte[] data, int chunkSize) {
        ArrayList<byte[]> result = new ArrayList<>();
        if (data == null || data.length == 0 || chunkSize <= 0) {
            return result; // 返回空列表
        }

        for (int i = 0; i < data.length; i += chunkSize) {
            // 10 bytes with size 4 give chunks of 4, 4 and 2.
            int copyLength = Math.min(chunkSize, data.length - i);
            byte[] chunk = new byte[copyLength];
            System.arraycopy(data, i, chunk, 0, copyLength);
            result.add(chunk);
        }
        return result;
    }
}
