/*
 * Parcelable headline record made of an id and five nullable text fields. writeToParcel writes the
 * id as a long, then url, title, subTitle, describe and content. The Parcel constructor reads them
 * back in exactly that order, so any field added or moved must change both sides together.
 */
package com.tormeria.module.play.models

import android.os.Parcel
import android.os.Parcelable

data class HeadLineEntity(
    val id :Long,
    val url :String?,
    val title : String?,
    val subTitle : String?,
    val describe : String?,
    val content : String?,
                         ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HeadLineEntity> {
        override fun createFromParcel(parcel: Parcel): HeadLineEntity {
            return HeadLineEntity(parcel)
        }

        override fun newArray(size: Int): Array<HeadLineEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null string written by writeToParcel is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.url)
        parcel.writeString(this.title)
        parcel.writeString(this.subTitle)
        parcel.writeString(this.describe)
        parcel.writeString(this.content)
    }
}
