/*
 * Holds the connection state shared by the LAN media services and declares the operations they
 * must implement: sending commands, connecting, disconnecting, and opening or releasing a separate
 * camera channel. Subclasses fill in port and deviceId and move currentState and pendingState as
 * the connection changes.
 */
package app.media

import app.listener.CameraCallback
import app.listener.CameraStateListener
import app.command.CameraCommand

abstract class BaseMediaService {
    private val udpName = "doorbell-udp"
    private val tcpName = "doorbell-tcp"
    private var initialState = 0

    /**
     * Subclasses store these in pendingState to record which transport carries camera data: 1 for
     * UDP and 2 for TCP.
     */
    val udpType = 1
    val tcpType = 2

    private val tag = "BaseMediaService"

    private var name: String? = "Unknown"

    /**
     * port num
     */
    protected var port: Int = 0

    /**
     * device host
     */
    var deviceId: String = ""
    /**
     * local state
     */
    protected var currentState: Int = 0

    protected var pendingState: Int = initialState

    private var extras: HashMap<Any, Any>? = HashMap()

    private var address: String? = ""

    abstract fun sendCommand(cmd: CameraCommand?);

    abstract fun connect();

    abstract fun releaseCameraChannel();

    abstract fun disconnect();

    abstract fun registerCameraChannel(stateListener: CameraStateListener?, callback: CameraCallback?);
}
