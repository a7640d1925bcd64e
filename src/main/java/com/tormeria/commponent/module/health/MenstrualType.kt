/*
 * Pairs a type code, one of the menstrual, pregnant or safe-period constants below, with a day
 * difference and a timestamp.
 */
package com.tormeria.commponent.module.health

data class MenstrualType(val type: Int, val diffDay: Int, val time: Long) {
    companion object {

        /**
         * 经期
         */
        const val TYPE_MENSTRUAL = 1

        /**
         * 孕期
         */
        const val TYPE_PREGNANT = 2

        /**
         * 安全期
         */
        const val TYPE_SECURITY = 3
    }
}
