/*
 * Pairs an integer message_id with a string type, defaulting to 0 and empty respectively.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentLBSModel {

    var message_id: Int = 0
    var type: String = ""

}
