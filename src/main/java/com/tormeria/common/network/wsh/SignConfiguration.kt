/*
 * Holds one sign-in day's settings: day number, prize, points, jump settings and whether that day
 * is signed. Only id, jumpTarget, jumpType, point, description and state are var, so just these
 * can change after construction.
 */
package com.tormeria.common.network.wsh

/**
 * 签到配置
 */
class SignConfiguration(
    /**
     * id
     */
    var id: Long,
    /**
     * 信息名称
     */
    val name: String?,
    /**
     * 第几天
     */
    val day: Int,
    /**
     * 奖励类型
     */
    val prizeType: String?,
    /**
     * 奖励id
     */
    val prizeId: String?,
    /**
     * 跳转目标
     */
    var jumpTarget: String?,
    /**
     * 跳转类型
     */
    var jumpType: String?,
    /**
     * 点数
     */
    var point: Int,
    /**
     * 描述
     */
    var description: String?,
    /**
     * 语言id
     */
    val languageId: Int,
    /**
     * 是否签到
     */
    var state: Boolean,
) {

    /**
     * A plain class, unlike a data class, prints no field values by default, so this lists every
     * field for logging.
     */
    override fun toString(): String {
        return "SignConfiguration(id=$id, name=$name, day=$day, prizeType=$prizeType, prizeId=$prizeId, jumpTarget=$jumpTarget, jumpType=$jumpType, point=$point, description=$description, languageId=$languageId, state=$state)"
    }

}
