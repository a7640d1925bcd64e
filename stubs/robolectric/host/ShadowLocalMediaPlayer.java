// The host's MediaPlayer for local files: Robolectric's MediaPlayer plays what a run tells it of (addMediaInfo); a
// local file nobody told it of is read by the host (LocalMedia: its duration from the file itself), so local video and
// audio prepare and play for as long as they last. Registered by robolectric.properties.
package host;

import android.media.MediaPlayer;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaPlayer.class)
public class ShadowLocalMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            LocalMedia media = LocalMedia.read(ReflectionHelpers.getField(dataSource, "dataSource"));
            if (media != null) {
                addMediaInfo(dataSource, new MediaInfo((int) media.durationMs, 0));
            }
        }
        super.doSetDataSource(dataSource);
    }
}
