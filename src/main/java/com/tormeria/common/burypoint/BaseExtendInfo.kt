/*
 * Holds the mutable launch and session ids that every extend-info class here passes up.
 */
package com.tormeria.common.burypoint

open class BaseExtendInfo @JvmOverloads constructor(var launchId: String, var sessionId: String) {
    override fun toString(): String {
        return "BaseExtendInfo(launchId='$launchId', sessionId='$sessionId')"
    }
}
