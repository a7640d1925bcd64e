/*
 * Carries one heart-rate reading and its timestamp, and serializes both fields to a Parcel or to a
 * JSON object. anchorDistance lives only in memory: toJson, toString and the parcel all leave it
 * out, so a copy rebuilt from a Parcel has it at 0.0.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportHeartEntity implements Parcelable {

    private long timeStamp;
    private int heart;
    /**
     * The transient modifier also excludes it from any serializer that honours that keyword.
     */
    private transient double anchorDistance;


    @Override
    public int describeContents() {
        return 0;
    }


    public double getAnchorDistance() {
        return anchorDistance;
    }

    public int getHeart() {
        return heart;
    }

    public long getTimeStamp() {
        return timeStamp;
    }


    public void setAnchorDistance(double anchorDistance) {
        this.anchorDistance = anchorDistance;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("heart", heart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SportHeartEntity{" +
                "timeStamp=" + timeStamp +
                ", heart=" + heart +
                '}';
    }

    /**
     * There is no no-argument constructor, so building an instance in code needs both a timestamp
     * and a heart value.
     */
    public SportHeartEntity(long timeStamp, int heart) {
        this.timeStamp = timeStamp;
        this.heart = heart;
    }

    /**
     * The timestamp is written before the heart value, and the Parcel constructor reads them in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timeStamp);
        dest.writeInt(this.heart);
    }

    protected SportHeartEntity(Parcel in) {
        this.timeStamp = in.readLong();
        this.heart = in.readInt();
    }

    public static final Creator<SportHeartEntity> CREATOR = new Creator<SportHeartEntity>() {
        @Override
        public SportHeartEntity createFromParcel(Parcel source) {
            return new SportHeartEntity(source);
        }

        @Override
        public SportHeartEntity[] newArray(int size) {
            return new SportHeartEntity[size];
        }
    };
}
