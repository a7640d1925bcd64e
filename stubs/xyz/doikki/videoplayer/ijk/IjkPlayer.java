// Stand-in for DKVideoPlayer's xyz.doikki.videoplayer.ijk.IjkPlayer (module player-ijk, not served by
// Maven Central). Without ijkplayer's native libraries it plays through Android's MediaPlayer, as
// DKPlayer's own AndroidMediaPlayer does.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {

    /** ijkplayer's player, whose options and listeners callers set by reflection; it plays nothing here. */
    protected IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();

    public IjkPlayer(Context context) {
        super(context);
    }
}
