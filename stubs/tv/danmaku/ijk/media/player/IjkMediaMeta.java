// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaMeta (ijkplayer is not served by Maven
// Central): the audio stream fields callers log once the player is prepared.
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public IjkStreamMeta mAudioStream;

    public static class IjkStreamMeta {
        public int mIndex;
        public String mCodecName;
        public int mSampleRate;
        public long mBitrate;
    }
}
