/*
 * Sets up the device link and publishes it for CameraManager. After setConnectOptions, connect
 * either calls options.connectCs2 directly or runs an SDP discovery. A valid discovered device
 * gets a LAN TCP or UDP service whose connect runs on a new thread. Camera and display checks from
 * that service arrive through the listener. Once both flags are set, the channel is stored in
 * ChannelHolder and the connection listener gets the device id.
 */
package camera.control

import cameramodel.ConnectOptions
import cameramodel.ConnectionType
import app.logging.Logger
import app.media.BaseMediaService
import app.media.ConnectListener
import app.media.LanTcpService
import app.media.LanUdpService
import app.media.SdpDiscoveryThread

// Handles network connection lifecycle and notifies callers about availability.
class ConnectManager {

    /**
     * connect returns false while this is null.
     */
    private var options: ConnectOptions? = null

    /**
     * Replaced on each valid discovery; startChannelThread and tryNotifyConnected use whichever
     * channel is current.
     */
    private var channel: BaseMediaService? = null

    private fun logManager(msg: String) {
        Logger.instance.debug("ConnectManager", msg)
    }

    /**
     * Both flags must be set before the channel is published. They are cleared when a new channel is created.
     */
    private var cameraReady = false
    private var displayReady = false

    /**
     * The two checks may arrive in either order; each sets its flag and then tests both.
     */
    private val listener = object : ConnectListener {
        override fun onDisplayChecked() {
            displayReady = true
            tryNotifyConnected()
        }

        override fun onCameraChecked() {
            cameraReady = true
            tryNotifyConnected()
        }
    }

    private fun startChannelThread(){
        // channel.connect runs on its own new thread rather than on the discovery thread.
        Thread{
            channel?.connect()
        }.start()
    }

    private fun tryNotifyConnected() {
        logManager("cameraReady $cameraReady  displayReady $displayReady")
        // Each check that arrives while both flags are set publishes again and calls onConnected
        // again. Without a channel, the id passed is an empty string.
        if (cameraReady && displayReady) {
            channel?.let {
                ChannelHolder.startChannel(it)
            }
            options?.connectionListener?.onConnected(channel?.deviceId?:"")
        }
    }


    // Dispatch connection flow based on configured transport type and parameters.
    fun connect(name: String): Boolean {
        logManager("connect $options")
        val options = this.options
            ?: return false
        if (options.connectionType == ConnectionType.CS2) {
            // The CS2 path neither runs discovery nor creates a channel here.
            options.connectCs2()
        } else {
            // The callback gets a device or null. Null or invalid devices are only logged, and
            // nothing is connected.
            val discoverThread = SdpDiscoveryThread(name, options.timeoutSeconds){
                logManager("$it")
                it?.let {
                    logManager("discover $it")
                    val device = it.takeIf {
                        it.isValid
                    }
                    if (device != null) {
                        // Flags are cleared before the new service is built, so checks from an
                        // earlier channel cannot complete the pair.
                        cameraReady = false
                        displayReady = false
                        if (options.connectionType == ConnectionType.TCP) {
                            channel = LanTcpService(it, listener)
                        }else if (options.connectionType == ConnectionType.UDP) {
                            channel = LanUdpService(it, listener)
                        }
                        startChannelThread()
                    }
                }
            }
            discoverThread.start()
        }
        // True means only that the flow started; the outcome arrives through the connection
        // listener.
        return true
    }

    fun disconnect() {
        channel?.disconnect()
    }


    fun discoverDevice(
        name: String,
        result: (String) -> Unit
    ) {
        // Uses a fixed 15 where connect passes timeoutSeconds. The result gets the device name, or
        // an empty string when no device is reported.
        val discoverThread = SdpDiscoveryThread(name, 15){ device ->
            result(device?.name?:"")
        }
        discoverThread.start()
    }

    fun setConnectOptions(options: ConnectOptions) {
        logManager("setOptions $options")
        this.options = options
    }
}
