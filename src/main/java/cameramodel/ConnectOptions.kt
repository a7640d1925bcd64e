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
    val connectionListener: ConnectionListener? = null
) {
    /**
     * The CS2 peer-to-peer transport needs its vendor library, which this build does not hold, so
     * no session is opened and the listener hears nothing.
     */
    fun connectCs2() {
        Logger.error("ConnectOptions", "CS2 transport is not available")
    }

    override fun toString(): String =
        "ConnectOptions(connectionType=$connectionType, timeoutSeconds=$timeoutSeconds)"
}
