/*
 * Holds an agent's name, icon and applet URL as non-null strings, each defaulting to empty.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentInfoBean {

    var name: String = ""
    var icon: String = ""
    var appletUrl: String = ""


}
