package com.lordanix.siflicore.blecore.queue;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Actions run in order by BtLEQueue as one unit.
 */
public class Transaction {
    private final String taskName;
    private final List<BtLEAction> mActions = new ArrayList<>(4);
    @Nullable
    private GattCallback gattCallback;

    public Transaction(String taskName) {
        this.taskName = taskName;
    }

    public void add(BtLEAction action) {
        mActions.add(action);
    }

    public List<BtLEAction> getActions() {
        return Collections.unmodifiableList(mActions);
    }

    public boolean isEmpty() {
        return mActions.isEmpty();
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Also told the GATT results of this transaction's actions, before the queue's own callback.
     */
    @Nullable
    public GattCallback getGattCallback() {
        return gattCallback;
    }

    public void setCallback(@Nullable GattCallback callback) {
        this.gattCallback = callback;
    }

    @Override
    public String toString() {
        return "Transaction " + taskName + ": " + mActions.size() + " action(s)";
    }
}
