/*
 * Wraps a list of LocationEntity so a whole track can travel in one Parcel, with each element
 * written and read through LocationEntity's own Parcelable code.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LocationStatisticsEntity implements Parcelable {
    private List<LocationEntity> mStatisticsList;

    public LocationStatisticsEntity(List<LocationEntity> mStatisticsList) {
        // Stores the caller's list itself, not a copy.
        this.mStatisticsList = mStatisticsList;
    }

    protected LocationStatisticsEntity(Parcel in) {
        // A null list is written as a -1 count and read back as null; otherwise the result is a
        // new ArrayList.
        mStatisticsList = in.createTypedArrayList(LocationEntity.CREATOR);
    }

    public static final Creator<LocationStatisticsEntity> CREATOR = new Creator<LocationStatisticsEntity>() {
        @Override
        public LocationStatisticsEntity createFromParcel(Parcel in) {
            return new LocationStatisticsEntity(in);
        }

        @Override
        public LocationStatisticsEntity[] newArray(int size) {
            return new LocationStatisticsEntity[size];
        }
    };

    public List<LocationEntity> getStatisticsList() {
        return mStatisticsList;
    }

    public void setStatisticsList(List<LocationEntity> mStatisticsList) {
        this.mStatisticsList = mStatisticsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mStatisticsList);
    }

    @Override
    public String toString() {
        // Throws NullPointerException when the list is null.
        return mStatisticsList.toString();
    }
}
