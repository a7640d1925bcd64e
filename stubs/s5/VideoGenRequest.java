// Stand-in for the film feature's video-generation SDK type s5.VideoGenRequest (an obfuscated
// vendor SDK, not served by any registry): size, topic and sources of one generation request.
package s5;

public class VideoGenRequest {
    private final int width;
    private final int height;
    private final String topic;
    private final VideoSourceList sources;

    private VideoGenRequest(int width, int height, String topic, VideoSourceList sources) {
        this.width = width;
        this.height = height;
        this.topic = topic;
        this.sources = sources;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTopic() {
        return topic;
    }

    public VideoSourceList getSources() {
        return sources;
    }

    public static class VideoGenRequestBuilder {
        private int width;
        private int height;
        private String topic;
        private VideoSourceList sources;

        public VideoGenRequestBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VideoGenRequestBuilder topic(String topic) {
            this.topic = topic;
            return this;
        }

        public VideoGenRequestBuilder sources(VideoSourceList sources) {
            this.sources = sources;
            return this;
        }

        public VideoGenRequest build() {
            return new VideoGenRequest(width, height, topic, sources);
        }
    }
}
