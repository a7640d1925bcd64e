/*
 * Value holder for a device's mac, bleName, rssi and productId.
 */
package com.tormeria.commponent.module.device

/**
 * Only productId can change, and it still counts in equals and hashCode.
 */
data class ScanDevice (val mac:String,
                       val bleName:String,
                       val rssi:Int,
                       var productId:Int)
