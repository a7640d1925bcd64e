/*
 * Carries an experiment id and name alongside the launch and session ids.
 */
package com.tormeria.common.burypoint

class HomeFeedMenuExtendInfo(
    val experiment_Id: String,
    val experiment_name: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId)
