/*
 * Wraps a MessageEntity list in records, a var that can be reassigned.
 */
package com.tormeria.common.network.entity.push

import com.tormeria.common.network.entity.opts.MessageEntity

data class PushMessageData (
    var records:List<MessageEntity>

)
