/*
 * Keeps the sport album's cover and id in the shared CacheManager under two fixed keys. Static
 * getters read them back and matching savers write them; a getter returns whatever CacheManager
 * yields when nothing was saved.
 */
package com.tormeria.common.storage;

public class SportMusicManager {

    private static final String KEY_ALBUM_COVER = "key_sport_album_cover";

    private static final String KEY_ALBUM_ID = "key_sport_album_id";


    public static String getAlbumCover() {
        return CacheManager.INSTANCE.getString(KEY_ALBUM_COVER);
    }

    public static long getAlbumId() {
        return CacheManager.INSTANCE.getLong(KEY_ALBUM_ID);
    }

    public static void saveAlbumCover(String albumCover) {
        CacheManager.INSTANCE.saveString(KEY_ALBUM_COVER, albumCover);
    }

    public static void saveAlbumId(long albumId) {
        CacheManager.INSTANCE.saveLong(KEY_ALBUM_ID, albumId);
    }
}
