// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.MediaInfo (ijkplayer is not served by Maven
// Central): the stream description a prepared player reports; callers read its meta.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta;
}
