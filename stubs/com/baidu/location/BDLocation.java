// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not served by Maven Central):
// one fix as the project reads it. The stand-in LocationClient fills it from android.location.Location.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** Address parts of a fix. */
    public static class Address {
        public String address;
    }

    private String coorType = "wgs84";
    private int locationWhere = 1;
    private int locType = TypeServerError;
    private String locTypeDescription = "";
    private double latitude;
    private double longitude;
    private String adCode;
    private long timeStamp;
    private String countryCode;
    private String country;
    private String province;
    private String city;
    private final Address address = new Address();
    private double acc;
    private double altitude;
    private float speed;

    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public int getLocationWhere() { return locationWhere; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String d) { this.locTypeDescription = d; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAdCode() { return adCode; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getCountryCode() { return countryCode; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public Address getAddress() { return address; }
    public double getAcc() { return acc; }
    public void setAcc(double acc) { this.acc = acc; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }

    @Override
    public String toString() {
        return "BDLocation(" + locType + ", " + latitude + ", " + longitude + ", " + coorType + ")";
    }
}
