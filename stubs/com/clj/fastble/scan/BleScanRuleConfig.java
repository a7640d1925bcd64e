// Stand-in for FastBle's BleScanRuleConfig (JitPack only): which devices a scan reports, how long
// it runs, and the autoConnect flag used when connecting.
package com.clj.fastble.scan;

import java.util.UUID;

/**
 * No device-name or fuzzy name-match rule exists in this stub, while FastBle's Builder offers one
 * through setDeviceName.
 */
public class BleScanRuleConfig {
    private UUID[] serviceUuids;
    private String deviceMac;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * 0 or less: the scan runs until cancelScan.
     */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private String deviceMac;
        private boolean autoConnect;
        private long scanTimeOut = 10000;

        public Builder setServiceUuids(UUID[] uuids) {
            this.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            this.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.serviceUuids = serviceUuids;
            config.deviceMac = deviceMac;
            config.autoConnect = autoConnect;
            config.scanTimeOut = scanTimeOut;
            return config;
        }
    }
}
