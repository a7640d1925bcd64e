/*
 * Holds one pair of strings, data and translate, both empty by default, as a mutable data class.
 */
package com.tormeria.module.ai.simInter

data class SimInterTextBean(
    var data: String = "",
    var translate: String = ""
)
