package com.tormeria.common.network.entity.baidu

/**
 * dcschat 应答：状态与指令数据
 */
data class Result(val code: Int, val msg: String?, val data: DcsData?)
