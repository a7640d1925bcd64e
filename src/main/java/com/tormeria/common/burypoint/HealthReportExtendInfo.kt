/*
 * Tags a health report event with an integer source plus the launch and session ids.
 */
package com.tormeria.common.burypoint

class HealthReportExtendInfo(var source: Int, launchId: String, sessionId: String) :
    BaseExtendInfo(launchId,sessionId){
    override fun toString(): String {
        return "HealthReportExtendInfo(source=$source,launchId=$launchId, sessionId=$sessionId)"
    }
}
