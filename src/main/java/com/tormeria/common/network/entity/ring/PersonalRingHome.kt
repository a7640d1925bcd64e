/*
 * Groups PersonalRingEntity items into one home section with an id, categoryId, typeId, name and
 * icon. Its own equals and hashCode cover all six fields. Two sections are equal only when their
 * lists match element by element, and each element is compared with PersonalRingEntity's
 * four-field equality.
 */
package com.tormeria.common.network.entity.ring

data class PersonalRingHome(
    var id: Long = 0,
    var categoryId: Int = 0,
    var typeId: Int = 0,
    var name: String,
    var icon: String,
    var list: List<PersonalRingEntity> = arrayListOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalRingHome) return false

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        // List equality checks size and order, so the same items in a different order make the
        // sections unequal.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + typeId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        // The list hash is built from each item's hash. Replacing list changes this section's
        // hash, so a section used as a map key or set member should not have list swapped.
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersonalRingHome(id=$id, categoryId=$categoryId, typeId=$typeId, name=$name, icon=$icon, list=$list)"
    }
}
