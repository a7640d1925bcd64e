/*
 * Holds Android and iOS app id and key strings, all defaulting to empty.
 */
package com.tormeria.common.network.entity.functionSwitch

class SwitchAppIdEntity(
    var android_appId: String = "",
    var android_appKey: String = "",
    var ios_appId: String = "",
    var ios_appKey: String = "",
)
