package com.tormeria.common.network.entity.ai

import java.io.Serializable

/**
 * AI 翻译/识别语言
 */
data class AiLanguage(
    var languageId: Int = 0,
    var languageCode: String = "",
    var languageZhName: String = "",
    var languageEnName: String = "",
    var productId: Int = 0,
    var ruleContentType: Int = 0,
    var firmwareLanguageId: Int = 0,
    var supplierType: Int = 0,
    var type: Int = 0,
    var isCheck: Boolean = false,
    var isEnable: Boolean = true,
    /** 使用场景标记（本地保存用） */
    var tag: String = ""
) : Serializable {
    constructor(tag: String) : this(languageId = 0, tag = tag)
}
