package cameramodel

import app.listener.ConnectionListener
import app.logging.Logger

/**
 * What ConnectManager.connect needs: the transport, the discovery timeout in seconds and who is
 * told about the connection.
 */
class ConnectOptions(
    val connectionType: ConnectionType = ConnectionType.TCP,
    val timeoutSeconds: Int = 10,
    val connectionListener: ConnectionListener? = null,
    val mode: DeviceMode = DeviceMode.STATION
) {
    /**
     * Collects the connection settings a caller gives; the rest keep the constructor's defaults.
     */
    class Builder {
        private var mode = DeviceMode.STATION
        private var connectionType = ConnectionType.TCP
        private var listener: ConnectionListener? = null
        private var timeout = 10

        fun mode(mode: DeviceMode) = apply { this.mode = mode }

        fun connectionType(connectionType: ConnectionType) = apply { this.connectionType = connectionType }

        fun listener(listener: ConnectionListener?) = apply { this.listener = listener }

        fun timeout(timeoutSeconds: Int) = apply { this.timeout = timeoutSeconds }

        fun build() = ConnectOptions(connectionType, timeout, listener, mode)
    }

    /**
     * Logs that the CS2 peer-to-peer transport is not available: no session is opened and the
     * listener hears nothing.
     */
    fun connectCs2() {
        Logger.error("ConnectOptions", "CS2 transport is not available")
    }

    override fun toString(): String =
        "ConnectOptions(connectionType=$connectionType, timeoutSeconds=$timeoutSeconds)"
}
