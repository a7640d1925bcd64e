/*
 * Holds a device's name, MAC and manufacturer-data text, and maps that text to a numeric device
 * type.
 */
package com.tormeria.common.temp.model;

public class DeviceQrModel {

    private String Name;
    private String Mac;
    private String ManufData;

    /**
     * Matching is exact and case-sensitive: "FFF1" gives 2, "FFF2" gives 4 and "FFF3" gives 9. Any
     * other value, including null or lowercase "fff1", gives 0.
     */
    public int getDeviceType() {
        if ("FFF1".equals(ManufData)) {
            return 2;
        }
        if ("FFF2".equals(ManufData)) {
            return 4;
        }
        if ("FFF3".equals(ManufData)) {
            return 9;
        }
        return 0;
    }

    public String getMac() {
        return Mac;
    }

    public String getManufData() {
        return ManufData;
    }

    public String getName() {
        return Name;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public void setManufData(String manufData) {
        ManufData = manufData;
    }

    public void setName(String name) {
        Name = name;
    }
}
