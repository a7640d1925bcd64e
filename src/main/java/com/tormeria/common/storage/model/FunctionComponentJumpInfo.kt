/*
 * Carries a component's jump settings, two nullable integers and two nullable strings, through an
 * Android Parcel or a field-by-field copy. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order, because a Parcel is read back sequentially.
 */
package com.tormeria.common.storage.model

import android.os.Parcel
import android.os.Parcelable

open class FunctionComponentJumpInfo() : Parcelable {
    var jumpType: Int? = null
    var jumpInfo: String? = null
    var extendInfo: String? = null
    var dependentType: Int? = null

    constructor(parcel: Parcel) : this() {
        // readValue restores a null written by writeValue, so a missing jumpType stays null rather
        // than becoming 0.
        jumpType = parcel.readValue(Int::class.java.classLoader) as? Int
        jumpInfo = parcel.readString()
        extendInfo = parcel.readString()
        dependentType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(jumpType)
        parcel.writeString(jumpInfo)
        parcel.writeString(extendInfo)
        parcel.writeValue(dependentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The copy shares no mutable state, since every field is an Int or String.
     */
    fun deepCopy(): FunctionComponentJumpInfo {
        val functionComponentJumpInfo = FunctionComponentJumpInfo()
        functionComponentJumpInfo.jumpType = this.jumpType
        functionComponentJumpInfo.jumpInfo = this.jumpInfo
        functionComponentJumpInfo.extendInfo = this.extendInfo
        functionComponentJumpInfo.dependentType = this.dependentType
        return functionComponentJumpInfo
    }

    companion object CREATOR : Parcelable.Creator<FunctionComponentJumpInfo> {
        override fun createFromParcel(parcel: Parcel): FunctionComponentJumpInfo {
            return FunctionComponentJumpInfo(parcel)
        }

        override fun newArray(size: Int): Array<FunctionComponentJumpInfo?> {
            return arrayOfNulls(size)
        }
    }
}
