/*
 * Collects the summary figures of one sport session. These are climb and descent, speed, heart
 * rate, altitude, cadence, and pace per kilometre, per mile and without a unit, plus a name, two
 * int flags, the data source, a bound device address, an unbind time and an optional nested
 * SportTemporaryData. Callers create it empty and fill it through setters, since nothing here
 * computes one figure from another. The object then leaves either as a Parcel, via writeToParcel
 * and the protected Parcel constructor, or as JSON via toJson. The nested object is carried
 * through its own Parcelable and toJson code.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SportOtherEntity implements Parcelable {

    /**
     * name and bindDeviceMac have no initializer and start as null, as does sportTemporaryData.
     * The numbers start at 0.
     */
    private double climb;//爬坡
    private double decline;// 下坡
    private String name;//  名称
    private int unusually;//  异常
    private int repeated;// 是否重复
    //速度
    private float fastSpeed;//   最快速度
    private float averageSpeed;//    平均速度
    private float slowSpeed;// 最慢速度
    //心率
    private int highHeartRate;//   最高心率
    private int averageHeartRate;// 平均心率
    private int lowHeartRate;// 最低心率
    //海拔
    private double highAltitude;// 最高海拔
    private double averageAltitude;//  平均海拔
    private double lowAltitude;// 最低海拔
    //公里配速
    private int slowKmPace;//  最慢公里配速
    private int averageKmPace;//   平均公里配速
    private int rapidKmPace;//最快公里配速
    //英里配速
    private int slowMilePace;//最慢英里配速
    private int rapidMilePace;//最快英里配速
    private int averageMilePace;//平均英里配速
    /**
     * These three pace fields are stored and serialized separately from the km and mile variants.
     * Keeping the groups consistent is up to whoever calls the setters.
     */
    private int slowPace;//最慢配速
    private int averagePace;//平均配速
    private int rapidPace;//最快配速
    //数据源
    private int sourceType = 1;//数据类型
    //平均步频
    private int averageCadence;//平均步频
    //临时数据
    private SportTemporaryData sportTemporaryData;
    private String bindDeviceMac;//   绑定设备的mac地址
    /**
     * Stays 0 until setUnBindDeviceTime is called.
     */
    private long unBindDeviceTime;// 取消绑定时间

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getAverageAltitude() {
        return averageAltitude;
    }

    public int getAverageCadence() {
        return averageCadence;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public int getAverageKmPace() {
        return averageKmPace;
    }

    public int getAverageMilePace() {
        return averageMilePace;
    }

    public int getAveragePace() {
        return averagePace;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public String getBindDeviceMac() {
        return bindDeviceMac;
    }

    public double getClimb() {
        return climb;
    }

    public double getDecline() {
        return decline;
    }

    public float getFastSpeed() {
        return fastSpeed;
    }

    public double getHighAltitude() {
        return highAltitude;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public double getLowAltitude() {
        return lowAltitude;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public String getName() {
        return name;
    }

    public int getRapidKmPace() {
        return rapidKmPace;
    }

    public int getRapidMilePace() {
        return rapidMilePace;
    }

    public int getRapidPace() {
        return rapidPace;
    }

    public int getRepeated() {
        return repeated;
    }

    public int getSlowKmPace() {
        return slowKmPace;
    }

    public int getSlowMilePace() {
        return slowMilePace;
    }

    public int getSlowPace() {
        return slowPace;
    }

    public float getSlowSpeed() {
        return slowSpeed;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Returns the held object itself, so changes made through it affect this entity's JSON and
     * parcel output.
     */
    public SportTemporaryData getSportTemporaryData() {
        return sportTemporaryData;
    }

    public long getUnBindDeviceTime() {
        return unBindDeviceTime;
    }

    public int getUnusually() {
        return unusually;
    }

    public void setAverageAltitude(double averageAltitude) {
        this.averageAltitude = averageAltitude;
    }

    public void setAverageCadence(int averageCadence) {
        this.averageCadence = averageCadence;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setAverageKmPace(int averageKmPace) {
        this.averageKmPace = averageKmPace;
    }

    public void setAverageMilePace(int averageMilePace) {
        this.averageMilePace = averageMilePace;
    }

    public void setAveragePace(int averagePace) {
        this.averagePace = averagePace;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setBindDeviceMac(String bindDeviceMac) {
        this.bindDeviceMac = bindDeviceMac;
    }

    public void setClimb(double climb) {
        this.climb = climb;
    }

    public void setDecline(double decline) {
        this.decline = decline;
    }

    public void setFastSpeed(float fastSpeed) {
        this.fastSpeed = fastSpeed;
    }

    public void setHighAltitude(double highAltitude) {
        this.highAltitude = highAltitude;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public void setLowAltitude(double lowAltitude) {
        this.lowAltitude = lowAltitude;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRapidKmPace(int rapidKmPace) {
        this.rapidKmPace = rapidKmPace;
    }

    public void setRapidMilePace(int rapidMilePace) {
        this.rapidMilePace = rapidMilePace;
    }

    public void setRapidPace(int rapidPace) {
        this.rapidPace = rapidPace;
    }

    public void setRepeated(int repeated) {
        this.repeated = repeated;
    }

    public void setSlowKmPace(int slowKmPace) {
        this.slowKmPace = slowKmPace;
    }

    public void setSlowMilePace(int slowMilePace) {
        this.slowMilePace = slowMilePace;
    }

    public void setSlowPace(int slowPace) {
        this.slowPace = slowPace;
    }

    public void setSlowSpeed(float slowSpeed) {
        this.slowSpeed = slowSpeed;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Stores the reference, and a null here removes the nested object from the JSON output.
     */
    public void setSportTemporaryData(SportTemporaryData sportTemporaryData) {
        this.sportTemporaryData = sportTemporaryData;
    }

    public void setUnBindDeviceTime(long unBindDeviceTime) {
        this.unBindDeviceTime = unBindDeviceTime;
    }

    public void setUnusually(int unusually) {
        this.unusually = unusually;
    }

    /**
     * Float speeds are widened to double on the way in, so 3.1f is stored as 3.0999999046325684.
     * Android's JSONObject rejects NaN or infinite doubles with a JSONException. When any put
     * throws, the catch prints the trace and the method returns an object holding only the keys
     * added before that one.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("climb", climb);
            jsonObject.put("decline", decline);
            // With org.json, putting a null value removes the key, so "name" is absent while name
            // is null. The same holds for bindDeviceMac.
            jsonObject.put("name", name);
            jsonObject.put("unusually", unusually);
            jsonObject.put("repeated", repeated);
            jsonObject.put("fastSpeed", fastSpeed);
            jsonObject.put("averageSpeed", averageSpeed);
            jsonObject.put("slowSpeed", slowSpeed);

            jsonObject.put("highHeartRate", highHeartRate);
            jsonObject.put("averageHeartRate", averageHeartRate);
            jsonObject.put("lowHeartRate", lowHeartRate);

            jsonObject.put("highAltitude", highAltitude);
            jsonObject.put("averageAltitude", averageAltitude);
            jsonObject.put("lowAltitude", lowAltitude);

            jsonObject.put("slowKmPace", slowKmPace);
            jsonObject.put("averageKmPace", averageKmPace);
            jsonObject.put("rapidKmPace", rapidKmPace);
            jsonObject.put("slowMilePace", slowMilePace);
            jsonObject.put("averageMilePace", averageMilePace);
            jsonObject.put("rapidMilePace", rapidMilePace);

            jsonObject.put("slowPace", slowPace);
            jsonObject.put("averagePace", averagePace);
            jsonObject.put("rapidPace", rapidPace);

            jsonObject.put("sourceType", sourceType);
            jsonObject.put("averageCadence", averageCadence);
            // The null check means a missing nested object gives no key at all, rather than a null
            // entry.
            if (sportTemporaryData != null) {
                jsonObject.put("sportTemporaryData", sportTemporaryData.toJson());
            }
            jsonObject.put("bindDeviceMac", bindDeviceMac);
            jsonObject.put("unBindDeviceTime", unBindDeviceTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The nested object prints through its own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "SportOtherEntity{" +
                "climb=" + climb +
                ", decline=" + decline +
                ", name='" + name + '\'' +
                ", unusually=" + unusually +
                ", repeated=" + repeated +
                ", fastSpeed=" + fastSpeed +
                ", averageSpeed=" + averageSpeed +
                ", slowSpeed=" + slowSpeed +
                ", highHeartRate=" + highHeartRate +
                ", averageHeartRate=" + averageHeartRate +
                ", lowHeartRate=" + lowHeartRate +
                ", highAltitude=" + highAltitude +
                ", averageAltitude=" + averageAltitude +
                ", lowAltitude=" + lowAltitude +
                ", slowKmPace=" + slowKmPace +
                ", averageKmPace=" + averageKmPace +
                ", rapidKmPace=" + rapidKmPace +
                ", slowMilePace=" + slowMilePace +
                ", rapidMilePace=" + rapidMilePace +
                ", averageMilePace=" + averageMilePace +
                ", slowPace=" + slowPace +
                ", averagePace=" + averagePace +
                ", rapidPace=" + rapidPace +
                ", sourceType=" + sourceType +
                ", averageCadence=" + averageCadence +
                ", sportTemporaryData=" + sportTemporaryData +
                ", bindDeviceMac='" + bindDeviceMac + '\'' +
                ", unBindDeviceTime=" + unBindDeviceTime +
                '}';
    }

    /**
     * Leaves every default in place: numbers 0, sourceType 1, and strings and the nested object
     * null.
     */
    public SportOtherEntity() {


    }

    /**
     * Each value takes a fixed slot, and the Parcel constructor reads the slots in exactly this
     * order with matching types: double, String, int, float or long. Adding or moving a field here
     * requires the same change there, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.climb);
        dest.writeDouble(this.decline);
        dest.writeString(this.name);
        dest.writeInt(this.unusually);
        dest.writeInt(this.repeated);
        dest.writeFloat(this.fastSpeed);
        dest.writeFloat(this.averageSpeed);
        dest.writeFloat(this.slowSpeed);
        dest.writeInt(this.highHeartRate);
        dest.writeInt(this.averageHeartRate);
        dest.writeInt(this.lowHeartRate);
        dest.writeDouble(this.highAltitude);
        dest.writeDouble(this.averageAltitude);
        dest.writeDouble(this.lowAltitude);
        dest.writeInt(this.slowKmPace);
        dest.writeInt(this.averageKmPace);
        dest.writeInt(this.rapidKmPace);
        dest.writeInt(this.slowMilePace);
        // In the parcel, rapidMilePace comes before averageMilePace, unlike in toJson. The reader
        // follows this parcel order.
        dest.writeInt(this.rapidMilePace);
        dest.writeInt(this.averageMilePace);
        dest.writeInt(this.slowPace);
        dest.writeInt(this.averagePace);
        dest.writeInt(this.rapidPace);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.averageCadence);
        // writeParcelable stores the nested object's class name together with its contents, so the
        // reader can find that class's CREATOR.
        dest.writeParcelable(this.sportTemporaryData, flags);
        dest.writeString(this.bindDeviceMac);
        dest.writeLong(this.unBindDeviceTime);
    }

    /**
     * Rebuilds the entity from a Parcel written by writeToParcel, reading each slot in turn.
     */
    protected SportOtherEntity(Parcel in) {
        this.climb = in.readDouble();
        this.decline = in.readDouble();
        this.name = in.readString();
        this.unusually = in.readInt();
        this.repeated = in.readInt();
        this.fastSpeed = in.readFloat();
        this.averageSpeed = in.readFloat();
        this.slowSpeed = in.readFloat();
        this.highHeartRate = in.readInt();
        this.averageHeartRate = in.readInt();
        this.lowHeartRate = in.readInt();
        this.highAltitude = in.readDouble();
        this.averageAltitude = in.readDouble();
        this.lowAltitude = in.readDouble();
        this.slowKmPace = in.readInt();
        this.averageKmPace = in.readInt();
        this.rapidKmPace = in.readInt();
        this.slowMilePace = in.readInt();
        this.rapidMilePace = in.readInt();
        this.averageMilePace = in.readInt();
        this.slowPace = in.readInt();
        this.averagePace = in.readInt();
        this.rapidPace = in.readInt();
        this.sourceType = in.readInt();
        this.averageCadence = in.readInt();
        // The class loader given here lets the Parcel resolve SportTemporaryData when it rebuilds
        // the nested object.
        this.sportTemporaryData = in.readParcelable(SportTemporaryData.class.getClassLoader());
        this.bindDeviceMac = in.readString();
        this.unBindDeviceTime = in.readLong();
    }

    /**
     * Android looks up this static field to rebuild entities. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with empty slots.
     */
    public static final Creator<SportOtherEntity> CREATOR = new Creator<SportOtherEntity>() {
        @Override
        public SportOtherEntity createFromParcel(Parcel source) {
            return new SportOtherEntity(source);
        }

        @Override
        public SportOtherEntity[] newArray(int size) {
            return new SportOtherEntity[size];
        }
    };
}
