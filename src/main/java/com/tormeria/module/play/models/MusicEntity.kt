/*
 * Parcelable music track with five mutable constructor fields. The isLocalFile flag sits outside
 * the constructor, so it is excluded from equals, hashCode, copy and toString. The parcel layout
 * is the id as a long, four strings, then the flag as an int, and the Parcel constructor reads
 * them in that same order.
 */
package com.tormeria.module.play.models

import android.os.Parcel
import android.os.Parcelable

data class MusicEntity(
    var musicId: Long,
    var url: String?,
    var name: String?,
    var imgUrl: String?,
    var source: String?
) :
    Parcelable {
    var isLocalFile = false

    companion object CREATOR : Parcelable.Creator<MusicEntity> {
        override fun createFromParcel(parcel: Parcel): MusicEntity {
            return MusicEntity(parcel)
        }

        override fun newArray(size: Int): Array<MusicEntity?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // Any nonzero int counts as true, while writeToParcel only ever writes 1 or 0.
        isLocalFile = parcel.readInt()!=0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(musicId)
        parcel.writeString(url)
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(source)
        parcel.writeInt(if (isLocalFile) 1 else 0)
    }
}
