/*
 * Groups a named list of TravelAgentPopImgBean images with an integer type that defaults to 1.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentPopImageInfoModel {

    var name: String = ""
    var type: Int = 1
    var images: ArrayList<TravelAgentPopImgBean> = ArrayList()


}
