/*
 * One map search hit with name, location, address, phone, ids and detail, and a toString that
 * prints every field.
 */
package com.tormeria.common.network.entity.map

class BaiMapSearchBean {

    val name = ""

    /**
     * Only code inside this class can set location, so it stays null until then.
     */
    var location: MapLocation? = null
        private set

    val address = ""
    val telephone = ""
    val uid = ""
    val street_id = ""
    val detail = ""

    override fun toString(): String {
        return "BaiMapSearchBean(name='$name', location=$location, address='$address', telephone='$telephone', uid='$uid', street_id='$street_id', detail='$detail')"
    }

    /**
     * Each coordinate is 0.0 when no value is given.
     */
    data class MapLocation(
        /**
         * 纬度
         */
        val lat: Double = 0.0,
        /**
         * 经度
         */
        val lng: Double = 0.0
    )

}
