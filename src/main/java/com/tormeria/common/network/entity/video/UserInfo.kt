/*
 * Wraps a single user id string, with no defaults or other fields.
 */
package com.tormeria.common.network.entity.video

data class UserInfo (
    val id: String
)
