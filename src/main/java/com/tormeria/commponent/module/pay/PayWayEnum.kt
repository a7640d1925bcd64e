/*
 * Maps payment channels to an Int payType with WECAHT 1 and ALI 2, the reverse of NewPayWayEnum,
 * so payType values from the two enums are not interchangeable.
 */
package com.tormeria.commponent.module.pay

enum class PayWayEnum(var payType: Int) {
  WECAHT(1),
  ALI(2),
  PAYPAL(3),
  STRIPE(4);


}
