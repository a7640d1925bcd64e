/*
 * Manages a Bluetooth Classic RFCOMM connection to one device, using a write handler thread and a
 * read thread. connect() creates the socket and posts a connect message to the front of the write
 * handler's queue; the handler connects, starts the read thread and reports through
 * SocketCallback. add() posts transactions to the same handler, which runs their actions one after
 * another on the socket, so connecting and writing never overlap. The read thread passes each
 * received block to the callback until the stream fails or the queue is disposed, while the
 * device's connection state is kept in the GBDevice.
 */
package com.lordanix.siflicore.btbr;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lordanix.siflicore.blecore.queue.GBDevice;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class BtBRQueue {
    private static final String TAG = "BtBRQueue";
    /**
     * Message codes for the write handler; connect() sends HANDLER_SUBJECT_CONNECT and add() sends
     * HANDLER_SUBJECT_PERFORM_TRANSACTION.
     */
    public static final int HANDLER_SUBJECT_CONNECT 	= 0;
    public static final int HANDLER_SUBJECT_PERFORM_TRANSACTION = 1;

    private final GBDevice mGbDevice;
    private final Context mContext;
    private final Handler mWriteHandler;
    private final HandlerThread mWriteHandlerThread;
    private final SocketCallback mCallback;
    private final UUID mService;
    /**
     * Size of the read buffer, and so the largest block that a single onSocketRead call can
     * receive.
     */
    private final int mBufferSize;
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Created in connect() and cleared in disconnect(), and used by both the write thread and the
     * read thread.
     */
    private BluetoothSocket mBtSocket = null;
    /**
     * Volatile because dispose() sets it on the caller's thread while the read thread polls it;
     * once it is set, read and write failures are no longer reported.
     */
    private volatile boolean mDisposed;

    /**
     * Blocks on the socket's input stream and forwards each block. A thread can be started only
     * once, so the connect handler wraps this object in a new Thread when it has already run.
     */
    private Thread readThread = new Thread("Read Thread") {
        @Override
        public void run() {
            byte[] buffer = new byte[mBufferSize];  // buffer store for the stream

            SFLog.d(TAG, "Read thread started, entering loop");
            while (!mDisposed) {
                // Read from the InputStream
                int bytesRead;

                try {
                    if (mBtSocket.getInputStream() == null) continue;    // do nothing if connection implementation does not support InputStream

                    // Blocks until data arrives; closing the socket from disconnect() ends the
                    // wait with an IOException, which stops the loop.
                    bytesRead = mBtSocket.getInputStream().read(buffer);
                    // End of stream
                    if (bytesRead == -1) throw new IOException("End of stream");
                } catch (IOException e) {
                    // An exception after dispose() is the expected result of closing the socket,
                    // so it is only logged; otherwise it is reported as a read failure. In both
                    // cases the loop stops.
                    if (!mDisposed) {
                        e.printStackTrace();
                        SFLog.e(TAG, "IO exception while reading message from socket, breaking out of read thread: %s", e.toString());
                        SFError err = new SFError(SFErrorCode.SF_SPP_READ_FAIL,"SPP 读取失败");
                        onReadFail(err);
                    }else {
                        SFLog.w(TAG, "IO exception while reading message from socket,BTBRQueue has been disposed.ignore.%s",e.getMessage());
                    }
                    break;
                }

                SFLog.d(TAG, "Received {} bytes: {}", bytesRead, hexdump(buffer, 0, bytesRead));

                try {
                    // Copies only the bytesRead valid bytes because the buffer is reused on the
                    // next read; exceptions from the callback are logged and do not stop reading.
                    mCallback.onSocketRead(Arrays.copyOf(buffer, bytesRead));
                } catch (Throwable t) {
                    t.printStackTrace();
                    SFLog.e(TAG, "Failed to process received bytes in onSocketRead callback: %s", t.toString());
                }
            }
            SFLog.d(TAG, "Exited read thread loop, disconnecting");
            // Reached whenever reading stops, whether through disposal or a stream error.
            mGbDevice.setState(GBDevice.State.NOT_CONNECTED);
        }
    };

    public BtBRQueue(BluetoothAdapter btAdapter, GBDevice device, Context context, SocketCallback callback, UUID service, int bufferSize) {
        mBtAdapter = btAdapter;
        mGbDevice = device;
        mContext = context;
        mCallback = callback;
        mService = service;
        mBufferSize = bufferSize;

        mWriteHandlerThread = new HandlerThread("Write Thread", Thread.MAX_PRIORITY);
        mWriteHandlerThread.start();
        SFLog.d(TAG, "Write handler thread is prepared, creating write handler");
        mWriteHandler = new Handler(mWriteHandlerThread.getLooper()) {

            @SuppressLint("MissingPermission")
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case HANDLER_SUBJECT_PERFORM_TRANSACTION: {
                        try {
                            // A transaction arriving while disconnected is dropped rather than
                            // retried, and the device is marked WAITING_FOR_RECONNECT.
                            if (!isConnected()) {
                                SFLog.d(TAG, "Not connected, updating device state to WAITING_FOR_RECONNECT");
                                setDeviceConnectionState(GBDevice.State.WAITING_FOR_RECONNECT);
                                return;
                            }
                            Object o = msg.obj;
                            if (!(o instanceof Transaction)) {
                                SFLog.e(TAG, "msg.obj is not an instance of Transaction");
                                return;
                            }

                            Transaction transaction = (Transaction) o;
                            // Actions run in list order on this thread; the first one returning
                            // false stops the rest and raises a single write failure.
                            for (BtBRAction action : transaction.getActions()) {
                                boolean ret = action.run(mBtSocket);
                                if (!ret) {
                                    SFLog.e(TAG, "Action returned false, cancelling further actions in transaction");
                                    SFError err = new SFError(SFErrorCode.SF_SPP_WRITE_FAIL,"写入失败");
                                    onWriteFail(err);
                                    return;
                                }
                            }
                        } catch (Throwable ex) {
                            // Any other throwable is logged and reported as a write failure.
                            SFLog.e(TAG, "IO Write Thread died: " + ex.getMessage(), ex);
                            onWriteFail(new SFError(SFErrorCode.SF_SPP_WRITE_FAIL,"写入失败"));
                            return;
                        }
                    }
                    break;
                    case HANDLER_SUBJECT_CONNECT: {
                        try {
                            // Blocking connect on the write thread; transactions posted meanwhile
                            // wait behind it in the handler queue.
                            mBtSocket.connect();
                            SFLog.i(TAG, "Connected to RFCOMM socket for {}", mGbDevice.getAddress());
                            setDeviceConnectionState(GBDevice.State.CONNECTED);
                            // After a previous connection the old thread object is reused as the
                            // Runnable of a fresh thread, so the same loop runs again.
                            if (readThread.getState() != Thread.State.NEW) readThread = new Thread(readThread);
                            readThread.setName(String.format(Locale.ENGLISH, "Read Thread for %s", mGbDevice.getAddress()));
                            mWriteHandlerThread.setName(String.format(Locale.ENGLISH, "Write Thread for %s", mGbDevice.getAddress()));
                            readThread.start();
                            onConnectionEstablished();
                        } catch (IOException e) {
                            SFError err = new SFError(SFErrorCode.SF_SPP_CONNECT_FAIL, "create spp socket io fail." + e.getMessage());
                            SFLog.e(TAG, "IO exception while establishing socket connection: %s", e);
                            // disconnect() may have closed and cleared the socket meanwhile.
                            BluetoothSocket socket = mBtSocket;
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (IOException closeEx) {
                                    SFLog.e(TAG, "IO exception while closing socket after failed connect: ", closeEx);
                                }
                            }
                            setDeviceConnectionState(GBDevice.State.NOT_CONNECTED);
                            onConnectionFail(err);
                        }catch (SecurityException e){
                            SFError err = new SFError(SFErrorCode.SF_SPP_CONNECT_FAIL, "create spp socket SecurityException fail." + e.getMessage());
                            SFLog.e(TAG, "Security exception while establishing socket connection: %s", e);
                            setDeviceConnectionState(GBDevice.State.NOT_CONNECTED);
                            onConnectionFail(err);
                        }
                    }
                    break;
                    default: {
                        SFLog.w(TAG, "Unhandled write handler message {}", msg.what);
                    }
                    break;
                }
            }
        };
    }

    protected void onConnectionEstablished(){
        mCallback.onConnectionEstablished();
    }
    /**
     * Unlike the read and write failure hooks, this one still reaches the callback after dispose.
     */
    protected void onConnectionFail(SFError err){
        mCallback.onConnectionFail(err);
    }

    protected void onReadFail(SFError err){
        if(!mDisposed){
            mCallback.onReadFail(err);
        }
    }

    /**
     * Suppressed after dispose so that teardown does not surface to the callback as an error.
     */
    protected void onWriteFail(SFError err){
        if(!mDisposed){
            mCallback.onWriteFail(err);
        }
    }

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    public static String hexdump(byte[] buffer) {
        return hexdump(buffer, 0, buffer.length);
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first. For byte -91 (0xA5), (b & 0xFF)
     * >>> 4 is 10, giving 'A', and b & 0x0F is 5, giving '5'; masking first keeps the sign bit
     * from producing a negative index. A length of -1 means everything from offset to the end of
     * the buffer.
     */
    public static String hexdump(byte[] buffer, int offset, int length) {
        if (length == -1) length = buffer.length - offset;

        char[] chars = new char[2 * length];
        for (int i = 0; i < length; ++i) {
            chars[2 * i] = HEX_CHARS[(buffer[i + offset] & 0xFF) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buffer[i + offset] & 0x0F];
        }
        return new String(chars);
    }

    private void setDeviceConnectionState(GBDevice.State newState) {
        SFLog.d(TAG, "New device connection state: " + newState);
        mGbDevice.setState(newState);
    }

    /**
     * Empty transactions are discarded. Others run later on the write thread in the order they
     * were added, after any connect already queued.
     */
    public void add(Transaction transaction) {
        SFLog.d(TAG, "Adding transaction to looper message queue: {}", transaction);
        if (transaction.isEmpty()) return;

        mWriteHandler.obtainMessage(HANDLER_SUBJECT_PERFORM_TRANSACTION, transaction).sendToTarget();
    }

    /**
     * Returns true as soon as the socket is created; the connection itself is attempted
     * asynchronously and its outcome arrives through onConnectionEstablished or onConnectionFail.
     */
    @SuppressLint("MissingPermission")
    public boolean connect() {
        if (isConnected()) {
            SFLog.w(TAG, "Ignoring connect() because already connected.");
            return false;
        }
        SFLog.i(TAG, "Attempting to connect to ({})", mGbDevice.getAddress());
        mBtAdapter.cancelDiscovery();
        // Kept so that a failed socket creation can restore the state that held before CONNECTING.
        GBDevice.State st = mGbDevice.getState();
        setDeviceConnectionState(GBDevice.State.CONNECTING);

        try {
            mBtSocket = mBtAdapter.getRemoteDevice(mGbDevice.getAddress())
                    .createRfcommSocketToServiceRecord(mService);
        } catch (IOException e) {
            SFLog.e(TAG, "Unable to connect to RFCOMM endpoint: ", e);
            setDeviceConnectionState(st);
            mBtSocket = null;
            return false;
        }
        SFLog.d(TAG, "Socket created, connecting in handler");
        // Posted at the front so the connect runs before any transactions that are already
        // waiting.
        mWriteHandler.sendMessageAtFrontOfQueue(mWriteHandler.obtainMessage(HANDLER_SUBJECT_CONNECT));

        return true;
    }

    /**
     * Leaves the write thread running. Closing the socket also ends a running read thread, which
     * then reports a read failure unless the queue was disposed first.
     */
    public void disconnect() {
        // Any messages that are still pending are thrown away.
        mWriteHandler.removeCallbacksAndMessages(null);

        if (mBtSocket != null) {
            try {
                mBtSocket.close();
            } catch (IOException e) {
                SFLog.e(TAG, "IO exception while closing socket in disconnect(): ", e);
            }
        }

        mBtSocket = null;

        setDeviceConnectionState(GBDevice.State.NOT_CONNECTED);
    }

    /**
     * Sets mDisposed before calling disconnect() so that the read thread treats the resulting
     * socket exception as expected and no failure callbacks fire. A second call does nothing.
     */
    public void dispose() {
        SFLog.i(TAG,"dispose");
        if (!mDisposed) {
            mDisposed = true;  // set disposed flag and disconnect
            disconnect();
            if (mWriteHandlerThread.isAlive())
                mWriteHandlerThread.quit(); // this will finish the writeHandlerThread and let this Thread stop
            if(readThread != null && readThread.isAlive()){
                readThread.interrupt();
                readThread =null;
            }
        }
    }

    /**
     * All three conditions must hold: the device state says connected, a socket exists, and that
     * socket reports connected. After disconnect() the null socket alone makes this false.
     */
    public boolean isConnected() {
        return mGbDevice.isConnected() && mBtSocket != null && mBtSocket.isConnected();
    }
}
