// Stand-in for the film feature's video-generation SDK client q5.GenVideoClient (an obfuscated vendor cloud SDK, not
// served by any registry) and for the generation service behind it, in its plainest form: generate keeps the request
// under a new id; download fetches the request's sources from their OSS URLs and writes an H.264 MP4 (JCodec) of the
// requested size to the path: each image as a still for two seconds, then each video's frames, every picture fitted
// into the frame on black. The topic and the background music are not applied. An OSS URL (https://bucket.host/key) is
// read from the object storage on this machine, path-style at <host.oss.url>/bucket/key, when the System property
// host.oss.url names it. An unknown id or a source that can't be fetched or decoded fails with an IOException.
package q5;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import s5.VideoGenRequest;

public class GenVideoClient {
    private static final int FPS = 25;
    private static final int STILL_SECONDS = 2;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String model;
    private final String apiKey;
    private final Map<String, VideoGenRequest> requests = new ConcurrentHashMap<>();

    private GenVideoClient(String model, String apiKey) {
        this.model = model;
        this.apiKey = apiKey;
    }

    public String generate(VideoGenRequest request) {
        String requestId = UUID.randomUUID().toString();
        requests.put(requestId, request);
        return requestId;
    }

    public void download(String requestId, String savePath) throws IOException {
        VideoGenRequest request = requests.get(requestId);
        if (request == null) throw new IOException("no video generation request " + requestId + " (" + model + ")");
        int width = request.getWidth();
        int height = request.getHeight();
        // every source is fetched and opened before the film is begun
        List<BufferedImage> images = new ArrayList<>();
        for (String url : request.getSources().getImages()) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(fetch(url)));
            if (image == null) throw new IOException("not an image: " + url);
            images.add(image);
        }
        List<FrameGrab> videos = new ArrayList<>();
        for (String url : request.getSources().getVideos()) {
            try {
                videos.add(FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(fetch(url)))));
            } catch (JCodecException | RuntimeException e) {
                throw new IOException("not a video: " + url, e);
            }
        }
        if (images.isEmpty() && videos.isEmpty()) throw new IOException("no sources in request " + requestId);

        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(new File(savePath), FPS);
        try {
            for (BufferedImage image : images) {
                int w = image.getWidth();
                int h = image.getHeight();
                Picture still = fit(image.getRGB(0, 0, w, h, null, 0, w), w, h, width, height);
                for (int i = 0; i < FPS * STILL_SECONDS; i++) encoder.encodeNativeFrame(still);
            }
            for (FrameGrab video : videos) {
                // each output frame shows the source frame on screen at its time
                int written = 0;
                double start = Double.NaN;
                for (PictureWithMetadata frame; (frame = video.getNativeFrameWithMetadata()) != null; ) {
                    if (Double.isNaN(start)) start = frame.getTimestamp();
                    int until = (int) Math.round((frame.getTimestamp() - start + frame.getDuration()) * FPS);
                    if (until <= written) continue;
                    Picture picture = frame.getPicture();
                    Picture fitted = fit(rgb(picture), picture.getCroppedWidth(), picture.getCroppedHeight(), width, height);
                    for (; written < until; written++) encoder.encodeNativeFrame(fitted);
                }
            }
        } finally {
            encoder.finish();
        }
    }

    private static byte[] fetch(String url) throws IOException {
        HttpUrl source = HttpUrl.parse(url);
        if (source == null) throw new IOException("not a URL: " + url);
        String store = System.getProperty("host.oss.url");
        if (store != null) source = HttpUrl.parse(store + "/" + source.host().split("\\.")[0] + source.encodedPath());
        try (Response response = HTTP.newCall(new Request.Builder().url(source).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException(url + ": HTTP " + response.code());
            return response.body().bytes();
        }
    }

    /** A decoded frame's visible pixels as 0xRRGGBB. */
    private static int[] rgb(Picture picture) {
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        int w = picture.getCroppedWidth();
        int h = picture.getCroppedHeight();
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y * rgb.getWidth() + x) * 3;
                pixels[y * w + x] = (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
            }
        }
        return pixels;
    }

    /** The w x h pixels scaled to fit a width x height RGB frame, centred on black. */
    private static Picture fit(int[] pixels, int w, int h, int width, int height) {
        Picture frame = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = frame.getPlaneData(0);
        Arrays.fill(data, (byte) -128);
        double scale = Math.min((double) width / w, (double) height / h);
        int fw = Math.min(width, (int) Math.round(w * scale));
        int fh = Math.min(height, (int) Math.round(h * scale));
        int left = (width - fw) / 2;
        int top = (height - fh) / 2;
        for (int y = 0; y < fh; y++) {
            int row = Math.min(h - 1, (int) (y / scale)) * w;
            for (int x = 0; x < fw; x++) {
                int pixel = pixels[row + Math.min(w - 1, (int) (x / scale))];
                int i = ((top + y) * width + left + x) * 3;
                data[i] = (byte) ((pixel >> 16 & 0xFF) - 128);
                data[i + 1] = (byte) ((pixel >> 8 & 0xFF) - 128);
                data[i + 2] = (byte) ((pixel & 0xFF) - 128);
            }
        }
        return frame;
    }

    public static class GenVideoClientBuilder {
        private String model;
        private String apiKey;

        public GenVideoClientBuilder model(String model) {
            this.model = model;
            return this;
        }

        public GenVideoClientBuilder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public GenVideoClient build() {
            return new GenVideoClient(model, apiKey);
        }
    }
}
