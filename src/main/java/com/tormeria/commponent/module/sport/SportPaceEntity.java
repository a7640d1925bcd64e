/*
 * Holds one pace sample: a timestamp, the seconds taken since the previous sample and the metres
 * covered. The sample is tagged as per-kilometre or per-mile, and it can be packed into a Parcel
 * or written out as JSON. The Parcel constructor and writeToParcel must handle the four fields in
 * the same order: flag byte, timestamp, duration, distance.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportPaceEntity implements Parcelable {
    private boolean isMile = false; // 当前记录的是每公里(km)还是每英里(mi)数据
    private long timeStamp; // 时间戳
    private int duration; // 距离上一次记录的耗时(s)
    private int distance; // 当前配速的距离(m)

    /**
     * Leaves isMile at its default false, so a sample built here counts as per-kilometre.
     */
    public SportPaceEntity(long timeStamp, int duration, int distance) {
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.distance = distance;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the flag arrives as one
     * byte, and any non-zero value reads back as true.
     */
    protected SportPaceEntity(Parcel in) {
        isMile = in.readByte() != 0;
        timeStamp = in.readLong();
        duration = in.readInt();
        distance = in.readInt();
    }

    public SportPaceEntity(boolean isMile, long timeStamp, int duration, int distance) {
        this.isMile = isMile;
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.distance = distance;
    }

    /**
     * Android calls this to rebuild single instances and typed arrays when unparcelling.
     */
    public static final Creator<SportPaceEntity> CREATOR = new Creator<SportPaceEntity>() {
        @Override
        public SportPaceEntity createFromParcel(Parcel in) {
            return new SportPaceEntity(in);
        }

        @Override
        public SportPaceEntity[] newArray(int size) {
            return new SportPaceEntity[size];
        }
    };

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isMile() {
        return isMile;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMile(boolean mile) {
        isMile = mile;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Builds a fresh object with all four fields under their own names and never returns null.
     * With fixed non-null keys and int, long and boolean values, the catch is not expected to
     * fire.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("duration", duration);
            jsonObject.put("distance", distance);
            jsonObject.put("isMile", isMile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SportPaceEntity{" +
                "isMile=" + isMile +
                ", timeStamp=" + timeStamp +
                ", duration=" + duration +
                ", distance=" + distance +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is stored as byte 1 or 0, which the Parcel constructor turns back into a
        // boolean by testing for non-zero.
        parcel.writeByte((byte) (isMile ? 1 : 0));
        parcel.writeLong(timeStamp);
        parcel.writeInt(duration);
        parcel.writeInt(distance);
    }
}
