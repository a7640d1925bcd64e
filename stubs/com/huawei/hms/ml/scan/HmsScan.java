// Stand-in for HUAWEI Scan Kit's com.huawei.hms.ml.scan.HmsScan (served only from Huawei's own
// repository, not Maven Central): one decoded code, with the scan-type constants the project uses.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 3;

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
