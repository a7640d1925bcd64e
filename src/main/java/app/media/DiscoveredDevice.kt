package app.media

/**
 * A camera service announced on the LAN: its name, the announcing address and the ports it gave
 * for commands (cmd), audio (aud) and images (img).
 */
class DiscoveredDevice(
    val name: String,
    private val host: String?,
    val port: Int,
    private val cmd: Int?,
    private val aud: Int?,
    private val img: Int?
) {
    /**
     * An address and a command port are needed to connect at all.
     */
    val isValid: Boolean
        get() = !host.isNullOrBlank() && cmd != null && cmd > 0

    fun ip(): String? = host

    fun serviceName(): String? = name

    fun cmdPort(): Int? = cmd

    fun cameraPort(): Int? = img

    override fun toString(): String =
        "DiscoveredDevice(name=$name, host=$host, port=$port, cmd=$cmd, aud=$aud, img=$img)"
}
