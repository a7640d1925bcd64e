/*
 * Exposes three flags as getters that always return false, so every caller sees them off.
 */
package com.tormeria.common.ab

import kotlin.jvm.JvmStatic

object DeprecatedABConfigs {

    @JvmStatic
    val isGiftRewardEnabled: Boolean
        get() = false

    @JvmStatic
    val isImageTextEnabled: Boolean
        get() = false

    @JvmStatic
    val isPublishImageTextEnabled: Boolean
        get() = false

}
