/*
 * Parcelable audio item. url, name and img come through the constructor, while ext and type are
 * set afterwards, so those two are left out of equals, hashCode and copy. writeToParcel and the
 * Parcel constructor must keep the same order (three strings, ext, then type), or every value read
 * back shifts.
 */
package com.tormeria.module.play.models

import android.os.Parcel
import android.os.Parcelable

data class AudioEntity(val url: String?, val name: String?, val img: String? = "") : Parcelable {
    var ext: String = ""
    var type=-1
    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        override fun createFromParcel(parcel: Parcel): AudioEntity {
            return AudioEntity(parcel)
        }

        override fun newArray(size: Int): Array<AudioEntity?> {
            return arrayOfNulls(size)
        }

        const val AI_MUSIC_LOCAL_TYPE=1
        const val AI_MUSIC_CONFIG_TYPE=2
        const val AI_MUSIC_RESULT_TYPE=3
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString()
    ) {
        // A null read here becomes the text "null", not an empty string.
        ext = parcel.readString().toString()
        type = parcel.readInt()
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
        parcel.writeString(this.name)
        parcel.writeString(this.img)
        parcel.writeString(ext)
        parcel.writeInt(type)
    }
}
