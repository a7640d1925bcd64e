// Stand-in for DKVideoPlayer's xyz.doikki.videoplayer.ijk.IjkPlayerFactory (module player-ijk, not
// served by Maven Central): makes the stand-in IjkPlayer.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<IjkPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public IjkPlayer createPlayer(Context context) {
        return new IjkPlayer(context);
    }
}
