/*
 * Holds one speed sample as a timestamp, the seconds since the previous sample and the metres
 * covered, and carries it through a Parcel or into JSON. Only those three fields are serialized.
 * The anchorDistance field is working state that callers fill in with setAnchorDistance.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportSpeedEntity implements Parcelable {
    private transient double anchorDistance; // 锚点距离总距离的距离（单位m）
    private long timeStamp; // 时间戳
    private int duration; // 距离上一次记录的耗时(s)
    private int distance; // 当前记录的距离(m)

    public SportSpeedEntity(long timeStamp, int duration, int distance) {
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.distance = distance;
    }


    /**
     * Reads timestamp, duration and distance in the order writeToParcel writes them.
     * anchorDistance was never written, so an unparcelled copy holds 0.0 there until it is set
     * again.
     */
    protected SportSpeedEntity(Parcel in) {
        timeStamp = in.readLong();
        duration = in.readInt();
        distance = in.readInt();
    }

    public static final Creator<SportSpeedEntity> CREATOR = new Creator<SportSpeedEntity>() {
        @Override
        public SportSpeedEntity createFromParcel(Parcel in) {
            return new SportSpeedEntity(in);
        }

        @Override
        public SportSpeedEntity[] newArray(int size) {
            return new SportSpeedEntity[size];
        }
    };

    public double getAnchorDistance() {
        return anchorDistance;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAnchorDistance(double anchorDistance) {
        this.anchorDistance = anchorDistance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Emits only the three recorded fields, so a value set through setAnchorDistance does not
     * appear in the result.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("duration", duration);
            jsonObject.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SportSpeedEntity{" +
                "timeStamp=" + timeStamp +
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
        // The order must mirror the Parcel constructor: long timestamp, then duration, then
        // distance. Unlike SportPaceEntity, there is no leading flag byte.
        parcel.writeLong(timeStamp);
        parcel.writeInt(duration);
        parcel.writeInt(distance);
    }
}
