/*
 * Reassembles one framed packet from several BLE chunks. The first chunk's bytes 1 and 2 give the
 * payload length big-endian, so the buffer holds that length plus a 3-byte header; each later
 * chunk drops its first byte and is appended. packageData returns true once the buffer is full,
 * after which the caller copies it with getBuffer and calls clear.
 */
package com.tormeria.module.device.work.analyzer;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.utils.ByteUtils;

public class DataPackager {
    private static final String TAG = "DataPackager";
    private byte[] buffer;
    private int index = 0;

    public void clear() {
        buffer = null;
        index = 0;
    }

    public byte[] getBuffer() {
        byte[] bytes = new byte[buffer.length];
        System.arraycopy(buffer, 0, bytes, 0, buffer.length);
        return  bytes;
    }

    public boolean isPackageIng() {
        return buffer != null;
    }

    /**
     * @return true if package finish
     */
    public boolean packageData(byte[] bytes) {
        if (buffer == null) {
            if (bytes.length < 3) {
                return false;
            }
            int dataLength = (0xff & bytes[1]) * 256 + (0xff & bytes[2]);
            // A first chunk longer than its header allows is ignored and buffer stays null. For
            // example, length 0x000A sizes the buffer to 13.
            if ((bytes.length - 3) <= dataLength ) {
                buffer = new byte[dataLength + 3];
                System.arraycopy(bytes, 0, buffer, 0, bytes.length);
                index = bytes.length;
                LogUtils.i(TAG, "packageData is need append: " + (index < buffer.length));
            }
        } else {
            if (bytes.length - 1 + index > buffer.length) {
                LogUtils.w(TAG, "packageData append error clear");
                clear();
                return false;
            }
            LogUtils.i(TAG, "packageData append index = " + index + " ; bytes.length: " + bytes.length);
            System.arraycopy(bytes, 1, buffer, index, bytes.length - 1);
            index = index + bytes.length - 1;
        }
        LogUtils.i(TAG, "packageData index = " + index + " ; buffer = " + ByteUtils.bytesToHexStr(buffer));
        return buffer != null && index == buffer.length;
    }
}
