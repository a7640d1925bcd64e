/*
 * One heart-rate sample; saveToDatabase maps its time and hr into SportHeartEntity.
 */
package com.tormeria.module.device.work.dataSync.gps

data class HeartRate(
    val time: Int,
    val hr: Int
)
