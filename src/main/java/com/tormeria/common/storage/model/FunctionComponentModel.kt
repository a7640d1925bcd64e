/*
 * Describes one home-page function component, made of ten nullable scalar fields plus an optional
 * jump descriptor, and supports Parcel transfer and deep copying. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Adding or reordering a field must change
 * both, or later fields shift and read the wrong values. deepCopy duplicates the nested jump
 * descriptor, so edits to a copy's jumpVo never touch the original.
 */
package com.tormeria.common.storage.model

import android.os.Parcel
import android.os.Parcelable

/*首页功能组件实体类*/
class FunctionComponentModel() : Parcelable {

    //组件id
    var id: Int? = null

    //父组件id
    var pid: Int? = null

    //应用功能id
    var appFunctionId: Int? = null

    //组件名称
    var name: String? = null

    //副标题
    var subtitleName: String? = null

    //图标名称
    var icon: String? = null

    //选中状態
    var selectType: Int? = null

    //前端控制字段
    var showType: Int? = null

    //首页判断是否支持交互
    var interactiveType: Int? = null

    //数据图层背景图
    var backgroundImg: String? = null
    var jumpVo: FunctionComponentJumpInfo? = null

    constructor(parcel: Parcel) : this() {
        // Integers go through writeValue and readValue rather than writeInt so that null survives
        // the round trip; the as? cast turns any other type into null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        pid = parcel.readValue(Int::class.java.classLoader) as? Int
        appFunctionId = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        subtitleName = parcel.readString()
        icon = parcel.readString()
        selectType = parcel.readValue(Int::class.java.classLoader) as? Int
        showType = parcel.readValue(Int::class.java.classLoader) as? Int
        interactiveType = parcel.readValue(Int::class.java.classLoader) as? Int
        backgroundImg = parcel.readString()
        // writeValue stores a Parcelable with its class name and contents, so reading it back
        // needs a class loader that can find FunctionComponentJumpInfo, which is why its loader is
        // passed.
        jumpVo = parcel.readValue(FunctionComponentJumpInfo::class.java.classLoader) as? FunctionComponentJumpInfo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(pid)
        parcel.writeValue(appFunctionId)
        parcel.writeString(name)
        parcel.writeString(subtitleName)
        parcel.writeString(icon)
        parcel.writeValue(selectType)
        parcel.writeValue(showType)
        parcel.writeValue(interactiveType)
        parcel.writeString(backgroundImg)
        parcel.writeValue(jumpVo)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun deepCopy(): FunctionComponentModel {
        val functionComponentModel = FunctionComponentModel()
        functionComponentModel.id = this.id
        functionComponentModel.pid = this.pid
        functionComponentModel.appFunctionId = this.appFunctionId
        functionComponentModel.name = this.name
        functionComponentModel.subtitleName = this.subtitleName
        functionComponentModel.icon = this.icon
        functionComponentModel.selectType = this.selectType
        functionComponentModel.showType = this.showType
        functionComponentModel.interactiveType = this.interactiveType
        functionComponentModel.backgroundImg = this.backgroundImg
        // The safe call keeps a null jumpVo null instead of creating an empty descriptor.
        functionComponentModel.jumpVo = this.jumpVo?.deepCopy()
        return functionComponentModel
    }

    companion object CREATOR : Parcelable.Creator<FunctionComponentModel> {
        override fun createFromParcel(parcel: Parcel): FunctionComponentModel {
            return FunctionComponentModel(parcel)
        }

        override fun newArray(size: Int): Array<FunctionComponentModel?> {
            return arrayOfNulls(size)
        }
    }
}
