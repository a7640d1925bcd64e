/*
 * Every field has a default, and only error_code can be reassigned after construction.
 */
package com.tormeria.common.network.entity.baidu

class BaiduTranslate {
    var error_code: String = "0"
    val error_msg: String = ""
    val from: String = ""
    val to: String = ""
    val trans_result: List<BaiduText> = emptyList()
}
