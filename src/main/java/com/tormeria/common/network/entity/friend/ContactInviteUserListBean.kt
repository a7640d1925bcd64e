/*
 * Contact row that is serializable and orders itself by state descending, so sorting puts higher
 * states first.
 */
package com.tormeria.common.network.entity.friend

import java.io.Serializable

data class ContactInviteUserListBean(
    val contactId: Long,
    var avatar: String? = null,
    val localUserName: String? = null,
    val phone: String,
    var registerUserId: Long = -1L,
    var nickName: String? = "",//昵称
    var state: Int = 0,// 0 未注册 1 已注册 2 已关注
) : Serializable, Comparable<ContactInviteUserListBean> {

    /**
     * Only state is compared, so state 2 sorts before 1 before 0; equal states give 0, and a
     * stable sort keeps their order.
     */
    override fun compareTo(other: ContactInviteUserListBean): Int {
        return when {
            this.state > other.state -> {
                -1
            }

            this.state < other.state -> {
                1
            }

            else -> 0
        }
    }


    /**
     * The constants name states 1 and 2; state 0 has none.
     */
    companion object {
        const val ALREADY_REGISTER_STATE = 1
        const val ALREADY_FOLLOWED_STATE = 2
    }

}
