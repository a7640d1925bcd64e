/*
 * Holds one MusicPort, which AiPortFactory creates when this object is first used.
 */
package com.tormeria.module.ai.music

import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.MusicPort

/**
 * 创作音乐工具
 */
object CreateMusicHelper {

    val musicPort: MusicPort = AiPortFactory.createMusic()
}
