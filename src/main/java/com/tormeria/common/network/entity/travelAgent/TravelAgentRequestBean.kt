/*
 * Carries a single location string for a request, empty by default.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentRequestBean {
    var location: String = ""

}
