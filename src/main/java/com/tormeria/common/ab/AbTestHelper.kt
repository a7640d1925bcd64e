/*
 * Derives two feature flags from NorthStarABManager boolean lookups; both are getters without
 * backing fields, so each access queries again.
 */
package com.tormeria.common.ab

import com.tormeria.common.functionSwitch.FunctionSwitchManager

import kotlin.jvm.JvmStatic

class AbTestHelper {
    companion object {

        val connectionPoolKeepAlive: Boolean
            get() = NorthStarABManager.getABTestBoolean(
                NorthStartConfigs.ENABLE_CONNECTION_POOL_KEEP_ALIVE,
                false
            )

        @JvmStatic
        val isBenefitsEnabled: Boolean
            get() {
                // A false local switch returns false without reading either A/B key; when on, the
                // second key is read only if the first is false.
                if (FunctionSwitchManager.getSwitchByButtonId("benefits").status) {
                    return NorthStarABManager.getABTestBoolean(
                        NorthStartConfigs.ENABLE_BENEFITS,
                        false
                    ) || NorthStarABManager.getABTestBoolean(
                        NorthStartConfigs.ENABLE_BENEFITS2,
                        false
                    )
                }
                return false
            }
    }
}
