package com.tormeria.common.network.entity.ai

// 响应数据类
data class AiSearchRespond (
    var conversationId: String,
    var messageId: String,
    var parentId: String,
    var contentType: String,
    var message: Any
)
