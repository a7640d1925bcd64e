/*
 * Route type codes for the nav intent; RIDE is the default, and only WALK selects walking.
 */
package com.tormeria.module.glasses.activity.nav

class GlassesNavConstant {
    companion object {
        //电动车
        const val ROUTE_TYPE_ELECTRIC_RIDE = 0

        //自行车
        const val ROUTE_TYPE_RIDE = 1
        const val ROUTE_TYPE_WALK = 2

        val defRouteType = ROUTE_TYPE_RIDE
    }
}
