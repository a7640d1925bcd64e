/*
 * One category of function components with id, name and selection state, deep-copyable as a whole.
 */
package com.tormeria.common.storage.model

import com.blankj.utilcode.util.CollectionUtils

/**
 * 功能组件左大类实体对象
 */
class FunctionComponentTypeModel {
    //功能数据
    var functionList = mutableListOf<FunctionComponentModel>()

    //id
    var id = -1

    //名称
    var name = ""

    //选中状态
    var selectType = -1

    fun deepCopy(): FunctionComponentTypeModel {
        val functionComponentTypeModel = FunctionComponentTypeModel()
        functionComponentTypeModel.id = this.id
        functionComponentTypeModel.name = this.name
        functionComponentTypeModel.selectType = this.selectType
        // Every component is deep-copied into a new list, and an empty source still gets its own
        // new list, so copies never share it.
        functionComponentTypeModel.functionList =
            if (CollectionUtils.isNotEmpty(this.functionList)) functionList.map { it.deepCopy() }
                .toMutableList() else mutableListOf()
        return functionComponentTypeModel
    }
}
