package cameramodel

/**
 * The network role of the device: as a station it joins the same network as the phone.
 */
enum class DeviceMode {
    STATION
}
