/*
 * Carries a component's ID, name and position with the launch and session IDs handed to
 * BaseExtendInfo, like ComponentConnectExtendInfo without connection status.
 */
package com.tormeria.common.burypoint

class ComponentExtendInfo(
    //组件ID
    var componentId: String,
    //组件名称
    var componentName: String,
    //组件位置
    var componentPosition: String,
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "ComponentExtendInfo(componentId=$componentId, " +
                "componentName=$componentName, componentPosition=$componentPosition, launchId=$launchId, sessionId=$sessionId)"
    }
}
