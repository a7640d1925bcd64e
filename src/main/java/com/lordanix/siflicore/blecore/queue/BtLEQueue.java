/*
 * Serializes GATT operations on one LE connection. add puts transactions on a blocking queue, and
 * a dispatch thread started in the constructor takes them in order and runs each action. The
 * internal GATT callback forwards events and counts down a latch that unblocks that thread. The
 * two sides share mWaitForActionResult and its latch, which are released by a callback whose
 * characteristic UUID matches, by onMtuChanged for an MTU request, by a disconnect and by dispose.
 * A transaction only runs once connect has led to STATE_CONNECTED, because the thread drops any
 * transaction it takes while not connected.
 */
package com.lordanix.siflicore.blecore.queue;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lordanix.siflicore.blecore.actions.RequestMtuAction;
import com.lordanix.siflicore.log.SFLog;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One GATT link and the transactions run on it. Android allows one outstanding GATT operation at
 * a time, so a dispatch thread runs the actions one after another and, for an action that expects
 * a result, waits for its GATT callback before starting the next. GATT events are passed on to the
 * running transaction's callback (if it has one and does not consume them) and then to the queue's
 * callback.
 */
public final class BtLEQueue {
    private static final String TAG = "BtLEQueue";

    private final BluetoothAdapter mBluetoothAdapter;
    private final GBDevice mGbDevice;
    private final GattCallback mExternalGattCallback;
    private final Context mContext;
    /**
     * Filled with the services found on each successful discovery.
     */
    private final Set<BluetoothGattService> mSupportedServices;
    /**
     * Unbounded, so add never blocks; the dispatch thread blocks in take until a transaction
     * arrives.
     */
    private final BlockingQueue<Transaction> mTransactions = new LinkedBlockingQueue<>();
    /**
     * Guards replacing and closing mBluetoothGatt across connect, dispose and the disconnect
     * callback.
     */
    private final Object mGattLock = new Object();

    /**
     * Null when there is no client; isConnected needs both this and the device state.
     */
    private volatile BluetoothGatt mBluetoothGatt;
    private volatile boolean mDisposed;
    private volatile Transaction mCurrentTransaction;
    /**
     * The action the dispatch thread is waiting on, read on the callback thread to decide whether
     * an event releases the wait.
     */
    private volatile BtLEAction mWaitForActionResult;
    /**
     * A new latch with count one is made per action; counting down a latch already at zero has no
     * effect, so extra releases change nothing.
     */
    private volatile CountDownLatch mWaitForActionResultLatch;

    private final Thread mDispatchThread = new Thread("BtLEQueue dispatch") {
        @Override
        public void run() {
            SFLog.d(TAG, "dispatch thread started");
            // Checked once per transaction; dispose sets it and interrupts, which gets the thread
            // out of take or await.
            while (!mDisposed) {
                Transaction transaction;
                try {
                    transaction = mTransactions.take();
                } catch (InterruptedException e) {
                    // An interrupt while idle just re-checks mDisposed, so after dispose the loop
                    // ends.
                    continue;
                }
                // Read once, so every action of this transaction uses the same client even if the
                // field is replaced meanwhile.
                BluetoothGatt gatt = mBluetoothGatt;
                // Like BtBRQueue, a transaction that finds no link is dropped, not kept.
                if (gatt == null || !isConnected()) {
                    SFLog.w(TAG, "not connected, dropping " + transaction);
                    continue;
                }
                SFLog.d(TAG, "run " + transaction);
                // Published so GATT callbacks route events to this transaction's own callback
                // while it runs; cleared in finally.
                mCurrentTransaction = transaction;
                try {
                    for (BtLEAction action : transaction.getActions()) {
                        // Checked before each action, so a disconnect in the middle of a
                        // transaction drops the remaining actions.
                        if (mDisposed || !isConnected()) {
                            SFLog.w(TAG, "link lost, rest of " + transaction.getTaskName() + " dropped");
                            break;
                        }
                        // Latch and action are set before run because the GATT callback can arrive
                        // on another thread before await is reached; its countDown then makes
                        // await return at once.
                        CountDownLatch latch = new CountDownLatch(1);
                        mWaitForActionResultLatch = latch;
                        mWaitForActionResult = action;
                        // A start failure reports onWriteFail once and abandons the rest of this
                        // transaction; the next transaction still runs.
                        if (!action.run(gatt)) {
                            SFLog.e(TAG, "action " + action + " returned false, rest of " + transaction.getTaskName() + " dropped");
                            mWaitForActionResult = null;
                            if (!mDisposed) {
                                mExternalGattCallback.onWriteFail();
                            }
                            break;
                        }
                        // The wait has no timeout: only a matching callback, a disconnect or
                        // dispose ends it.
                        if (action.expectsResult()) {
                            latch.await();
                        }
                        mWaitForActionResult = null;
                    }
                } catch (InterruptedException e) {
                    // dispose interrupts a thread blocked in await; the loop then sees mDisposed
                    // and exits.
                    SFLog.w(TAG, "dispatch interrupted in " + transaction.getTaskName());
                } catch (Throwable t) {
                    // Any other exception from an action, such as one thrown by a PlainAction,
                    // ends this transaction with onWriteFail but keeps the thread running.
                    SFLog.e(TAG, "transaction " + transaction.getTaskName() + " failed: " + t);
                    if (!mDisposed) {
                        mExternalGattCallback.onWriteFail();
                    }
                } finally {
                    // Cleared on every exit path, so late callbacks neither release the next
                    // action's wait nor reach a finished transaction's callback.
                    mWaitForActionResult = null;
                    mCurrentTransaction = null;
                }
            }
            SFLog.d(TAG, "dispatch thread ended");
        }
    };

