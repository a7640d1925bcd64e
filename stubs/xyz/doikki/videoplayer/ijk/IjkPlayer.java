// Stand-in for DKVideoPlayer's xyz.doikki.videoplayer.ijk.IjkPlayer (module player-ijk, not served by
// Maven Central). Without ijkplayer's native libraries it plays through Android's MediaPlayer, as
// DKPlayer's own AndroidMediaPlayer does.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {

    public IjkPlayer(Context context) {
        super(context);
    }
}
