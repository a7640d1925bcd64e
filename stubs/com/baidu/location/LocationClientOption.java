// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (not served by Maven
// Central): the request settings the project sets. Only coorType, onceLocation and scanSpan are used
// by the stand-in LocationClient.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }
    public enum BDLocationPurpose { SignIn, Sport, Transport }

    private String coorType = "wgs84";
    private boolean onceLocation = false;
    private int scanSpan = 0;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private BDLocationPurpose purpose;
    /**
     * These settings are only stored here; location mode, purpose, GNSS and the address or
     * description flags change nothing the stub LocationClient reports, unlike in Baidu's SDK.
     */
    private boolean openGnss, locationNotify, needAddress, needAltitude, needLocationDescribe, newVersionRgc, deviceDirect;

    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setLocationPurpose(BDLocationPurpose purpose) { this.purpose = purpose; }
    public void setOpenGnss(boolean b) { this.openGnss = b; }
    public void setLocationNotify(boolean b) { this.locationNotify = b; }
    public void setIsNeedAddress(boolean b) { this.needAddress = b; }
    public void setIsNeedAltitude(boolean b) { this.needAltitude = b; }
    public void setIsNeedLocationDescribe(boolean b) { this.needLocationDescribe = b; }
    public void setNeedNewVersionRgc(boolean b) { this.newVersionRgc = b; }
    public void setNeedDeviceDirect(boolean b) { this.deviceDirect = b; }
}
