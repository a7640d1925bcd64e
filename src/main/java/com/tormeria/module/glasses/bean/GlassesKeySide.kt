/*
 * Groups the key function entries available for one side type.
 */
package com.tormeria.module.glasses.bean

data class GlassesKeySide(val sideType: String, val operationList: List<GlassesKeyFuncType>)
