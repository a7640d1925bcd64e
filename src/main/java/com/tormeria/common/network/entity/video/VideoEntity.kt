/*
 * Holds one feed item, either a video or an image-text post, and lets Android pass it between
 * components as a Parcelable. The secondary constructor reads fields in exactly the order that
 * writeToParcel writes them, and the CREATOR companion rebuilds instances through that
 * constructor. Equality and hashing look only at itemId, so items differing only in counts or
 * statuses count as the same. adPlacementId and adPositon are not written, so after a round trip
 * they hold their "" defaults.
 */
package com.tormeria.common.network.entity.video

import android.os.Parcel
import android.os.Parcelable
import com.tormeria.common.nativead.entity.NativeAdItemEntity
import java.util.Objects

/**
 * The var fields, such as like, store and attention states and their counts, are changed in place.
 * Because equals ignores them, changing them never changes an item's identity in hashed
 * collections.
 */
data class VideoEntity(
    val id: String,
    val categoryTitle: String? = "",
    val categoryContent: String = "",
    val categoryTime: Int = 0,
    val categoryUnit: Int,
    var categoryLevel1: Int?,
    var commentsNumber: Int = 0,
    var itemId: String = "",
    val categoryUrl: String = "",
    val categoryPushTime: Long,
    val categoryPushName: String?,
    val categoryPushAvatar: String?,
    val categoryPushId: String,
    val imageUrl: String,
    val imageWidth: Int,
    val imageHigh: Int,
    val categoryCollectionId: String?,
    val collectionTitle: String?,
    val collectionContent: String?,
    val collectionChapter: Int?,
    val collectionOrder: Int?,
    val sceneId: String? = "9999",
    val traceId: String?,
    val expIds: String?,
    var attentionStatus: Boolean,
    var likeStatus: Boolean,
    var likeNumber: Int?,
    var storeStatus: Boolean,//是否已收藏
    var storeNumber: Int,//收藏数量
    var browseTime: String?,
    var selfClarification: String?,
    var categoryVisibility: String?,
    var shareNum: Int,
    var isHeightSet: Boolean = false,
    var categoryExtendStr: String?,
    var extend: String? = "",
    var adAgency: String? = "",
    var adPos: Int,
    var adData: NativeAdItemEntity? = null,
    var adPlacementId: String? = "",
    var adPositon: String? = "",// 广告在第几个item上
    var majorVersion: String? = "",
    var code: String? = "",
    var mac: String? = "",
    var bltName: String? = "",
    var publishType: String? = "video",// image_text(图文), video(视频)
    var imageList: MutableList<ImageItem>? = null,
) : Parcelable {

    // adData is not parcelled; it comes back as null
    constructor(parcel: Parcel) : this(
        id = parcel.readString() ?: "",
        categoryTitle = parcel.readString() ?: "",
        categoryContent = parcel.readString() ?: "",
        categoryTime = parcel.readInt(),
        categoryUnit = parcel.readInt(),
        categoryLevel1 = parcel.readValue(Int::class.java.classLoader) as? Int,
        commentsNumber = parcel.readInt(),
        itemId = parcel.readString() ?: "",
        categoryUrl = parcel.readString() ?: "",
        categoryPushTime = parcel.readLong(),
        categoryPushName = parcel.readString(),
        categoryPushAvatar = parcel.readString(),
        categoryPushId = parcel.readString() ?: "",
        imageUrl = parcel.readString() ?: "",
        imageWidth = parcel.readInt(),
        imageHigh = parcel.readInt(),
        categoryCollectionId = parcel.readString(),
        collectionTitle = parcel.readString(),
        collectionContent = parcel.readString(),
        collectionChapter = parcel.readValue(Int::class.java.classLoader) as? Int,
        collectionOrder = parcel.readValue(Int::class.java.classLoader) as? Int,
        sceneId = parcel.readString(),
        traceId = parcel.readString(),
        expIds = parcel.readString(),
        attentionStatus = parcel.readByte() != 0.toByte(),
        likeStatus = parcel.readByte() != 0.toByte(),
        likeNumber = parcel.readInt(),
        storeStatus = parcel.readByte() != 0.toByte(),
        storeNumber = parcel.readInt(),
        browseTime = parcel.readString(),
        selfClarification = parcel.readString(),
        categoryVisibility = parcel.readString(),
        shareNum = parcel.readInt(),
        isHeightSet = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false,
        categoryExtendStr = parcel.readString(),
        extend = parcel.readString(),
        adAgency = parcel.readString(),
        adPos = parcel.readInt(),
        majorVersion = parcel.readString(),
        code = parcel.readString(),
        mac = parcel.readString(),
        bltName = parcel.readString(),
        publishType = parcel.readString() ?: "video",
        imageList = parcel.createTypedArrayList(ImageItem),
    )

    // This is an exact string match. A null publishType, "video" or any other value returns false.
    fun isImageText(): Boolean {
        return publishType == "image_text"
    }

    // Only itemId is compared. A copy() with different counts equals the original, and two items
    // that both keep the default "" itemId are equal too.
    override fun equals(other: Any?): Boolean {
        if (other !is VideoEntity) return false

        return (itemId == other.itemId)
    }

    // This hashes the same single field that equals compares, so equal items always share a hash
    // code.
    override fun hashCode(): Int {
        return Objects.hash(this.itemId)
    }

    // The write order here must match the Parcel constructor field by field. Inserting, removing
    // or reordering one write shifts every later read and corrupts the rebuilt item.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(categoryTitle)
        dest.writeString(categoryContent)
        dest.writeInt(categoryTime)
        dest.writeInt(categoryUnit)
        // writeValue records a type tag, so a null Int survives the round trip. The reader uses
        // readValue with an as? Int cast.
        dest.writeValue(categoryLevel1)
        dest.writeInt(commentsNumber)
        dest.writeString(itemId)
        dest.writeString(categoryUrl)
        dest.writeLong(categoryPushTime)
        dest.writeString(categoryPushName)
        dest.writeString(categoryPushAvatar)
        dest.writeString(categoryPushId)
        dest.writeString(imageUrl)
        dest.writeInt(imageWidth)
        dest.writeInt(imageHigh)
        dest.writeString(categoryCollectionId)
        dest.writeString(collectionTitle)
        dest.writeString(collectionContent)
        dest.writeValue(collectionChapter)
        dest.writeValue(collectionOrder)
        dest.writeString(sceneId)
        dest.writeString(traceId)
        dest.writeString(expIds)
        // Each Boolean is stored as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(if (attentionStatus) 1 else 0)
        dest.writeByte(if (likeStatus) 1 else 0)
        // A null likeNumber is written as 0. After unparcelling it reads as 0, not null, because
        // the reader uses readInt.
        dest.writeInt(likeNumber ?: 0)
        dest.writeByte(if (storeStatus) 1 else 0)
        dest.writeInt(storeNumber)
        dest.writeString(browseTime)
        dest.writeString(selfClarification)
        dest.writeString(categoryVisibility)
        dest.writeInt(shareNum)
        // This is written as a tagged value. The reader falls back to false if the value does not
        // cast to Boolean.
        dest.writeValue(isHeightSet)
        dest.writeString(categoryExtendStr)
        dest.writeString(extend)
        dest.writeString(adAgency)
        dest.writeInt(adPos)
        dest.writeString(majorVersion)
        dest.writeString(code)
        dest.writeString(mac)
        dest.writeString(bltName)
        // A null publishType is written as null, and the reader replaces it with "video".
        dest.writeString(publishType)
        // A null list is written as -1. createTypedArrayList then returns null, so a null
        // imageList stays null.
        dest.writeTypedList(imageList)
    }

    // Returning 0 reports that the parcelled contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds this companion through its CREATOR name. createFromParcel hands the whole read
    // to the secondary constructor.
    companion object CREATOR : Parcelable.Creator<VideoEntity> {
        override fun createFromParcel(parcel: Parcel): VideoEntity {
            return VideoEntity(parcel)
        }

        /**
         * The framework fills the null slots of the returned array afterwards.
         */
        override fun newArray(size: Int): Array<VideoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
