/*
 * Serializable plan template summary. id, courseCategory and num can be assigned only inside the
 * class; the other properties are read-only.
 */
package com.tormeria.common.network.entity.course

import java.io.Serializable

class PlanTemplateBean :Serializable{
    var id=0
        get() = field
        private set
    val name=""
        get() = field
    val description=""
        get() = field
    var courseCategory=0
        get() = field
        private set
    val coverImg=""
        get() = field
    var num=0
        get() = field
        private set
}
