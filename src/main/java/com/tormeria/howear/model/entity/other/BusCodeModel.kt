/*
 * Mutable holder for a method, id, version and nested BusCodeParams.
 */
package com.tormeria.howear.model.entity.other

data class BusCodeModel(
    var method:String,
    var id:Int,
    var params:BusCodeParams,
    var version:String
)
