/*
 * Holds one compile-time action string with a package-style prefix.
 */
package com.tormeria.commponent.constant

object AppWidgetConstants {
    const val ACTION_REFRESH_DAILY_SPORT_WIDGET =
        "com.tormeria.howear.action.REFRESH_DAILY_SPORT_WIDGET"
}
