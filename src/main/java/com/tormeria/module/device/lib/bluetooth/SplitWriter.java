package com.tormeria.module.device.lib.bluetooth;

import com.tormeria.module.device.lib.callback.BleWriteCallback;
import com.tormeria.module.device.lib.exception.BleException;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Sends one long write as packets, in order, each one only after the device answered the one
 * before. The caller's callback hears every packet as current of total, so current == total marks
 * the end of the write. A failed packet ends the write and the rest is not sent.
 */
public class SplitWriter {

    private BleBluetooth mBleBluetooth;
    private String mUuidService;
    private String mUuidWrite;
    private Queue<byte[]> mDataQueue;
    private int mTotalNum;
    private BleWriteCallback mCallback;

    public void splitWrite(BleBluetooth bleBluetooth, String uuidService, String uuidWrite, byte[] data,
                           int count, BleWriteCallback callback) {
        mBleBluetooth = bleBluetooth;
        mUuidService = uuidService;
        mUuidWrite = uuidWrite;
        mCallback = callback;
        mDataQueue = splitByte(data, count);
        mTotalNum = mDataQueue.size();
        write();
    }

    private void write() {
        final byte[] data = mDataQueue.poll();
        if (data == null) {
            release();
            return;
        }
        mBleBluetooth.writeCharacteristic(mUuidService, mUuidWrite, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                int position = mTotalNum - mDataQueue.size();
                if (mCallback != null) {
                    mCallback.onWriteSuccess(position, mTotalNum, justWrite);
                }
                write();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                if (mCallback != null) {
                    mCallback.onWriteFailure(exception);
                }
                release();
            }
        });
    }

    private void release() {
        if (mDataQueue != null) {
            mDataQueue.clear();
        }
        mCallback = null;
    }

    /**
     * Cuts data into pieces of count bytes, in order; the last piece holds what is left. For
     * example 45 bytes with count 20 give 20, 20 and 5 bytes.
     */
    public static Queue<byte[]> splitByte(byte[] data, int count) {
        Queue<byte[]> byteQueue = new LinkedList<>();
        if (data == null || count <= 0) {
            return byteQueue;
        }
        for (int index = 0; index < data.length; index += count) {
            int size = Math.min(count, data.length - index);
            byte[] packet = new byte[size];
            System.arraycopy(data, index, packet, 0, size);
            byteQueue.offer(packet);
        }
        return byteQueue;
    }
}
