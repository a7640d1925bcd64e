/*
 * Holds a business id and a music result string; remark has a default, so callers may pass only
 * the first two arguments.
 */
package com.tormeria.common.network.entity.ai

data class SaveMusicBean(val businessId:String,val musicResult:String,val remark:String="")
