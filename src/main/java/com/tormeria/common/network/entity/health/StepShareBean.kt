/*
 * Setters are private, so outside code can only read current, size, total and the nullable records
 * list.
 */
package com.tormeria.common.network.entity.health

class StepShareBean {
    var current: Int = 0
        private set
    var records: List<StepShareDetailBean>? = null
        private set
    var size: Int = 0
        private set
    var total: Int = 0
        private set

    class StepShareDetailBean {
        /**
         * The only mutable detail field.
         */
        var select: Boolean = false
        val alt: String = ""
        val img: String = ""
        val thumbnail: String = ""
    }
}
