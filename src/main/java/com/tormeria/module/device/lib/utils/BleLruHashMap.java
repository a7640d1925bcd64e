/*
 * Access-ordered map that drops its least recently used entry once size exceeds the limit,
 * disconnecting evicted BleBluetooth values first.
 */
package com.tormeria.module.device.lib.utils;

import com.tormeria.module.device.lib.bluetooth.BleBluetooth;

import java.util.LinkedHashMap;
import java.util.Map;

public class BleLruHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int MAX_SIZE;

    public BleLruHashMap(int maxSize) {
        // Sized so maxSize entries fit under the 0.75 load factor without rehashing (7 gives
        // ceil(9.33)+1 = 11); true orders by access, so reads count as use.
        super((int) Math.ceil(maxSize / 0.75) + 1, 0.75f, true);
        MAX_SIZE = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > MAX_SIZE && (eldest.getValue() instanceof BleBluetooth)) {
            ((BleBluetooth) eldest.getValue()).disconnect();
        }
        return size() > MAX_SIZE;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<K, V> entry : entrySet()) {
            builder.append((String.format("%s:%s ", entry.getKey(), entry.getValue())));
        }
        return builder.toString();
    }

}
