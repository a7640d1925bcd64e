/*
 * Product category keys for the pay module, held as compile-time String constants that callers
 * compare by value.
 */
package com.tormeria.commponent.module.pay

class ProductType {
  companion object {
    const val DIAL = "product_type_dial"
    const val WALLPAPER = "product_type_wallpaper"
    const val AI_ENERGY = "product_type_ai_energy"
    const val GUARD = "product_type_guard"
    const val VIP = "product_type_vip"
    const val RING = "product_type_ring"
  }
}
