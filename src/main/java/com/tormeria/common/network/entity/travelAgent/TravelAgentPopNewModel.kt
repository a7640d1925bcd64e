/*
 * Combines nullable extra, agent and popimage objects with a display flag that defaults to false.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentPopNewModel {

    var extra: TravelAgentExtraBean? = null
    var agent: TravelAgentInfoBean? = null
    var display: Boolean = false
    var popimage: TravelAgentPopImageInfoModel? = null
}
