/*
 * Carries sid, data and ver; the data-only constructor supplies fixed sid and ver.
 */
package com.tormeria.howear.model.entity.other

data class AliCheckAuth(
    val sid:String,
    val data :String,
    val ver:Int
){
    constructor(data:String):this("FND",data,1)
}
