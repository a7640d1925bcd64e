/*
 * Describes a paid order for a music item linked to equipment and a user, extending the base order
 * model; every property is read-only to other code.
 */
package com.tormeria.common.network.entity.ring

import com.tormeria.common.network.entity.other.MyOrderModel

class RingOrderModel : MyOrderModel() {
    var equipmentId = 0
        private set
    var id: Long = 0
        private set
    var musicId = 0
        private set
    val musicName = ""
    var payPlatform = 0
        private set
    var payPrice = 0.0
        private set
    var payResult = 0
        private set
    val paySign = ""
    var payTime: Long = 0
        private set
    var payType: Int = 0
        private set
    var userId: Int = 0
        private set
    val remark = ""
}
