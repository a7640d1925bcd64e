/*
 * Carries the URL of a clicked applet with the inherited launch and session ids.
 */
package com.tormeria.common.burypoint

class AppletClickExtentInfo(var appletUrl: String, launchId: String, sessionId: String) :
    BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "AppletClickExtentInfo(appletUrl=$appletUrl, launchId=$launchId, sessionId=$sessionId)"
    }
}
