/*
 * Both keys name the same bundle, so device and home load identical components.
 */
package com.tormeria.common.rn

class RnComponent {
    companion object {
        const val COMPONENT_DEVICE = "bundle_main"
        const val COMPONENT_HOME = "bundle_main"
    }
}
