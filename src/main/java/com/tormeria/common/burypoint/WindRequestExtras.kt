package com.tormeria.common.burypoint

/**
 * 广告请求附加信息（WindRequestExtendInfo.extras）
 */
data class WindRequestExtras(
    var loadId: String? = null,
    var userId: String? = null,
    var options: Map<String, Any>? = null
)
