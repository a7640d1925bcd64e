/*
 * A BaseVideoView whose options step adds stream tuning directly on the IjkMediaPlayer held inside
 * an IjkPlayer. After the base options are set, it reads that player through reflection and sets
 * seek, frame-drop, probing, buffer and delay options. When the player is another AbstractPlayer
 * type, the cast throws and none of these options are applied.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.util.AttributeSet
import java.lang.reflect.Field
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import xyz.doikki.videoplayer.ijk.IjkPlayer
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.BaseVideoView

class GFPlayView<P: AbstractPlayer> : BaseVideoView<P> {

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1) {}


    override fun setOptions() {
        super.setOptions()
        try {
            val ijkPlayer: AbstractPlayer = mMediaPlayer as IjkPlayer
            // getDeclaredField searches only IjkPlayer's own declared fields, so this depends on
            // that private name existing in that exact class.
            val field: Field = ijkPlayer.javaClass.getDeclaredField("mMediaPlayer")
            field.isAccessible = true
            val mediaPlayer = field.get(ijkPlayer) as IjkMediaPlayer
            mediaPlayer.setOption(4, "enable-accurate-seek", 1L)
            mediaPlayer.setOption(4, "framedrop", 5L)
            mediaPlayer.setOption(4, "start-on-prepared", 1L)
            mediaPlayer.setOption(1, "analyzeduration", 1L)
            mediaPlayer.setOption(1, "probesize", 1000L)
            mediaPlayer.setOption(4, "max-buffer-size", (5 * 1024 * 1024).toLong())
            mediaPlayer.setOption(4, "min-start-buffer", (2 * 1024 * 1024).toLong())
            mediaPlayer.setOption(4, "max-playout-delay", 5000L)

        } catch (e: Exception) {
            // Options are skipped when the player is not backed by IjkMediaPlayer
        }
    }

}
