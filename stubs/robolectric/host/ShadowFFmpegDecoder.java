// Stand-in for the glasses camera SDK's decoder library (bk_iot_lib, built for Android only), loaded when the live
// view starts the stream: a Robolectric shadow that leaves it unloaded and decodes the stream's H.264 frames with
// JCodec's decoder into bitmaps (other codecs give no picture). Registered by robolectric.properties.
package host;

import android.graphics.Bitmap;
import com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder;
import java.nio.ByteBuffer;
import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FFmpegDecoder.class)
public class ShadowFFmpegDecoder {
    /** Room for frames up to 1920x1088. */
    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1088;

    private H264Decoder h264;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** codec: 0 H.264, 1 H.265, 2 MJPEG (the open command's codec codes). */
    @Implementation
    protected long create(int codec) {
        h264 = codec == 0 ? new H264Decoder() : null;
        return 1;
    }

    @Implementation
    protected void destroy(long handle) {
        h264 = null;
    }

    @Implementation
    protected Bitmap decode(long handle, byte[] in, int size, boolean keepRaw) {
        if (h264 == null || in == null || size == 0) {
            return null;
        }
        Picture buffer = Picture.create(MAX_WIDTH, MAX_HEIGHT, ColorSpace.YUV420J);
        Picture frame;
        try {
            frame = h264.decodeFrame(ByteBuffer.wrap(in, 0, size), buffer.getData());
        } catch (RuntimeException e) {
            return null;
        }
        if (frame == null) {
            return null;
        }
        int width = frame.getCroppedWidth();
        int height = frame.getCroppedHeight();
        byte[] y = frame.getPlaneData(0);
        byte[] u = frame.getPlaneData(1);
        byte[] v = frame.getPlaneData(2);
        int stride = frame.getPlaneWidth(0);
        int chromaStride = frame.getPlaneWidth(1);
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // JCodec keeps samples less 128; full-range BT.601
                int luma = y[row * stride + col] + 128;
                int cb = u[(row / 2) * chromaStride + col / 2];
                int cr = v[(row / 2) * chromaStride + col / 2];
                int r = clamp(luma + (int) (1.402 * cr));
                int g = clamp(luma - (int) (0.344 * cb + 0.714 * cr));
                int b = clamp(luma + (int) (1.772 * cb));
                argb[row * width + col] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
