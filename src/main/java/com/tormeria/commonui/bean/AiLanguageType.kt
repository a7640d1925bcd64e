/*
 * Groups AI language entries under one type label for display.
 */
package com.tormeria.commonui.bean

import com.tormeria.common.network.entity.ai.AiLanguage

data class AiLanguageType(
    val type: String,
    val dataList: MutableList<AiLanguage>
)
