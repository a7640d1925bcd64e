// Stand-in for the film feature's video-generation SDK type s5.VideoSourceList (an obfuscated
// vendor SDK, not served by any registry): the images, videos and background music of one request.
package s5;

import java.util.ArrayList;
import java.util.List;

public class VideoSourceList {
    private final List<String> images = new ArrayList<>();
    private final List<String> videos = new ArrayList<>();
    private String musicUrl;

    public void addImage(String url) {
        images.add(url);
    }

    public void addVideo(String url) {
        videos.add(url);
    }

    public void setMusicUrl(String url) {
        musicUrl = url;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
