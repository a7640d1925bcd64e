/*
 * Key names under which sport count and sport time are passed.
 */
package com.tormeria.common.rn

class RnConstants {
    companion object {
        const val KEY_SPORT_COUNT = "sportCount"
        const val KEY_SPORT_TIME  = "sportTime"
    }
}
