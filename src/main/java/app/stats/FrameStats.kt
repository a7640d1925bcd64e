package app.stats

import app.frame.DataChunk
import app.logging.Logger
import app.protocol.BasicHead
import com.telrolin.iot.smartsdk.core.video.ImageFrame
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Counts what passes through the camera pipeline: chunks and their bytes, whole frames, frames per
 * codec and frames handed on from the filter queue by filter type.
 */
object FrameStats {
    private const val TAG = "FrameStats"

    val chunks = AtomicLong()
    val bytes = AtomicLong()
    val frames = AtomicLong()
    private val codecFrames = ConcurrentHashMap<String, AtomicLong>()
    private val droppedTasks = ConcurrentHashMap<Int, AtomicLong>()

    fun recordChunk(chunk: DataChunk, head: BasicHead) {
        chunks.incrementAndGet()
        bytes.addAndGet(chunk.length.toLong())
    }

    fun recordPacket(chunk: DataChunk, head: BasicHead) {
        Logger.verbose(TAG, "packet $head data ${chunk.length}")
    }

    fun recordFrame(frame: ImageFrame) {
        frames.incrementAndGet()
    }

    fun recordCodec(frame: ImageFrame, codec: String) {
        codecFrames.getOrPut(codec) { AtomicLong() }.incrementAndGet()
    }

    fun recordDrop(filterType: Int) {
        droppedTasks.getOrPut(filterType) { AtomicLong() }.incrementAndGet()
    }

    fun codecCount(codec: String): Long = codecFrames[codec]?.get() ?: 0

    fun dropCount(filterType: Int): Long = droppedTasks[filterType]?.get() ?: 0
}
