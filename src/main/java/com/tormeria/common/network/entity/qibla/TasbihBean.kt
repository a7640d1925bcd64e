/*
 * Holds a changeable iqibla Int next to a fixed appTime Int.
 */
package com.tormeria.common.network.entity.qibla

class TasbihBean(var iqibla: Int,val appTime:Int)
