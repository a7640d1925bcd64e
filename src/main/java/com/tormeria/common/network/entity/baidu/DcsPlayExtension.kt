/*
 * Carries one Long, streamLengthInMilliseconds, which DcsPlay uses as its extension data.
 */
package com.tormeria.common.network.entity.baidu

data class DcsPlayExtension(val streamLengthInMilliseconds: Long)
