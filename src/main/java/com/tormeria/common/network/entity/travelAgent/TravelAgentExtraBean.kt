/*
 * Carries two integer fields, pending and messageId, each defaulting to 0 when not set.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentExtraBean {
    var pending: Int = 0
    var messageId: Int = 0
}
