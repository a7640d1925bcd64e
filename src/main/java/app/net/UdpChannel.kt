/*
 * Runs a UDP endpoint. connect binds a socket to a local port and starts a reader thread and a
 * writer thread, and close stops both. The reader parses each datagram into PacketFrames and
 * passes them to the callback. The writer packs frames from a bounded queue and sends them to
 * host:port. The listener receives the state codes: connecting then connected or disconnected, and
 * later disconnecting then disconnected.
 */
package app.net

import app.logging.Logger
import app.listener.CameraCallback
import app.listener.CameraStateListener
import app.protocol.PacketFrame
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue

class UdpChannel(
    val host: String, val port: Int,
    private val listener: CameraStateListener?, val callback: CameraCallback?
) {
    companion object {
        private const val STATE_DISCONNECTED = 0
        private const val STATE_CONNECTING = 1
        private const val STATE_CONNECTED = 2
        private const val STATE_DISCONNECTING = 3
        private const val REASON_UNKNOWN = 0
    }

    /**
     * Holds up to 5000 frames and is created on first access; take blocks the writer while it is
     * empty.
     */
    private val sendQueue by lazy {
        ArrayBlockingQueue<PacketFrame>(5000)
    }

    private var writeThread: WriteThread? = null
    private var readThread: ReadThread? = null
    private var socket: DatagramSocket? = null

    private fun log(msg: String) {
        Logger.instance.debug("UdpChannel", msg)
    }

    private fun notifyState(newState: Int, reason: Int) {
        log("stateChanged: newState $newState  reason $reason")
        listener?.onStateChanged(newState, reason)
    }

    fun connect() {
        // A second connect while a socket exists does nothing.
        if (socket != null)
            return
        try {
            log("connect: port $port")
            notifyState(STATE_CONNECTING, REASON_UNKNOWN)
            // The socket is created unbound so that reuseAddress can be set before bind; it then
            // binds the wildcard address on port.
            socket = DatagramSocket(null).apply {
                reuseAddress = true
                bind(InetSocketAddress(this@UdpChannel.port))
            }
            writeThread = WriteThread().apply { start() }
            readThread = ReadThread().apply { start() }
        } catch (e: Throwable) {
            log("connect error: ${e.message}")
            // Any failure, a busy port included, reports disconnected and never reports connected.
            notifyState(STATE_DISCONNECTED, REASON_UNKNOWN)
            return
        }
        notifyState(STATE_CONNECTED, REASON_UNKNOWN)
    }

    fun close() {
        notifyState(STATE_DISCONNECTING, REASON_UNKNOWN)
        // Closing the socket makes a blocked receive or send throw, so the threads can come back
        // to their loop checks.
        socket?.close()
        try {
            writeThread?.stopRunning()
            // interrupt wakes the writer out of take so that it sees running false, and join waits
            // until the thread has ended.
            writeThread?.interrupt()
            writeThread?.join()
            writeThread = null
        } catch (e: Throwable) {
        }
        log("close write thread ---")
        log("close read thread +++")
        try {
            readThread?.stopRunning()
            readThread?.interrupt()
            readThread?.join()
            readThread = null
        } catch (e: Throwable) {
        }
        socket = null
        notifyState(STATE_DISCONNECTED, REASON_UNKNOWN)
    }

    inner class ReadThread : Thread() {
        @Volatile
        private var running = true
        private var remain = byteArrayOf() //残余数据

        fun stopRunning() {
            running = false
        }

        override fun run() {
            while (running)
                try {
                    // Datagrams longer than 2048 bytes are truncated; only packet.length bytes are
                    // copied, so a 300-byte datagram yields a 300-byte array.
                    val bytes = ByteArray(2048)
                    val packet = DatagramPacket(bytes, bytes.size)
                    socket?.receive(packet)
                    val realBytes = ByteArray(packet.length)
                    System.arraycopy(bytes, 0, realBytes, 0, packet.length)
                    handleBytes(realBytes)
                } catch (e: Throwable) {
                    // Errors are logged, and the loop goes on for as long as running is true.
                    log("readThread error: ${e.message}")
                }
        }

        private fun handleBytes(bytes: ByteArray) {
            callback?.apply {
                val list = mutableListOf<PacketFrame>()
                // parse combines the leftover bytes from earlier datagrams with the new ones and
                // fills list; its return is kept as the leftover for the next datagram.
                remain = PacketFrame.parse(list, remain, bytes)
                list.forEach { onReceive(it) }
            }
        }
    }

    inner class WriteThread : Thread() {
        @Volatile
        private var running = true

        fun stopRunning() {
            running = false
        }

        override fun run() {
            while (running)
                try {
                    val packet = sendQueue.take()
                    packet?.pack()?.apply {
                        val dp = DatagramPacket(
                            this,
                            this.size, InetAddress.getByName(host), port
                        )
                        socket?.send(dp)
                    }
                } catch (e: Throwable) {
                    log("writeThread error: ${e.message}")
                }
            running = false
            // Frames still queued when the writer stops are discarded.
            sendQueue.clear()
        }
    }
}
