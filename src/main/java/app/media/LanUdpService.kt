/*
 * Manages a command connection to a discovered device over a CmdTcpChannel and carries camera data
 * on a separate UdpChannel, so commands still travel over TCP. Construction reads the device's ip
 * and command port, builds the command channel and records the UDP type in pendingState. connect()
 * opens the channel, and the lazily created listener records each state change. Reaching state 2
 * sends the service name and then the camera (3) and display (4) queries, each reporting
 * completion to the ConnectListener. A drop to 0 with reason 3 closes all channels.
 */
package app.media

import app.listener.CameraCallback
import app.listener.CameraStateListener
import app.command.CameraCommand
import app.device.CameraDevice
import app.device.DisplayService
import app.logging.Logger
import app.net.CmdTcpChannel
import app.net.UdpChannel

class LanUdpService(
    private val config: DiscoveredDevice,
    private val listener: ConnectListener
) : BaseMediaService() {
    private var channel: CmdTcpChannel? = null

    private var cameraChannel: UdpChannel? = null
    private var backupChannel: UdpChannel? = null

    private fun logDebug(message: String) {
        Logger.debug(TAG, message)
    }

    private fun logError(message: String) {
        Logger.error(TAG, message)
    }

    /**
     * Triggered by the change to state 2. The service name is queued ahead of the peripheral
     * queries.
     */
    private fun onConnected() {
        sendServiceName()
        discoverPeripherals()
    }

    /**
     * Handles the reply to the service-name command. A nonzero errorCode is logged and the
     * command's event, when present, is processed. A zero code only logs success.
     */
    private fun handleSetServiceResult(cmd: CameraCommand?) {
        cmd ?: return
        if (cmd.errorCode() != 0) {
            logError("set service failed, error: ${cmd.errorCode()}")

            val event = cmd.event()
            if (event != null) {
                event.process()
            } else {
                logError("event is null")
            }
        } else {
            logDebug("set service success")
        }
    }

    private fun checkCamera(){
        logDebug("checkCamera")
        val checkCamera = CameraCommand(3)
        checkCamera.setOnCompleteListener {
            logDebug("checkCamera onComplete:  ${it.describe()} return size:  ${it.eventList().size}")
            // Entries are decoded into CameraDevice objects purely for logging. The listener is
            // called once after the loop, even when no entries came back.
            for(tlv in it.eventList()){
                val value = tlv.payload
                val cameraDevice = CameraDevice.fromBytes(value)
                Logger.debug(TAG, "checkCamera sequence:${tlv.sequence} , ${String(value)}" + ", cameraDevice $cameraDevice")
            }
            listener.onCameraChecked()
        }
        sendCommand(checkCamera)
    }

    private fun checkDisplay(){
        logDebug("checkDisplay")
        val cmd = CameraCommand(4)
        cmd.setOnCompleteListener {
            logDebug("checkDisplay onComplete:  ${it.describe()} return size:  ${it.eventList().size}")
            // The parsed DisplayService values only reach the log. onDisplayChecked fires once
            // regardless of the entry count.
            for(tlv in it.eventList()){
                val value = tlv.payload
                val displayService = DisplayService.fromBytes(value)
                Logger.debug(TAG, "checkDisplay sequence:${tlv.sequence} , ${String(value)}" + ", displayService $displayService")
            }
            listener.onDisplayChecked()
        }
        sendCommand(cmd)
    }


    /**
     * init channel
     */
    private fun initChannel() {
        // When ip or cmdPort is null, no command channel exists. pendingState then keeps its
        // initial value, and sendCommand discards whatever it is given.
        config.ip()?.let {
            deviceId = it
            port = config.cmdPort() ?: return
            channel = CmdTcpChannel(deviceId, port, stateListener)
            pendingState = udpType
        }
    }

    /**
     * First read in initChannel during construction, where it becomes the command channel's state
     * listener.
     */
    private val stateListener: CameraStateListener by lazy {
        CameraStateListener { newState, reason ->
            logDebug("Old state: ${currentState}  New State: $newState")
            // Duplicate reports of the same state change nothing, so onConnected runs once per
            // change into 2. A change to 0 resets the channels only when reason equals 3.
            if (currentState != newState) {
                currentState = newState
                when (newState) {
                    0 -> {
                        if (reason == 3) {
                            reset()
                        }
                    }
                    2 -> {
                        onConnected()
                    }
                }
            }
        }
    }


    companion object {
        private const val TAG = "LanUdpService"
    }

    init {
        initChannel()
    }



    fun discoverPeripherals() {
        logDebug("peripheralDevicesDiscovery: ")
        checkCamera()
        checkDisplay()
    }


    /**
     * Closes the command, camera and backup channels and sets the state to 0 so connect() can run
     * again. The same CmdTcpChannel object is reused afterwards.
     */
    fun reset() {
        channel?.close()
        cameraChannel?.close()
        backupChannel?.close()
        currentState = 0
    }

    override fun sendCommand(cmd: CameraCommand?) {
        if (cmd == null) {
            logDebug("cmdChannelSend: is null")
            return
        }

        logDebug("cmdChannelSend: ${cmd.describe()}")
        // The command is queued on the TCP command channel even in this UDP service. Results
        // return through the command's completion listener.
        channel?.enqueue(cmd)
    }

    override fun connect() {
        // Rejected unless the state is 0. The state becomes 1 before the channel is asked to
        // connect.
        if (currentState != 0) {
            logError("connect failed")
            return
        }
        channel?.let {
            currentState = 1
            logDebug("connect")
            it.connect()
        }
    }

    override fun releaseCameraChannel() {
        cameraChannel?.close()
        cameraChannel = null
    }

    override fun disconnect() {
        // Rejected unless the state is 2. The state becomes 3 before the channel is closed.
        if (currentState != 2) {
            logError("disconnect failed")
            return
        }
        channel?.let {
            currentState = 3
            logDebug("disconnect")
            it.close()
        }
    }

    /**
     * The caller's stateListener and callback are given to the UdpChannel, so its state changes do
     * not pass through this service's listener. A null ip or cameraPort ends the call without
     * making a channel.
     */
    override fun registerCameraChannel(stateListener: CameraStateListener?, callback: CameraCallback?) {
        config.ip()?.let {
            var port = config.cameraPort() ?: return
            logDebug("registerCameraChannel port $port")
            val newChannel = UdpChannel(it, port.toInt(), stateListener, callback)
            newChannel.connect()
            cameraChannel = newChannel
        }
    }

    fun sendServiceName() {
        // With no service name, nothing is queued, and the peripheral queries still follow.
        val service = config.serviceName()?: return
        // Command type 1 with a 0 second argument, carrying the service name as UTF-8 bytes.
        val serviceNameCmd: CameraCommand =
            CameraCommand(
                1,
                0,
                service.toByteArray()
            )
        serviceNameCmd.setOnCompleteListener {
            handleSetServiceResult(it)
        }
        sendCommand(serviceNameCmd)
    }

}
