/*
 * Maps each payment channel to an Int payType; here ALI is 1 and WECAHT is 2, and APPLE is
 * included.
 */
package com.tormeria.commponent.module.pay

enum class NewPayWayEnum(var payType: Int) {
  ALI(1), WECAHT(2), PAYPAL(3), STRIPE(4), APPLE(5);

}
