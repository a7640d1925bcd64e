package com.tormeria.common.network.entity.device.dial

/**
 * 模组信息数据结构
 */
data class DialModule(
    val id: Int,// 大小模组id
    val name: String, //大小模组名称
    val firmwareId: Int, //固件id
    val icon: String, //大小模组图标
    val type: Int, //类型
) {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it; copies start
     * unselected.
     */
    var isSelect: Boolean = false  //默认未选中
}
