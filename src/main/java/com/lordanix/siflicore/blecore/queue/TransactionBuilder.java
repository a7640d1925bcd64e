/*
 * Collects Bluetooth LE actions into one Transaction and submits it to a BtLEQueue. Each request
 * method wraps one operation in an action object, appends it through add, and returns the builder
 * for chaining, so actions keep the order of the calls. queue() hands the transaction over once,
 * and afterwards the builder must not be reused.
 */
package com.lordanix.siflicore.blecore.queue;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.Nullable;

import com.lordanix.siflicore.blecore.actions.NotifyAction;
import com.lordanix.siflicore.blecore.actions.ReadAction;
import com.lordanix.siflicore.blecore.actions.RequestConnectionPriorityAction;
import com.lordanix.siflicore.blecore.actions.RequestMtuAction;
import com.lordanix.siflicore.blecore.actions.WriteAction;

import java.util.Arrays;

/**
 * Builder for Transactions
 */
public class TransactionBuilder {
    /**
     * Stays the same object for the builder's whole life; add appends to it and getTransaction
     * returns it.
     */
    private final Transaction mTransaction;
    /**
     * Set by the first queue() call so that a second call throws rather than submitting the same
     * transaction twice.
     */
    private boolean mQueued;

    public TransactionBuilder(String taskName) {
        mTransaction = new Transaction(taskName);
    }

    public TransactionBuilder add(BtLEAction action) {
        mTransaction.add(action);
        return this;
    }

    /**
     * notify() builds its action here, so a subclass can override this to supply a different
     * NotifyAction.
     */
    protected NotifyAction createNotifyAction(BluetoothGattCharacteristic characteristic, boolean enable) {
        return new NotifyAction(characteristic, enable);
    }

    @Nullable
    public GattCallback getGattCallback() {
        return mTransaction.getGattCallback();
    }

    public String getTaskName() {
        return mTransaction.getTaskName();
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    public TransactionBuilder notify(BluetoothGattCharacteristic characteristic, boolean enable) {
        // A null characteristic adds nothing but still returns the builder, keeping a chain
        // intact; read and both write overloads do the same.
        if (characteristic == null) return this;
        return add(createNotifyAction(characteristic, enable));
    }

    public void queue(BtLEQueue queue) {
        if (mQueued)
            throw new IllegalStateException("This builder had already been queued. You must not reuse it.");
        mQueued = true;
        queue.add(mTransaction);
    }

    public TransactionBuilder read(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) return this;
        return add(new ReadAction(characteristic));
    }

    public TransactionBuilder requestConnectionPriority(int connectionPriority) {
        return add(new RequestConnectionPriorityAction(connectionPriority));
    }

    public TransactionBuilder requestMtu(int mtu) {
        return add(new RequestMtuAction(mtu));
    }

    public void setCallback(@Nullable GattCallback callback) {
        mTransaction.setCallback(callback);
    }

    public TransactionBuilder write(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (characteristic == null) return this;
        return add(new WriteAction(characteristic, data));
    }

    /**
     * Sends data as consecutive slices of at most chunkLength bytes, one WriteAction each; 10
     * bytes with chunkLength 4 gives offsets 0, 4 and 8 and writes of 4, 4 and 2 bytes. Unlike
     * write(), a null characteristic is not skipped here.
     */
    public TransactionBuilder writeChunkedData(BluetoothGattCharacteristic characteristic, byte[] data, int chunkLength) {
        for (int offset = 0; offset < data.length; ) {
            int end = offset + chunkLength;
            if (end > data.length) end = data.length;
            byte[] chunk = Arrays.copyOfRange(data, offset, end);
            add(new WriteAction(characteristic, chunk));
            offset += chunkLength;
        }
        return this;
    }

    public TransactionBuilder requestConnectionPriority(int connectionPriority, boolean highSpeedMode) {
        RequestConnectionPriorityAction requestConnectionPriorityAction = new RequestConnectionPriorityAction(connectionPriority);
        // The single-argument overload leaves this flag at the action's own default.
        requestConnectionPriorityAction.setHighSpeedMode(highSpeedMode);
        return add(requestConnectionPriorityAction);
    }

    public TransactionBuilder write(BluetoothGattCharacteristic characteristic, byte[] data, boolean result) {
        if (characteristic == null) return this;
        WriteAction writeAction = new WriteAction(characteristic, data);
        writeAction.setExpectsResult(result);
        return add(writeAction);
    }
}
