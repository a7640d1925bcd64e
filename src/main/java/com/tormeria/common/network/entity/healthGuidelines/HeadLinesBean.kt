/*
 * Carries one article's fields so it can be passed between Android components either as a
 * Parcelable or through Java serialization. The parcel constructor reads values in the same order
 * that writeToParcel writes them, and CREATOR calls that constructor to rebuild the object.
 */
package com.tormeria.common.network.entity.healthGuidelines

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HeadLinesBean( // Article实体类
    var id: Long,
    var topicId: Long,
    var title: String?,
    var subtitle: String?,
    var content: String?,
    var description: String?,
    var icon: String?,
    var backgroundImg: String?,
    var audio: String?,
    var audioTime: Int,
    var homeTitle: String?,
    var homeSubtitle: String?,
    var author: String?,
    var viewCount: Int,
    var createTime: Long
    ) : Parcelable, Serializable {
        /**
         * Reads must match writeToParcel field for field and in order, because moving one read
         * shifts every value after it; swapping two string reads, for example, would silently
         * exchange those fields.
         */
        constructor(parcel: Parcel) : this(

            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() ,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readLong(),

        )

        /**
         * Nullable text fields use writeString, so a null title or content comes back as null on
         * the other side.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeLong(topicId)  // 手动写入 long 类型值
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(content)
            parcel.writeString(description)
            parcel.writeString(icon)
            parcel.writeString(backgroundImg)
            parcel.writeString(audio)
            parcel.writeInt(audioTime) // 手动写入 int 类型值
            parcel.writeString(homeTitle)
            parcel.writeString(homeSubtitle)
            parcel.writeString(author)
            parcel.writeInt(viewCount)
            parcel.writeLong(createTime)
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HeadLinesBean> {
            override fun createFromParcel(parcel: Parcel): HeadLinesBean {
                return HeadLinesBean(parcel)
            }

            /**
             * Used when a parcel holds an array of these objects; every slot starts as null.
             */
            override fun newArray(size: Int): Array<HeadLinesBean?> {
                return arrayOfNulls(size)
            }
        }
}
