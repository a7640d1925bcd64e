package app.media

/**
 * Told by a LAN service when its camera check (opcode 3) and display check (opcode 4) have been
 * answered.
 */
interface ConnectListener {
    fun onCameraChecked()

    fun onDisplayChecked()
}
