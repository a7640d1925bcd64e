/*
 * Immutable data holder for two binding flags, a user-type flag and the collectible energy count.
 */
package com.tormeria.common.network.entity.energy

data class EnergyModel(
    val bindFlag: Boolean,// 是否绑定手环
    val canCollectEnergy: Int,// 可收集能量
    val forestUser: Boolean,// 是否是森林用户
    val vitalityFlag: Boolean,// 是否有活力数据

)
