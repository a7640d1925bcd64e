/*
 * Holds two separate nullable function component lists, both null until assigned.
 */
package com.tormeria.common.storage.model

class HomePageFunctionComponentModel {
    var functionList: MutableList<FunctionComponentModel>? = null
    var equipmentFunctionList: MutableList<FunctionComponentModel>? = null
}
