/*
 * An ordered list of BtBRAction items handed to BtBRQueue as one unit, with an optional
 * SocketCallback attached. Actions keep the order of their add calls, and callers read them back
 * only through a read-only view.
 */
package com.lordanix.siflicore.btbr;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Transaction extends AbstractTransaction {
    /**
     * Keeps insertion order; the initial capacity of 4 only sizes the backing array.
     */
    private final List<BtBRAction> mActions = new ArrayList<>(4);
    @Nullable
    private SocketCallback socketCallback;

    public Transaction(String name) {
        super(name);
    }

    public void add(BtBRAction action) {
        mActions.add(action);
    }

    @Override
    public int getActionCount() {
        return mActions.size();
    }

    /**
     * Returns a read-only view backed by the list, so later add calls show through it.
     */
    public List<BtBRAction> getActions() {
        return Collections.unmodifiableList(mActions);
    }

    @Nullable
    public SocketCallback getSocketCallback() {
        return socketCallback;
    }

    public boolean isEmpty() {
        return mActions.isEmpty();
    }

    public void setCallback(@Nullable SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }
}
