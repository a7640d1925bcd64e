/*
 * Holds a serializable Wi-Fi scan entry; pwd is declared in the body, so equals, hashCode and copy
 * leave it out.
 */
package com.tormeria.common.utils

import java.io.Serializable

data class WifiInfo(var ssid: String, val capabilities: String) : Serializable{

    /**
     * Returns true when capabilities contains any of the listed keywords, such as
     * "[WPA2-PSK-CCMP]".
     */
    fun isWifiSecure(): Boolean{
        return ((capabilities.contains("WEP")) || (capabilities.contains("WPA")) ||
                (capabilities.contains("WPA2")) || (capabilities.contains("WPA3")) ||
                (capabilities.contains("PSK")) || (capabilities.contains("EAP")) || (capabilities.contains("SAE")))
    }

    var pwd: String? = null
}
