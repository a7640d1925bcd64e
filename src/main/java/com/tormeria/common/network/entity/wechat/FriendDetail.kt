/*
 * Holds a contact's identifiers, names and avatar URL, plus cacheTime and notifyName declared in
 * the class body.
 */
package com.tormeria.common.network.entity.wechat

data class FriendDetail(
    val wxid: String?,
    val userName: String,
    var nickName: String?,
    var remark: String?,
    var smallHeadImgUrl: String,
    var displayName:String?
) {
    // Falls back to userName when wxid is absent
    fun wxid(): String {
        return wxid ?: userName
    }

    /**
     * Body properties such as this one are left out of the generated equals, hashCode and copy.
     */
    var cacheTime:Long = 0;

    var notifyName:String = ""

    /**
     * Overridden so the output also shows cacheTime and notifyName.
     */
    override fun toString(): String {
        return "FriendDetail(wxid=$wxid, userName=$userName, nickName=$nickName, remark=$remark, smallHeadImgUrl=$smallHeadImgUrl, notifyName=$notifyName, displayName=$displayName, cacheTime=$cacheTime)"
    }
}
