/*
 * Listens on UDP port 52110 for JSON announcements and reports the first matching device, or null
 * if the timeout fires first. run() schedules the timeout, binds a reusable socket and loops on
 * receive, passing each datagram to the parser. The reported flag makes sure the listener is
 * called at most once, whichever path wins, and both paths close the socket.
 */
package app.media

import android.text.TextUtils
import app.logging.Logger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class SdpDiscoveryThread(private val snCode: String?, private val timeoutSeconds: Int, private val discoveryListener: (DiscoveredDevice?) -> Unit) : Thread() {


    companion object {
        private const val TAG = "MediaSdpThread"
        private const val UDP_PORT = 52110
    }

    private var socket: DatagramSocket? = null
    private var running = false
    /**
     * Claimed with compareAndSet by either the timeout or a matching datagram. The path that loses
     * returns without calling the listener.
     */
    private val reported = AtomicBoolean(false)
    private var timer: Timer? = null
    private val timeoutTask = object : TimerTask() {
        override fun run() {
            logInfo("media discover time out")
            cancel()
            // The task cancels itself before checking the flag, so it runs at most once even
            // though it is scheduled as repeating.
            if (!reported.compareAndSet(false, true)) return
            running = false
            close()
            discoveryListener.invoke(null)
        }
    }

    private  fun logInfo(message: String) {
        Logger.debug(TAG, message)
    }

    private fun parseDiscoveryResponse(receiveStr: String, remoteIp: String?, remotePort: Int?) {
        // After close() sets running to false, datagrams still being handled are ignored.
        if (!running) {
            return
        }

        if (remoteIp == null || remotePort == null) {
            return
        }

        // A zero or negative source port is ignored.
        if (remotePort <= 0) {
            return
        }

        // Malformed JSON skips this datagram, and listening continues.
        val json = runCatching { JSONObject(receiveStr) }.getOrNull() ?: return

        val serviceName = json.optString("serviceName").takeIf { it.isNotBlank() } ?: return

        // cmd, img and aud must each be present and parse as an integer; otherwise the datagram is
        // dropped. For example, "cmd":"5" or "cmd":5 passes, while "cmd":"abc" does not.
        val cmd = json.optString("cmd").takeIf { it.isNotBlank() }?.toIntOrNull() ?: return
        val img = json.optString("img").takeIf { it.isNotBlank() }?.toIntOrNull() ?: return
        val aud = json.optString("aud").takeIf { it.isNotBlank() }?.toIntOrNull() ?: return

        // A non-empty snCode acts as a filter that needs an exact sn_code match. A null or empty
        // snCode accepts any device.
        if (!TextUtils.isEmpty(snCode)) {
            val sn = json.optString("sn_code").takeIf { it.isNotBlank() }
            if (sn == null || snCode != sn) {
                return
            }
        }


        val sdpServer = DiscoveredDevice(serviceName, remoteIp, remotePort, cmd, aud, img)
        // The timeout task is cancelled before the flag is claimed, so a match normally wins over
        // a timeout that is about to fire.
        runCatching { timeoutTask.cancel() }
        if (!reported.compareAndSet(false, true)) return
        close()
        discoveryListener.invoke(sdpServer)

    }

    /**
     * Called from both report paths. Closing the socket makes a blocked receive throw, which ends
     * the loop in run().
     */
    fun close() {
         logInfo("close()")
        running = false
         timer?.cancel()
         socket?.close()
    }




    override fun run() {
        // A bind failure, or the exception thrown when close() shuts the socket during receive,
        // ends the thread quietly here.
        runCatching {
            // Timer.schedule rejects a period of zero or less, so timeoutSeconds ≤ 0 throws. This
            // inner runCatching absorbs that, and discovery then runs with no timeout. With 10,
            // the first timeout fires after 10000 ms.
            runCatching {
                // 只能设置一次
                Timer().also { timer = it }.schedule(timeoutTask, timeoutSeconds * 1000L, timeoutSeconds * 1000L)
            }


            running = true
            socket = DatagramSocket(null).apply {
                reuseAddress = true
                bind(InetSocketAddress(UDP_PORT))
            }

            // The 2048-byte buffer is reused for every datagram, and only the first packet.length
            // bytes are decoded.
            val buffer = ByteArray(2*1024)
            val packet = DatagramPacket(buffer, buffer.size)
            while (running) {
                logInfo("run: wait for data")
                socket?.receive(packet)
                val receiveStr = String(buffer, 0, packet.length)
                logInfo("run receiveStr $receiveStr")
                var remoteIp = packet.address.toString()
                // The slash that InetAddress.toString() puts before the address text is removed.
                remoteIp = remoteIp.replace("/", "")
                logInfo("IP:$remoteIp")
                // 获取数据包的端口号
                val remotePort = packet.port
                logInfo( "Port:$remotePort")
                parseDiscoveryResponse(receiveStr, remoteIp, remotePort)
            }
        }
    }

}
