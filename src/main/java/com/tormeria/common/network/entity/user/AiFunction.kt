/*
 * Data holder for one AI function and its child function names.
 */
package com.tormeria.common.network.entity.user

data class AiFunction(

    val aiFuncCode: Int = 0,
    val aiFuncDesc: String = "",
    val aiMemberType: String = "",
    val childFuncList: List<String> = listOf()
)
