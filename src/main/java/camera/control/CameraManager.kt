/*
 * Runs the camera stream over the channel held in ChannelHolder. Call setOptions first, then
 * openCamera: it binds a handler to the decode thread, starts the decoder and registers listeners,
 * and the open command goes out only when the channel reports state 2. Incoming packets are
 * assembled into an ImageFrame. Each complete frame is passed raw to the video listener, then
 * turned into a bitmap: MJPEG through BitmapFactory on the packet thread, other codecs through
 * FFmpegDecoder on the decode thread. The bitmap then goes through the filter manager to the
 * listener. closeCamera drops pending decodes, destroys the decoder, sends the close command and
 * releases the channel once a reply arrives.
 */
package camera.control

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import cameramodel.CameraOptions
import cameramodel.CodecType
import cameramodel.DecodedFrame
import app.filter.BitmapFilterManager
import app.logging.Logger
import com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder
import com.telrolin.iot.smartsdk.core.video.ImageFrame
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.CameraCallback
import app.listener.CameraStateListener
import app.protocol.BasicHead
import app.command.ByteUtils
import app.command.CameraCommand
import app.stats.FrameStats
import app.frame.DataChunk

// Opens and closes the camera stream, assembles frame packets and hands decoded bitmaps to the listener.
class CameraManager {

    /**
     * Every listener notification and the open command read this field, so while it is null the
     * notifications do nothing and buildOpenCommand returns null.
     */
    private var options: CameraOptions? = null

    /**
     * Holds the frame being assembled. It is replaced with a new ImageFrame after each complete or
     * broken result, so the next packet starts a new frame.
     */
    private var frameBuffer = ImageFrame()

    private val decoderLock = ReentrantLock()
    private val decoder = FFmpegDecoder(decoderLock)

    /**
     * Used only to run emitFrame on the IO dispatcher from the filter manager's callback.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Created in openCamera. Until then decodeAndShow's post is skipped through the safe call, so
     * non-MJPEG frames are dropped.
     */
    private var previewHandler: Handler? = null
    /**
     * Passed with every bitmap to the filter manager and returned in the task as isRotate.
     */
    private var rotate = false

    /**
     * Bitmaps enter through addFilter, and finished tasks come back here. Each task is counted by
     * FrameStats.recordDrop under its filter type and then forwarded through emitFrame.
     */
    private val frameReceiver = BitmapFilterManager(object : BitmapFilterManager.TaskDropListener {
        override fun onTaskDropped(bitmapPacked: BitmapFilterManager.FilterTask) {
            logInfo("onBitmapReceive  bitmapPacked $bitmapPacked ")
            FrameStats.recordDrop(bitmapPacked.getFilterType())
            scope.launch(Dispatchers.IO) {
                emitFrame(bitmapPacked)
            }
        }
    })
    /**
     * Started at construction so its looper already exists when openCamera builds previewHandler
     * on it.
     */
    private val decodeThread = HandlerThread("CameraManager_Decoder").apply {
        start()
    }

    private val stateListener: CameraStateListener
    private val frameListener: CameraCallback

    init {

        // Only state 2 triggers the open command; every other state is just logged.
        stateListener = CameraStateListener { newState, reason ->
            logDebug("newState $newState  reason $reason")
            // The open command is only sent once the channel reports state 2.
            when (newState) {
                2 -> {
                    realOpenCamera()
                }
            }
        }

        frameListener = CameraCallback { basicData ->
            val data = basicData.data
            val basicHead = basicData.basicHead
            handlePacket(data, basicHead)
        }
    }

    private fun startMediaCodec() {
        logDebug("openMediaCode")
        decoder.createDecoder()
    }

