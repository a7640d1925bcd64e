package com.lordanix.siflicore.btbr.actions;

import android.bluetooth.BluetoothSocket;

import com.lordanix.siflicore.btbr.BtBRAction;
import com.lordanix.siflicore.log.SFLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one slice to the RFCOMM socket and flushes it. An I/O error makes run return false, which
 * stops the transaction with a write failure.
 */
public class WriteAction extends BtBRAction {
    private static final String TAG = "WriteAction";
    private final byte[] mData;

    public WriteAction(byte[] data) {
        mData = data;
    }

    @Override
    public boolean expectsResult() {
        return false;
    }

    @Override
    public boolean run(BluetoothSocket socket) {
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(mData);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            SFLog.e(TAG, "write to socket failed: " + e);
            return false;
        }
    }
}
