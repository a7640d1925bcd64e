package com.tormeria.common.network.entity.video

import android.os.Parcel
import android.os.Parcelable

/**
 * 图文内容中的一张图片
 */
data class ImageItem(
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        url = parcel.readString(),
        width = parcel.readInt(),
        height = parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageItem> {
        override fun createFromParcel(parcel: Parcel): ImageItem = ImageItem(parcel)
        override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
    }
}
