/*
 * Describes one image by name, URL and integer width and height, with sizes defaulting to 0.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentPopImgBean {

    var name: String = ""
    var url: String = ""
    var width: Int = 0
    var height: Int = 0


}
