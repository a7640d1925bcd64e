/*
 * Base for queued transactions: subclasses give their action count, which toString joins with the
 * name and the creation time.
 */
package com.lordanix.siflicore.btbr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A named unit of work for BtBRQueue, stamped with its creation time for logs.
 */
public abstract class AbstractTransaction {
    private final String mName;
    /**
     * Taken at construction, not when the transaction runs; toString shows it as local time, for
     * example 14:03:07.250.
     */
    private final long creationTimestamp = System.currentTimeMillis();

    public AbstractTransaction(String taskName) {
        this.mName = taskName;
    }

    public String getTaskName() {
        return mName;
    }

    public abstract int getActionCount();

    @Override
    public String toString() {
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(creationTimestamp));
        return String.format(Locale.US, "%s: Transaction task: %s with %d actions", time, mName, getActionCount());
    }
}
