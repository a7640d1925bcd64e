/*
 * Carries a component's ID, name, position and connection status alongside the launch and session
 * IDs passed to BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class ComponentConnectExtendInfo(
    //组件ID
    var componentId: String,
    //组件名称
    var componentName: String,
    //组件位置
    var componentPosition: String,
    //组件状态   1 已连接 0 未连接
    var connectionStatus: Int,
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Lists connectionStatus before componentPosition, unlike the constructor order.
     */
    override fun toString(): String {
        return "ComponentConnectExtendInfo(componentId=$componentId, componentName=$componentName," +
                "connectionStatus=$connectionStatus, componentPosition=$componentPosition, " +
                "launchId=$launchId, sessionId=$sessionId)"
    }
}
