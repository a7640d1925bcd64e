/*
 * Groups lists of dialog ads under string keys, alongside a single interval value.
 */
package com.tormeria.common.network.entity.opts

data class DialogAdNewModel(
    val intervalTime: Int,
    val map: Map<String,List<DialogAdModel>>
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy all ignore it.
     */
    var closeDialogTime: Long = 0 // 关闭弹窗时间
}
