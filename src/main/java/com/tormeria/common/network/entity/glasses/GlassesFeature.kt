/*
 * A feature record that can be passed between Android components as a Parcelable. writeToParcel
 * writes id, name, icon, backgroundImg and isVip in that order, and the Parcel constructor must
 * read them back in the same order.
 */
package com.tormeria.common.network.entity.glasses

import android.os.Parcel
import android.os.Parcelable

/**
 * Glasses Feature
 */
class GlassesFeature() : Parcelable {
    /**
     * Not written to or read from the parcel, so an unparceled copy keeps 0.
     */
    var isActive: Int = 0
    var name: String = ""
    var icon: String = ""
    var backgroundImg: String = ""
    var id: Int = 0
    var isVip: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string read from the parcel becomes an empty string.
        name = parcel.readString() ?: ""
        icon = parcel.readString() ?: ""
        backgroundImg = parcel.readString() ?: ""
        isVip = parcel.readInt()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(backgroundImg)
        parcel.writeInt(isVip)
    }

    companion object CREATOR : Parcelable.Creator<GlassesFeature> {

        override fun createFromParcel(parcel: Parcel): GlassesFeature {
            return GlassesFeature(parcel)
        }

        override fun newArray(size: Int): Array<GlassesFeature?> {
            return arrayOfNulls(size)
        }
    }

}
