/*
 * Serializable user record whose fields all have defaults, so it can be built without arguments.
 */
package com.tormeria.common.network.entity.friend

import java.io.Serializable

data class RegisterUserEntity(
    val userId: Long = 0,
    val avatar: String? = null,
    val nickname: String? = null,
    val phone: String? = null
): Serializable
