/*
 * Carries one page of ring results as pageNum, pageSize, total and a nullable data list of
 * PersonalRingEntity. Equality and hashing cover all four fields.
 */
package com.tormeria.common.network.entity.ring

data class RingCategoryBean(
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val data: List<PersonalRingEntity>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RingCategoryBean) return false

        if (pageNum != other.pageNum) return false
        if (pageSize != other.pageSize) return false
        if (total != other.total) return false
        // Two null data lists count as equal; a null list and an empty list do not.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageNum.hashCode()
        result = 31 * result + pageSize.hashCode()
        result = 31 * result + total.hashCode()
        // A null data list adds 0 here, which matches equals treating two null lists as equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RingCategoryBean(pageNum=$pageNum, pageSize=$pageSize, total=$total, data=$data)"
    }
}
