// The host's MediaMetadataRetriever for local files: Robolectric's retriever answers what a run tells it of
// (addMetadata, addFrame); a local file nobody told it of, given by path, URI or open file descriptor (the file the
// descriptor has open, as /proc/self/fd names it), is read by the host (LocalMedia): its duration and picture size,
// and its picture at a time, whole or scaled to fit a size. Registered by robolectric.properties.
package host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        super.setDataSource(fd, offset, length);
        if (super.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
            try {
                Object number = ReflectionHelpers.getField(fd, "fd");
                media = LocalMedia.read(Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString());
            } catch (Exception notAFile) {
                // no file behind the descriptor: nothing to read
            }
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
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                // the pictures are served as stored
                return media.width > 0 ? "0" : null;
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

    @Implementation
    @Override
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        if (media == null) {
            return super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
        }
        Bitmap frame = media.frameAt(timeUs);
        if (frame == null) {
            return null;
        }
        float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
            Math.max(1, Math.round(frame.getHeight() * scale)), true);
    }
}
