/*
 * Bundles one lbsPopImag image, a guidePopimag image list, an agent icon URL and an applet URL,
 * all non-null by default.
 */
package com.tormeria.common.network.entity.travelAgent

class TravelAgentPopImgModel {

    var lbsPopImag: TravelAgentPopImgBean = TravelAgentPopImgBean()

    var guidePopimag: ArrayList<TravelAgentPopImgBean> = ArrayList()
    var agentIconUrl: String = ""
    var appletUrl: String = ""
}
