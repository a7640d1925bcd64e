/*
 * Reads the app's channel name with ChannelReaderUtil and falls back to "generic" when there is no
 * context or the channel read is empty.
 */
package com.tormeria.common.utils

import android.content.Context
import android.text.TextUtils
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelUtil {

    fun getChannel(context: Context?) : String {
        if(context == null) return "generic"

        //获取渠道号
        val channelId = ChannelReaderUtil.getChannel(context)

        if(TextUtils.isEmpty(channelId)) return "generic"

        return channelId
    }
}
