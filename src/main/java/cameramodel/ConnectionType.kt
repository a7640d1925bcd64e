package cameramodel

/**
 * How the camera is reached: LAN discovery then a TCP or UDP stream, or a CS2 peer-to-peer session.
 */
enum class ConnectionType {
    TCP,
    UDP,
    CS2
}
