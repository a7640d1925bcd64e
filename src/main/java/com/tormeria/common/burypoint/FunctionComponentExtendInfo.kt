/*
 * Carries a function component's id and name, both reassignable, plus the launch and session ids
 * that BaseExtendInfo keeps.
 */
package com.tormeria.common.burypoint

class FunctionComponentExtendInfo(
    var componentId: String,
    var componentName: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "FunctionComponentExtendInfo(componentId=$componentId, componentName=$componentName, launchId=$launchId, sessionId=$sessionId)"
    }
}
