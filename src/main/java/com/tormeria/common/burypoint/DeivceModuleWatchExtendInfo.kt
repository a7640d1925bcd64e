/*
 * Holds a watch dial's watchDialReID, name, position and experiment IDs alongside the launch and
 * session IDs from BaseExtendInfo.
 */
package com.tormeria.common.burypoint

class DeivceModuleWatchExtendInfo(
    //手表盘ID
    var watchDialReID: String,
    //手表盘名称
    var watchDialReName: String,
    //位置 0 01 1 02
    var watchDialRePosition: Int,
    //试验id
    var expIds: String,
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Leaves launchId and sessionId out of the string.
     */
    override fun toString(): String {
        return "DeivceModuleWatchExtendInfo(watchDialReID=$watchDialReID, " +
                "watchDialReName=$watchDialReName, watchDialRePosition=$watchDialRePosition,expIds=$expIds)"
    }
}
