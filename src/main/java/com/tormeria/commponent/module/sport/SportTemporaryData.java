/*
 * Holds the changing figures of a workout in progress in one mutable object with plain getters and
 * setters. These are the heart value, altitude, speed, pace, GPS accuracy, per-kilometre and
 * per-mile split progress, and the pause duration and start time. The object can be packed into a
 * Parcel, or written out as JSON or a string. The Parcel constructor and writeToParcel share one
 * fixed order of eleven fields. A new field must be inserted at the same position in both, and
 * added to toJson and toString if it should show there.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时运动的数据
 */
public class SportTemporaryData implements Parcelable {
    /**
     * Has no initializer, so a new instance reports 0 until setHeart is called.
     */
    private int heart;
    private double currentAltitude = 0;// 当前高度
    private float speed = 0; // 当前速度
    private int pace = 0; // 当前配速(秒/公里)
    /**
     * Starts at -1 rather than 0, so a fresh instance reads as having no GPS signal until an
     * accuracy is set.
     */
    private int gpsAccuracy = -1; // -1 无gps信号
    private int kmDistance = 0; // 每公里的距离数据，用于计算每公里用时(m)
    private int kmDuration = 0; // 每公里耗时(s)
    private int mileDistance = 0; // 每英里的距离数据，用于计算每英里用时(m)
    private int mileDuration = 0; // 每英里耗时(s)
    private int pauseDuration = 0; // 暂停的时长(s)
    /**
     * Stays 0 until setPauseTimeStamp records when a pause began.
     */
    private long pauseTimeStamp = 0; // 暂停开始的时间戳

    /**
     * Leaves every field at the defaults above, including gpsAccuracy at -1 and heart at 0.
     */
    public SportTemporaryData() {
    }

    /**
     * Reads the eleven fields in the exact order and width that writeToParcel writes them.
     * Altitude is a double, speed a float and the pause timestamp a long, so one mismatch in type
     * or position shifts every later read.
     */
    protected SportTemporaryData(Parcel in) {
        heart = in.readInt();
        currentAltitude = in.readDouble();
        speed = in.readFloat();
        pace = in.readInt();
        gpsAccuracy = in.readInt();
        kmDistance = in.readInt();
        kmDuration = in.readInt();
        mileDistance = in.readInt();
        mileDuration = in.readInt();
        pauseDuration = in.readInt();
        pauseTimeStamp = in.readLong();
    }

    public static final Creator<SportTemporaryData> CREATOR = new Creator<SportTemporaryData>() {
        @Override
        public SportTemporaryData createFromParcel(Parcel in) {
            return new SportTemporaryData(in);
        }

        @Override
        public SportTemporaryData[] newArray(int size) {
            return new SportTemporaryData[size];
        }
    };

    public double getCurrentAltitude() {
        return currentAltitude;
    }

    public int getGpsAccuracy() {
        return gpsAccuracy;
    }

    public int getHeart() {
        return heart;
    }

    public int getKmDistance() {
        return kmDistance;
    }

    public int getKmDuration() {
        return kmDuration;
    }

    public int getMileDistance() {
        return mileDistance;
    }

    public int getMileDuration() {
        return mileDuration;
    }

    public int getPace() {
        return pace;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public long getPauseTimeStamp() {
        return pauseTimeStamp;
    }

    public float getSpeed() {
        return speed;
    }

    public void setCurrentAltitude(double currentAltitude) {
        this.currentAltitude = currentAltitude;
    }

    public void setGpsAccuracy(int gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setKmDistance(int kmDistance) {
        this.kmDistance = kmDistance;
    }

    public void setKmDuration(int kmDuration) {
        this.kmDuration = kmDuration;
    }

    public void setMileDistance(int mileDistance) {
        this.mileDistance = mileDistance;
    }

    public void setMileDuration(int mileDuration) {
        this.mileDuration = mileDuration;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public void setPauseTimeStamp(long pauseTimeStamp) {
        this.pauseTimeStamp = pauseTimeStamp;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Writes every field under its own name. org.json rejects NaN and infinite numbers, so a NaN
     * altitude or speed throws, and the catch only prints the stack trace. The returned object
     * then holds only the keys put before that point: if currentAltitude is NaN, for example, it
     * contains heart alone.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("heart", heart);
            jsonObject.put("currentAltitude", currentAltitude);
            jsonObject.put("speed", speed);
            jsonObject.put("pace", pace);
            jsonObject.put("gpsAccuracy", gpsAccuracy);
            jsonObject.put("kmDistance", kmDistance);
            jsonObject.put("kmDuration", kmDuration);
            jsonObject.put("mileDistance", mileDistance);
            jsonObject.put("mileDuration", mileDuration);
            jsonObject.put("pauseDuration", pauseDuration);
            jsonObject.put("pauseTimeStamp", pauseTimeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public String toString() {
        return "SportTemporaryData{" +
                "heart=" + heart +
                ", currentAltitude=" + currentAltitude +
                ", speed=" + speed +
                ", pace=" + pace +
                ", gpsAccuracy=" + gpsAccuracy +
                ", kmDistance=" + kmDistance +
                ", kmDuration=" + kmDuration +
                ", mileDistance=" + mileDistance +
                ", mileDuration=" + mileDuration +
                ", pauseDuration=" + pauseDuration +
                ", pauseTimeStamp=" + pauseTimeStamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order and types here must match the Parcel constructor one for one: int, double, float,
        // seven ints, then a long.
        parcel.writeInt(heart);
        parcel.writeDouble(currentAltitude);
        parcel.writeFloat(speed);
        parcel.writeInt(pace);
        parcel.writeInt(gpsAccuracy);
        parcel.writeInt(kmDistance);
        parcel.writeInt(kmDuration);
        parcel.writeInt(mileDistance);
        parcel.writeInt(mileDuration);
        parcel.writeInt(pauseDuration);
        parcel.writeLong(pauseTimeStamp);
    }
}
