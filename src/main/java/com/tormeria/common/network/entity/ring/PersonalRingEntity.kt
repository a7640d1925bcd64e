/*
 * Describes one ring track for a multi-type list adapter. The four constructor fields set its
 * identity, and the body properties hold price, file, play and selection state. Because it
 * implements MultiItemEntity, each row's layout comes from layoutType, which is either
 * LAYOUT_NORMAL or LAYOUT_TITLE.
 */
package com.tormeria.common.network.entity.ring

import com.chad.library.adapter.base.entity.MultiItemEntity

data class PersonalRingEntity(
    val id: Long = 0,
    val name: String = "",
    val musicCategoryId: Int = 0,
    val musicTypeId: Int = 0
) : MultiItemEntity {

    companion object {
        const val LAYOUT_NORMAL = 0
        const val LAYOUT_TITLE = 1
    }

    var dollar: Double = 0.0
    var duration: Int = 0
    var feeType: Int = 0
    var fileSize: Long = 0
    var firmwareId: Long = 0
    var isLocalFile: Boolean = false
    var layoutType: Int = LAYOUT_NORMAL
    var memberEnable: Int = 0
    var playTimes: Double = 0.0
    var price: Double = 0.0
    var setStatus: Int = 0
    var cover: String = ""
    var singer: String? = ""
    var filePath: String = ""
    var isSelect: Boolean = false

    /**
     * Returns layoutType, so setting layoutType to LAYOUT_TITLE makes the adapter draw this item
     * as a title row instead of a normal one.
     */
    override val itemType: Int get() {
        return layoutType
    }

    /**
     * Compares only id, name, musicCategoryId and musicTypeId. Two entries that differ only in
     * isSelect, price or filePath are still equal, so changing those never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalRingEntity) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (musicCategoryId != other.musicCategoryId) return false
        if (musicTypeId != other.musicTypeId) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, which keeps equal entries in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + musicCategoryId.hashCode()
        result = 31 * result + musicTypeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersonalRingEntity(id=$id, name=$name, musicCategoryId=$musicCategoryId, musicTypeId=$musicTypeId)"
    }
}
