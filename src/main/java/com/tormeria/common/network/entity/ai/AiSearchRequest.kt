package com.tormeria.common.network.entity.ai

// 请求数据类
data class AiSearchRequest (
    var conversationId: String,
    var query: String
)
