/*
 * Pairs an id and source text with a target code; afterStr starts empty and, being declared in the
 * body, is left out of equals, hashCode and copy.
 */
package com.tormeria.commponent.module.translate

data class TextEntity(
    val id:Long,
    val beforeStr:String,
    var afterCode:String,
){
    var afterStr:String = ""

}
