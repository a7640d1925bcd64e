/*
 * Wraps a single group string, which defaults to empty rather than null.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentGroupBean {
    var group: String = ""
}
