/*
 * Records a tab position, content id and unread count, all as strings, with launch and session
 * ids.
 */
package com.tormeria.common.burypoint

class HomeBottomTabExtendInfo(
    val positionId: String,
    val contentId: String,
    val unreadCount: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId)
