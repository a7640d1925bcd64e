/*
 * Holds a set of health data query options: a start and end time, a type, a MAC string, a sort
 * flag, statistics and OSS flags, and two limits. There are no setters, so values are fixed once
 * an instance is built. Instances come only from the nested Builder, whose build() copies every
 * builder field into a fresh object, or from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel reads are positional.
 */
package com.tormeria.commponent.module.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthConfig implements Parcelable {
    private long startTime, endTime;
    private int type;
    private String mac = "";
    private boolean isDesc;
    private boolean isStatistics = false;
    private boolean isQueryOss = true;
    private int limit = 0;
    private int limitDay = 0;

    public long getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }

    public int getLimitDay() {
        return limitDay;
    }

    public String getMac() {
        return mac;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public boolean isDesc() {
        return isDesc;
    }

    public boolean isQueryOss() {
        return isQueryOss;
    }

    public boolean isStatistics() {
        return isStatistics;
    }


    /**
     * Private so that outside code gets instances only through Builder or CREATOR; the declared
     * defaults hold until build() or the Parcel constructor overwrites them.
     */
    private HealthConfig() {

    }

    public static class Builder {
        private long startTime, endTime;
        /**
         * Final and set by both constructors, so every builder has a type; startTime and endTime
         * stay 0 unless passed to the three-argument constructor or set later.
         */
        private final int type;
        private String mac = "";
        /**
         * Defaults to true, unlike the outer field's false, so built configs have isDesc true
         * unless setIsDesc(false) is called.
         */
        private boolean isDesc = true;
        private boolean isStatistics = false;
        private boolean isQueryOss = true;
        private int limit = 0;
        private int limitDay = 0;


        public Builder(int type) {
            this.type = type;
        }

        public Builder(int type, long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }

        /**
         * Copies all nine builder fields into a new object, so one builder can produce several
         * configs, and later setter calls leave configs already built unchanged.
         */
        public HealthConfig build() {
            HealthConfig HealthConfig = new HealthConfig();
            HealthConfig.startTime = this.startTime;
            HealthConfig.endTime = this.endTime;
            HealthConfig.type = this.type;
            HealthConfig.limitDay = this.limitDay;
            HealthConfig.mac = this.mac;
            HealthConfig.isDesc = this.isDesc;
            HealthConfig.isStatistics = this.isStatistics;
            HealthConfig.limit = this.limit;
            HealthConfig.isQueryOss = this.isQueryOss;
            return HealthConfig;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setIsDesc(boolean isDesc) {
            this.isDesc = isDesc;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setLimitDay(int limitDay) {
            this.limitDay = limitDay;
            return this;
        }

        /**
         * Accepts null; Parcel's writeString and readString carry null through, so getMac can then
         * return null after unparcelling.
         */
        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setQueryOss(boolean queryOss) {
            this.isQueryOss = queryOss;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setStatistics(boolean statistics) {
            this.isStatistics = statistics;
            return this;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this public static field named CREATOR to rebuild HealthConfig from a
     * Parcel; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<HealthConfig> CREATOR = new Creator<HealthConfig>() {
        @Override
        public HealthConfig createFromParcel(Parcel in) {
            return new HealthConfig(in);
        }

        @Override
        public HealthConfig[] newArray(int size) {
            return new HealthConfig[size];
        }
    };

    /**
     * Each boolean is written as one byte, 1 for true and 0 for false. A new field must be added
     * at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.type);
        parcel.writeInt(this.limitDay);
        parcel.writeString(this.mac);
        parcel.writeByte((byte) (this.isDesc ? 1 : 0));
        parcel.writeByte((byte) (this.isStatistics ? 1 : 0));
        parcel.writeInt(this.limit);
        parcel.writeByte((byte) (this.isQueryOss ? 1 : 0));
    }

    /**
     * Called by CREATOR.createFromParcel, and protected so that subclasses can restore state the
     * same way.
     */
    protected HealthConfig(Parcel in) {
        // read in the same order as writeToParcel writes
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.type = in.readInt();
        this.limitDay = in.readInt();
        this.mac = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written above.
        this.isDesc = in.readByte() != 0;
        this.isStatistics = in.readByte() != 0;
        this.limit = in.readInt();
        this.isQueryOss = in.readByte() != 0;
    }

}
