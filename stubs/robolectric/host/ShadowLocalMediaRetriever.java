// The host's MediaMetadataRetriever for local files: Robolectric's retriever answers what a run tells it of
// (addMetadata, addFrame); a local file nobody told it of is read by the host (LocalMedia): its duration and picture
// size, and its picture at a time. Registered by robolectric.properties.
package host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaMetadataRetriever.class)
public class ShadowLocalMediaRetriever extends ShadowMediaMetadataRetriever {
    private LocalMedia media;

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        media = null;
        if (super.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
            media = LocalMedia.read(ReflectionHelpers.getField(dataSource, "dataSource"));
        }
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        if (media == null) {
            return super.extractMetadata(keyCode);
        }
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(media.durationMs);
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return media.width > 0 ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return media.width > 0 ? String.valueOf(media.width) : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return media.width > 0 ? String.valueOf(media.height) : null;
            default:
                return super.extractMetadata(keyCode);
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return media == null ? super.getFrameAtTime(timeUs, option) : media.frameAt(timeUs);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return media == null ? super.getFrameAtTime() : media.frameAt(-1);
    }
}