    /**
     * assemble returns 0 for a complete frame and 1 for a broken one. Any other value means the
     * frame is still incomplete, and frameBuffer keeps collecting. For example, a frame split into
     * three packets returns a non-0/1 value twice, then 0 on the third.
     */
    private fun handlePacket(data: ByteArray, head: BasicHead) {
        val chunk = DataChunk(data, head)
        val assembleState = frameBuffer.assemble(chunk)
        FrameStats.recordChunk(chunk, head)
        FrameStats.recordPacket(chunk, head)
        logInfo("camera frame packet receiver time => " + System.currentTimeMillis() + "  sequence " + frameBuffer.sequence)
        // copyOf(3) pads a payload shorter than three bytes with zeros, and runCatching keeps this
        // logging from breaking assembly.
        runCatching {
            val threeByte = data.copyOf(3)
            logInfo("the top three byte => " + threeByte.contentToString())
        }
        when (assembleState) {
            0 -> {
                logInfo(" receive complete image sequence ${frameBuffer.sequence}")
                FrameStats.recordFrame(frameBuffer)
                // The raw bytes reach the listener before any decoding starts.
                frameBuffer.data?.let {
                    notifyFrame(it)
                }
                // Gets the finished buffer before the reassignment below, so a queued decode still
                // refers to this frame object.
                dispatchFrame(frameBuffer)
                frameBuffer = ImageFrame()
            }

            // A broken frame is reported as bad data and never decoded.
            1 -> {
                logInfo(" receive broken image")
                frameBuffer.data?.let {
                    notifyBrokenFrame(it)
                }
                frameBuffer = ImageFrame()
            }
        }
    }

    // Routes a complete frame to the MJPEG path or to the decoder thread.
    private fun dispatchFrame(frame: ImageFrame) {
        // Codes not recognised by currentCodec take the decoder path as H264.
        when (currentCodec()) {
            CodecType.MJPEG -> showMjpegFrame(frame)
            else -> decodeAndShow(frame)
        }
    }

    private fun logDebug(msg: String) {
        Logger.instance.debug("CameraManager", msg)
    }

    private fun logInfo(msg: String) {
        Logger.instance.verbose("CameraManager", msg)
    }

    private fun logError(msg: String) {
        Logger.instance.error("CameraManager", msg)
    }

    // Send the open command built from the options on the channel and report the result.
    private fun realOpenCamera() {
        logDebug("realOpenCamera")
        // Null when options are unset or building the payload threw; then nothing is sent and no
        // listener is told.
        val cmd = buildOpenCommand()
        if (cmd == null) {
            return
        }
        logDebug(" realOpenCamera cmd $cmd")
        // Results 0 and 2 both report preview started. Any other code reports error 300 through
        // reportOpenFailure.
        cmd.setOnResponse {
            logDebug("realOpenCamera cmd  response ")
            when (it.resultCode) {
                0 -> {
                    logDebug("open success")
                    notifyPreviewStarted()
                }

                2 -> {
                    logError("open failed, already")
                    notifyPreviewStarted()
                }

                else -> {
                    logError("open failed, error: ${it.resultCode}")
                    reportOpenFailure()
                }
            }
        }
        // If the channel is gone by now, nothing is sent and the response handler never runs.
        ChannelHolder.channel?.sendCommand(cmd)
    }

    private fun buildOpenCommand(): CameraCommand? {
        return try {
            val options = this.options ?: return null
            // Eight 16-bit fields fill the 16 bytes at even offsets, from width at 0 to profile at
            // 14. The byte order is whatever ByteUtils.putShort writes.
            val payload = ByteArray(16).apply {
                ByteUtils.putShort(options.width, this, 0)
                ByteUtils.putShort(options.height, this, 2)
                ByteUtils.putShort(options.codecType, this, 4)
                ByteUtils.putShort(options.bitrate, this, 6)
                ByteUtils.putShort(options.frameRate, this, 8)
                ByteUtils.putShort(options.quality, this, 10)
                ByteUtils.putShort(options.gop, this, 12)
                ByteUtils.putShort(options.profile, this, 14)
            }
            val contentToString = payload.contentToString()
            logDebug("camera open config $contentToString")
            // Command code 7 carries the session id and the config payload; closeCamera uses code
            // 8.
            CameraCommand(
                7,
                options.sessionId,
                payload
            )
        } catch (e: Throwable) {
            // Any throwable becomes null, which realOpenCamera treats as "send nothing".
            null
        }
    }

    /**
     * Ready means only that a channel has been published, not that the camera is open.
     */
    private fun isChannelReady(): Boolean {
        return ChannelHolder.channel != null
    }

    private fun stopMediaCodec() {
        logDebug("closeMediaCode")
        decoder.destroyDecoder()
    }

    // Decode the frame on the decoder thread and pass the bitmap to the filter manager.
    private fun decodeAndShow(frame: ImageFrame) {
        // Runs on the decode thread, so frames are decoded one at a time in post order. A null
        // result is skipped with no stats and no bitmap.
        previewHandler?.post {
            decoder.decodeFrame(frame)?.let {
                FrameStats.recordCodec(
                    frame,
                    if (options?.codecType == CodecType.H264.code) "h264" else "h265"
                )
                frameReceiver.addFilter(it, rotate, 0f, frame.sequence)
            }
        }
    }

