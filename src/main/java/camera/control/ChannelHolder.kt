package camera.control

import app.media.BaseMediaService

/**
 * Holds the single active media channel for access by multiple components.
 */
object ChannelHolder {
    /**
     * Only startChannel assigns this; it is not cleared in this object.
     */
    var channel: BaseMediaService? = null
        private set

    fun startChannel(channel: BaseMediaService) {
        this.channel = channel
    }
}
