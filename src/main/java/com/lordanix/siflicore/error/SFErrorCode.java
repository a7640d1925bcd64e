/*
 * Defines the integer error codes 1 through 22 as static final int constants, each value used
 * once, with no state or behavior.
 */
package com.lordanix.siflicore.error;

// error code
public class SFErrorCode {
    public static final int BLE_EXCEPTION = 1;
    public static final int BLE_DISCONNECTED = 2;
    public static final int BLE_FAIL_TO_CONNECT = 3;
    public static final int BLE_NOTIFY_LISTEN_FAIL = 4;
    public static final int BLE_SET_MTU_FAIL = 5;
    public static final int BLE_WRITE_CHARICTER_FAIL = 6;
    public static final int BLE_DEVICE_NOT_HANDSHAKE = 7;
    public static final int BLE_SEARCH_TIMEOUT = 8;
    public static final int BLE_HANDSHAKE_TIMEOUT = 9;
    public static final int BLE_NOT_ENABLE = 10;
    public static final int BLE_NO_MAC = 11;

    public static final int SF_TASK_TIME_OUT = 12;
    public static final int SF_SERIAL_TRANSPORT_RSP_ERROR = 13;
    public static final int SF_MANUAL_STOP = 14;
    public static final int SF_INVALID_PARAM = 15;//无效的参数

    public static final int SF_DEVICE_ERROR_CODE = 16;

    public static final int SF_FAIL_TO_READ_FILE = 17;
    public static final int SF_SPP_CONNECT_TIMEOUT = 18;
    public static final int SF_SPP_WRITE_FAIL = 19;
    public static final int SF_SPP_CONNECT_FAIL = 20;
    public static final int SF_SPP_READ_FAIL = 21;

    /**
     * As compile-time constants these values are copied into the classes that use them, so
     * renumbering one means recompiling those classes; 22 is the highest, so a new code can take
     * 23 without moving any other.
     */
    public static final int BLE_CHARICTER_NOT_FOUND = 22;
}
