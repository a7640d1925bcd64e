/*
 * Carries one location sample between components as a Parcelable and out as a JSONObject:
 * latitude, longitude, timestamp, speed, altitude, accuracy and two unit flags. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and Android uses
 * CREATOR to rebuild instances.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity implements Parcelable {
    private double latitude;
    private double longitude;
    private long timeStamp;
    private float speed;
    private double altitude;
    private float accuracy;
    /**
     * Unit flags start false and change only through setKM and setMile; the six-argument
     * constructor leaves them false.
     */
    private boolean isKM = false;
    private boolean isMile = false;

    public LocationEntity() {

    }

    public LocationEntity(double latitude, double longitude, long timeStamp, float speed, double altitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.timeStamp = timeStamp;
        this.altitude = altitude;
        this.accuracy = accuracy;
    }

    protected LocationEntity(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        timeStamp = in.readLong();
        speed = in.readFloat();
        altitude = in.readDouble();
        accuracy = in.readFloat();
        // Booleans travel as one byte each, 1 or 0; any nonzero byte reads as true.
        isKM = in.readByte() != 0;
        isMile = in.readByte() != 0;
    }

    /**
     * newArray lets Parcel build typed arrays of this class.
     */
    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel in) {
            return new LocationEntity(in);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isKM() {
        return isKM;
    }

    public void setKM(boolean KM) {
        isKM = KM;
    }

    public boolean isMile() {
        return isMile;
    }

    public void setMile(boolean mile) {
        isMile = mile;
    }



    /**
     * org.json rejects NaN and infinite numbers, so a NaN speed, for example, throws at that put;
     * the exception is only printed, and the object comes back holding just the keys put before
     * it.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("timeStamp", timeStamp);
            object.put("speed", speed);
            object.put("altitude", altitude);
            object.put("accuracy", accuracy);
            object.put("isKM", isKM);
            object.put("isMile", isMile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", timeStamp=" + timeStamp +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", accuracy=" + accuracy +
                ", isKM=" + isKM +
                ", isMile=" + isMile +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must match the Parcel constructor (double, double, long, float, double,
        // float, byte, byte); changing one side alone misreads every later field.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(timeStamp);
        dest.writeFloat(speed);
        dest.writeDouble(altitude);
        dest.writeFloat(accuracy);
        dest.writeByte((byte) (isKM ? 1 : 0));
        dest.writeByte((byte) (isMile ? 1 : 0));
    }


}
