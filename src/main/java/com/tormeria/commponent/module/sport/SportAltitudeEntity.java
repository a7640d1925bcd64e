/*
 * Pairs a timestamp with an altitude and converts the pair to and from a Parcel and to a
 * JSONObject.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportAltitudeEntity implements Parcelable {
    private long timeStamp;
    private double altitude;

    public SportAltitudeEntity(long timeStamp, double altitude) {
        this.timeStamp = timeStamp;
        this.altitude = altitude;
    }

    /**
     * Reads a long, then a double, in the same order writeToParcel writes them; CREATOR calls this
     * to rebuild an instance.
     */
    protected SportAltitudeEntity(Parcel in) {
        timeStamp = in.readLong();
        altitude = in.readDouble();
    }

    /**
     * Required by Parcelable; newArray backs typed-array reads.
     */
    public static final Creator<SportAltitudeEntity> CREATOR = new Creator<SportAltitudeEntity>() {
        @Override
        public SportAltitudeEntity createFromParcel(Parcel in) {
            return new SportAltitudeEntity(in);
        }

        @Override
        public SportAltitudeEntity[] newArray(int size) {
            return new SportAltitudeEntity[size];
        }
    };

    public double getAltitude() {
        return altitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    /**
     * A NaN or infinite altitude makes put throw; the exception is printed, and the object keeps
     * only timeStamp.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("timeStamp", timeStamp);
            object.put("altitude", altitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return "SportAltitudeEntity{" +
                "timeStamp=" + timeStamp +
                ", altitude=" + altitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp);
        dest.writeDouble(altitude);
    }
}
