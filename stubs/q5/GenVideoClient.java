// Stand-in for the film feature's video-generation SDK client q5.GenVideoClient (an obfuscated vendor
// cloud SDK, not served by any registry). The generation service cannot be reached from this build,
// so generate and download fail with an IOException; the caller reports the failure.
package q5;

import java.io.IOException;

import s5.VideoGenRequest;

public class GenVideoClient {
    private final String model;
    private final String apiKey;

    private GenVideoClient(String model, String apiKey) {
        this.model = model;
        this.apiKey = apiKey;
    }

    public String generate(VideoGenRequest request) throws IOException {
        throw new IOException("video generation service (" + model + ") is not available in this build");
    }

    public void download(String requestId, String savePath) throws IOException {
        throw new IOException("video generation service (" + model + ") is not available in this build");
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
