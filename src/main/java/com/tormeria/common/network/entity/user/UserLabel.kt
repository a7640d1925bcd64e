/*
 * Label with a server id and name, plus a locally toggled selection flag.
 */
package com.tormeria.common.network.entity.user

// 用户标签
data class UserLabel(val id: Int, val labelName: String) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var select = false
}
