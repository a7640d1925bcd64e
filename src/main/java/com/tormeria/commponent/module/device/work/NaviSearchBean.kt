/*
 * Holds one place search result: Baidu map coordinates, name, address and POI ID.
 */
package com.tormeria.commponent.module.device.work

import com.baidu.mapapi.model.LatLng

data class NaviSearchBean(val latLng: LatLng, val name: String, val address :String, val poiId :String)
