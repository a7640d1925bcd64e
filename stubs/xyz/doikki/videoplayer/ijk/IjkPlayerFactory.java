// Stand-in for the player factory of DKPlayer's ijkplayer module (player-ijk, which wraps the native ijkplayer
// libraries and is not on Maven Central). It hands out DKPlayer's own MediaPlayer-backed player instead, so a
// VideoView configured with it still plays through the system media player.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
