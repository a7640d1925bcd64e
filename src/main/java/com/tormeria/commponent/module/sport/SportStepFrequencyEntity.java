/*
 * Holds one step-frequency reading with its timestamp and passes it through a Parcel or into JSON.
 * Only timeStamp and stepFrequency are serialized, the long first and then the int. anchorDistance
 * is set by callers and stays with the instance, so a rebuilt copy has to be given it again.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportStepFrequencyEntity implements Parcelable {
    private transient double anchorDistance; // 锚点距离总距离的距离（单位m）
    private long timeStamp;
    private int stepFrequency;

    public SportStepFrequencyEntity(long timeStamp, int stepFrequency) {
        this.timeStamp = timeStamp;
        this.stepFrequency = stepFrequency;
    }


    /**
     * Reads the long timestamp, then the int frequency, matching writeToParcel; anchorDistance
     * keeps its default 0.0 here.
     */
    protected SportStepFrequencyEntity(Parcel in) {
        timeStamp = in.readLong();
        stepFrequency = in.readInt();
    }

    public static final Creator<SportStepFrequencyEntity> CREATOR = new Creator<SportStepFrequencyEntity>() {
        @Override
        public SportStepFrequencyEntity createFromParcel(Parcel in) {
            return new SportStepFrequencyEntity(in);
        }

        @Override
        public SportStepFrequencyEntity[] newArray(int size) {
            return new SportStepFrequencyEntity[size];
        }
    };

    public double getAnchorDistance() {
        return anchorDistance;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAnchorDistance(double anchorDistance) {
        this.anchorDistance = anchorDistance;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Emits timeStamp and stepFrequency only. With int and long values under fixed keys, the catch
     * is not expected to fire, and the method never returns null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("stepFrequency", stepFrequency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SportStepFrequencyEntity{" +
                "timeStamp=" + timeStamp +
                ", stepFrequency=" + stepFrequency +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor's reading order, since Parcel fields carry
        // no names.
        parcel.writeLong(timeStamp);
        parcel.writeInt(stepFrequency);
    }
}
