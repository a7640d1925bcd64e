package com.tormeria.commponent.module.device.glasses

/**
 * Listeners of the glasses file processing that the screens set.
 */
object GlassesListenerMgr {

    /**
     * Told of each image the AI noise reduction wrote: device code, original path, output path.
     */
    @JvmStatic
    var doAiNoiseCallBack: DoAiNoiseCallBack? = null

    fun interface DoAiNoiseCallBack {
        fun onAiNoiseResultCallBack(code: String, originPath: String, outputPath: String)
    }
}
