/*
 * Adds a byte array of read data, set only in the constructor, to SFResult's success flag and
 * error.
 */
package com.lordanix.siflicore.result;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * @ClassName SFDataResult
 * @Description 带数据的结果，用于读取数据。
 */
public class SFDataResult extends SFResult {
    private byte[] data;

    public SFDataResult(boolean success, byte[] data, SFError error) {
        super(success, error);
        // Keeps the caller's array itself, not a copy.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
