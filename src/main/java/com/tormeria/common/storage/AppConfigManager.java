/*
 * Keeps one AppConfig object in the shared cache under a single key, and creates a default one
 * with both flags false the first time it is read or when init runs.
 */
package com.tormeria.common.storage;

import com.tormeria.common.storage.model.AppConfig;

public class AppConfigManager {
    private final static String CACHE_KEY = "cache_app_config";


    public static void edit(AppConfig appConfig) {
        CacheManager.INSTANCE.saveData(CACHE_KEY, appConfig);
    }

    /**
     * When nothing is stored, init writes the default first, so the second read returns it.
     */
    public static AppConfig getConfig() {
        if (CacheManager.INSTANCE.getData(CACHE_KEY, AppConfig.class) == null) {
            init();
        }
        return CacheManager.INSTANCE.getData(CACHE_KEY, AppConfig.class);
    }

    public static void init() {
        if (CacheManager.INSTANCE.getData(CACHE_KEY, AppConfig.class) == null) {
            CacheManager.INSTANCE.saveData(CACHE_KEY, new AppConfig(false, false));
        }
    }

    /**
     * Only the privacy agreement flag is cleared; the rest of the stored config is written back as
     * it was.
     */
    public static void removeConfig() {
        AppConfig appConfig = getConfig();
        appConfig.setAgreePrivacy(false);
        CacheManager.INSTANCE.saveData(CACHE_KEY,appConfig);
    }
}