    /**
     * Decodes synchronously on the packet callback's thread. If BitmapFactory returns null, the
     * raw bytes are reported as a bad frame instead.
     */
    private fun showMjpegFrame(frame: ImageFrame) {
        val data = frame.data ?: return
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: run {
            logError("decode mjpeg failed")
            notifyBrokenFrame(data)
            return
        }
        FrameStats.recordCodec(frame, "mjpeg")
        frameReceiver.addFilter(bitmap, rotate, 0f, frame.sequence)
    }

    private fun currentCodec(): CodecType {
        // Null options or an unknown code fall back to H264.
        return when (options?.codecType) {
            CodecType.MJPEG.code -> CodecType.MJPEG
            CodecType.H264.code -> CodecType.H264
            CodecType.H265.code -> CodecType.H265
            else -> CodecType.H264
        }
    }

    private fun reportDecodeError() {
        options?.videoListener?.onError(301)
    }

    private fun notifyPreviewStopped() {
        options?.videoListener?.onVideoPreviewState(false)
    }

    private fun reportOpenFailure() {
        options?.videoListener?.onError(300)
    }

    private fun notifyPreviewStarted() {
        options?.videoListener?.onVideoPreviewState(true)
    }

    // Forward the filtered bitmap to the video listener.
    private fun emitFrame(filterTask: BitmapFilterManager.FilterTask) {
        // A task without a result bitmap is dropped without notifying the listener.
        val bitmap = filterTask.getResult() ?: return
        val isRotate = filterTask.isRotate()
        val filterType = filterTask.getFilterType()
        options?.videoListener?.onReceiveFrame(DecodedFrame(bitmap, filterType, isRotate))
    }

    private fun notifyBrokenFrame(data: ByteArray) {
        options?.videoListener?.onReceiveFrameUnpackedBadData(data, currentCodec())
    }

    private fun notifyFrame(data: ByteArray) {
        options?.videoListener?.onReceiveFrameUnpackedData(data, currentCodec())
    }

    // Start the decoder and register the camera listeners; the open command follows the state change.
    fun openCamera(): Boolean {
        logDebug("openCamera camera options $options")
        // Without a channel it returns false and creates no handler and no decoder.
        return if (isChannelReady()) {
            previewHandler = Handler(decodeThread.looper)
            startMediaCodec()
            // From here the state listener decides when realOpenCamera runs.
            ChannelHolder.channel?.registerCameraChannel(stateListener, frameListener)
            true
        } else {
            false
        }
    }

    fun setOptions(
        options: CameraOptions
    ){
        logDebug("setOptions $options")
        // Must come before openCamera, because the open command payload and session id are read
        // from these options. The decoder gets the same object.
        this.options = options
        decoder.setOptions(options)
    }

    // Stop decoding, send the close command and release the camera channel.
    fun closeCamera(): Boolean {
        // Returns true only when a channel exists and options carry a session id. Otherwise
        // nothing is stopped and it returns false.
        return if (isChannelReady()) {
            logDebug("closeCamera $options")
            options?.sessionId?.let {
                // Pending decode posts are cleared before the decoder is destroyed, so they do not
                // run against it afterwards.
                previewHandler?.removeCallbacksAndMessages(null)
                stopMediaCodec()
                val cmd = CameraCommand(8, it, null)
                cmd.setOnResponse {
                    logDebug("close ")
                    // Results 0 and 2 report preview stopped. Other codes report error 301 through
                    // reportDecodeError.
                    when (it.resultCode) {
                        0 -> {
                            logError("close success")
                            notifyPreviewStopped()
                        }

                        2 -> {
                            logError("close fail already")
                            notifyPreviewStopped()
                        }

                        else -> {
                            logError("close failed,error:" + it.resultCode)
                            reportDecodeError()
                        }
                    }
                    // The channel is released after any reply, whatever the result code; without a
                    // reply it stays registered.
                    ChannelHolder.channel?.releaseCameraChannel()
                }
                ChannelHolder.channel?.sendCommand(cmd)
                // Non-local return: it leaves closeCamera from inside the let block.
                return true
            }

            // Reached when options or their session id is null.
            false
        } else {
            false
        }
    }

}