    private final BluetoothGattCallback mInternalGattCallback = new BluetoothGattCallback() {
        @Override
        @SuppressLint("MissingPermission")
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // After dispose the link is gone on purpose; late events are not reported.
            if (mDisposed) {
                return;
            }
            mExternalGattCallback.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mGbDevice.setState(GBDevice.State.CONNECTED);
                // Discovery starts on every connect; its result arrives in onServicesDiscovered.
                if (!gatt.discoverServices()) {
                    SFLog.e(TAG, "discoverServices could not start");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mGbDevice.setState(GBDevice.State.NOT_CONNECTED);
                // Waiting transactions are discarded, and a blocked dispatch thread is released so
                // that it sees the lost link and stops the current transaction.
                mTransactions.clear();
                releaseWaitForActionResult();
                synchronized (mGattLock) {
                    // Only the client that is still current is closed, so an event from a client
                    // that connect has already replaced leaves the new one open.
                    if (mBluetoothGatt == gatt) {
                        gatt.close();
                        mBluetoothGatt = null;
                    }
                }
            }
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mDisposed) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                SFLog.e(TAG, "onServicesDiscovered status=" + status);
                // A failed discovery disconnects, so the user hears of it as STATE_DISCONNECTED
                // rather than as a services callback.
                gatt.disconnect();
                return;
            }
            // Replaced rather than merged, so services from an earlier connection do not remain.
            mSupportedServices.clear();
            mSupportedServices.addAll(gatt.getServices());
            mExternalGattCallback.onServicesDiscovered(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            GattCallback transactionCallback = getTransactionCallback();
            // A true from the transaction callback keeps the event from the queue's callback;
            // either way the wait is released afterwards if it was for this characteristic.
            if (transactionCallback == null || !transactionCallback.onCharacteristicRead(gatt, characteristic, status)) {
                mExternalGattCallback.onCharacteristicRead(gatt, characteristic, status);
            }
            releaseIfWaitingFor(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            GattCallback transactionCallback = getTransactionCallback();
            if (transactionCallback == null || !transactionCallback.onCharacteristicWrite(gatt, characteristic, status)) {
                mExternalGattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
            releaseIfWaitingFor(characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications never release a wait, since no queued action waits for them.
            GattCallback transactionCallback = getTransactionCallback();
            if (transactionCallback == null || !transactionCallback.onCharacteristicChanged(gatt, characteristic)) {
                mExternalGattCallback.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            GattCallback transactionCallback = getTransactionCallback();
            if (transactionCallback == null || !transactionCallback.onDescriptorRead(gatt, descriptor, status)) {
                mExternalGattCallback.onDescriptorRead(gatt, descriptor, status);
            }
            // Descriptor events are matched by their characteristic, which is how the wait of a
            // NotifyAction ends.
            releaseIfWaitingFor(descriptor.getCharacteristic());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            GattCallback transactionCallback = getTransactionCallback();
            if (transactionCallback == null || !transactionCallback.onDescriptorWrite(gatt, descriptor, status)) {
                mExternalGattCallback.onDescriptorWrite(gatt, descriptor, status);
            }
            releaseIfWaitingFor(descriptor.getCharacteristic());
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mExternalGattCallback.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mExternalGattCallback.onMtuChanged(gatt, mtu, status);
            // An MTU reply carries no characteristic, so it is matched by the type of the waiting
            // action instead.
            if (mWaitForActionResult instanceof RequestMtuAction) {
                releaseWaitForActionResult();
            }
        }
    };

    public BtLEQueue(BluetoothAdapter bluetoothAdapter, GBDevice gbDevice, GattCallback externalGattCallback,
                     Context context, Set<BluetoothGattService> supportedServices) {
        mBluetoothAdapter = bluetoothAdapter;
        mGbDevice = gbDevice;
        mExternalGattCallback = externalGattCallback;
        mContext = context;
        mSupportedServices = supportedServices;
        mDispatchThread.start();
    }

    private GattCallback getTransactionCallback() {
        Transaction transaction = mCurrentTransaction;
        return transaction != null ? transaction.getGattCallback() : null;
    }

    private void releaseIfWaitingFor(BluetoothGattCharacteristic characteristic) {
        BtLEAction action = mWaitForActionResult;
        // Only UUIDs are compared; an action without a characteristic, such as RequestMtuAction,
        // is never released here.
        if (action != null && action.getCharacteristic() != null && characteristic != null
                && action.getCharacteristic().getUuid().equals(characteristic.getUuid())) {
            releaseWaitForActionResult();
        }
    }

    private void releaseWaitForActionResult() {
        // Copied to a local because the dispatch thread installs a new latch for each action.
        CountDownLatch latch = mWaitForActionResultLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Queues a transaction behind those already waiting. An empty transaction is not queued.
     */
    public void add(Transaction transaction) {
        SFLog.d(TAG, "add " + transaction);
        // After dispose nothing is queued, so the queue cleared there stays empty.
        if (mDisposed || transaction.isEmpty()) {
            return;
        }
        mTransactions.add(transaction);
    }

    /**
     * Starts a GATT connection over LE. The result arrives as onConnectionStateChange; services are
     * discovered on connect. False when already connected or when the connection could not be
     * started.
     */
    @SuppressLint("MissingPermission")
    public boolean connect() {
        if (mDisposed) {
            return false;
        }
        // A CONNECTING device fails this check, so a second call while connecting closes the
        // pending client and starts again.
        if (isConnected()) {
            SFLog.w(TAG, "Ignoring connect() because already connected.");
            return false;
        }
        BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mGbDevice.getAddress());
        synchronized (mGattLock) {
            // A retry after a failed attempt drops the previous GATT client first.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            mGbDevice.setState(GBDevice.State.CONNECTING);
            // autoConnect false asks for a direct connection, and TRANSPORT_LE forces the LE
            // transport.
            mBluetoothGatt = remoteDevice.connectGatt(mContext, false, mInternalGattCallback, BluetoothDevice.TRANSPORT_LE);
            if (mBluetoothGatt == null) {
                mGbDevice.setState(GBDevice.State.NOT_CONNECTED);
                return false;
            }
        }
        return true;
    }

    /**
     * Drops waiting transactions, closes the link and ends the dispatch thread. Nothing is reported
     * afterwards. Only the first call has any effect.
     */
    @SuppressLint("MissingPermission")
    public void dispose() {
        if (mDisposed) {
            return;
        }
        SFLog.i(TAG, "dispose");
        // Set first, so connection and discovery callbacks during teardown return early and the
        // dispatch thread stops at its next check.
        mDisposed = true;
        mTransactions.clear();
        synchronized (mGattLock) {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        }
        // The disconnect callback returns early once mDisposed is set, so the state change and the
        // latch release are done here.
        mGbDevice.setState(GBDevice.State.NOT_CONNECTED);
        releaseWaitForActionResult();
        // Wakes the thread from take or await so it sees mDisposed and ends.
        mDispatchThread.interrupt();
    }

    public boolean isConnected() {
        // The state becomes CONNECTED in onConnectionStateChange, so this is true only once the
        // link is up, not as soon as connect returns.
        return mGbDevice.isConnected() && mBluetoothGatt != null;
    }
}
