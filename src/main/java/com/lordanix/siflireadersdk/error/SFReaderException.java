package com.lordanix.siflireadersdk.error;

/**
 * A response that cannot be parsed; the code is reported as an SFError code.
 */
public class SFReaderException extends Exception {
    private final int code;

    public SFReaderException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SFReaderException code=" + code + ",msg=" + getMessage();
    }
}
