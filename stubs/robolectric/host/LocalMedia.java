// The host's media framework reading a local media file itself, for the MediaPlayer and MediaMetadataRetriever parts
// beside this class (ShadowLocalMediaPlayer, ShadowLocalMediaRetriever): its duration, picture size and the picture
// at a time. MP4 and MOV are read with JCodec's demuxer and FrameGrab; WAV, AIFF and AU with the JDK's sound reader.
// A source is a path, a file: URI, or a content: URI the app's resolver opens.
package host;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.robolectric.RuntimeEnvironment;

final class LocalMedia {
    private final String source;
    final long durationMs;
    final int width;
    final int height;

    private LocalMedia(String source, long durationMs, int width, int height) {
        this.source = source;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }

    /** The media that a local source holds, or null when the source is not a local file this host can read. */
    static LocalMedia read(String source) {
        if (source == null || !(source.startsWith("/") || source.startsWith("file:") || source.startsWith("content:"))) {
            return null;
        }
        try (SeekableByteChannel channel = open(source)) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(channel);
            double seconds = 0;
            int width = 0;
            int height = 0;
            for (DemuxerTrack track : demuxer.getTracks()) {
                DemuxerTrackMeta meta = track.getMeta();
                seconds = Math.max(seconds, meta.getTotalDuration());
                if (width == 0 && meta.getVideoCodecMeta() != null) {
                    Size size = meta.getVideoCodecMeta().getSize();
                    width = size.getWidth();
                    height = size.getHeight();
                }
            }
            return new LocalMedia(source, Math.round(seconds * 1000), width, height);
        } catch (Exception notMp4) {
            // not an MP4: a sampled sound file
        }
        try (InputStream in = new BufferedInputStream(Channels.newInputStream(open(source)))) {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(in);
            long frames = format.getFrameLength();
            if (frames < 0) {
                return null;
            }
            return new LocalMedia(source, Math.round(frames * 1000.0 / format.getFormat().getFrameRate()), 0, 0);
        } catch (Exception unknown) {
            return null;
        }
    }

    /** The picture shown at the time (microseconds; a negative time is the first picture), or null without one. */
    Bitmap frameAt(long timeUs) {
        if (width == 0) {
            return null;
        }
        try (SeekableByteChannel channel = open(source)) {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            if (timeUs > 0) {
                grab.seekToSecondPrecise(Math.min(timeUs, durationMs * 1000) / 1_000_000.0);
            }
            Picture frame = grab.getNativeFrame();
            if (frame == null) {
                return null;
            }
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            int w = frame.getCroppedWidth();
            int h = frame.getCroppedHeight();
            byte[] data = rgb.getPlaneData(0);
            int stride = rgb.getPlaneWidth(0) * 3;
            int[] argb = new int[w * h];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    // JCodec keeps samples less 128
                    int i = row * stride + col * 3;
                    argb[row * w + col] = 0xFF000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
                }
            }
            return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    private static SeekableByteChannel open(String source) throws IOException {
        if (source.startsWith("/")) {
            return new FileChannelWrapper(new FileInputStream(source).getChannel());
        }
        Uri uri = Uri.parse(source);
        if ("file".equals(uri.getScheme())) {
            return new FileChannelWrapper(new FileInputStream(new File(uri.getPath())).getChannel());
        }
        ParcelFileDescriptor fd = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(uri, "r");
        if (fd == null) {
            throw new IOException("nothing at " + source);
        }
        return new FileChannelWrapper(new ParcelFileDescriptor.AutoCloseInputStream(fd).getChannel());
    }
}
