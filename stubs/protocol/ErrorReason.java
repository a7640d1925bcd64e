// Stand-in for the error reasons of the vendor headset OTA library (see BaseSession), which no
// registry serves. Written from its callers: DeviceConnection maps each reason to a status code,
// and keeps the device's own code for REPORT_FROM_DEVICE.
package protocol;

public enum ErrorReason
{
    REPORT_FROM_DEVICE,
    REFUSED_BY_DEVICE,
    TIMEOUT_RECEIVE_RESPONSE;

    private int code;

    /** The code the device reported, for REPORT_FROM_DEVICE; 0 for the other reasons. */
    public int getCode()
    {
        return code;
    }

    static ErrorReason fromDevice(int deviceCode)
    {
        REPORT_FROM_DEVICE.code = deviceCode;
        return REPORT_FROM_DEVICE;
    }
}
