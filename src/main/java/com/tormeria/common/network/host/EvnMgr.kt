/*
 * Stores the chosen backend environment, and separately an optional mini-app environment, as
 * strings in CacheManager and reads them back as EnvEnum values. The getters parse the stored
 * value on each call, so a setter's change shows up on the next read.
 */
package com.tormeria.common.network.host

import android.text.TextUtils
import com.tormeria.common.BuildConfig
import com.tormeria.common.storage.CacheManager

object EvnMgr {

    private const val KEY_ENV = "env"
    private const val KEY_MINI_APP_ENV = "mini_app_env"

    @JvmStatic
    fun getEnv(): EnvEnum {
        val savedEnv = CacheManager.getString(KEY_ENV)
        if (!TextUtils.isEmpty(savedEnv)) {
            val evnEnum: EnvEnum? = EnvEnum.parse(savedEnv)
            if (evnEnum != null) {
                return evnEnum
            }
        }

        // If nothing is saved, or EnvEnum.parse rejects the saved value, this falls back to SIT in
        // debug builds and PRO otherwise.
        return if (BuildConfig.DEBUG) EnvEnum.SIT else EnvEnum.PRO
    }

    @JvmStatic
    fun getMiniAppEnv(): EnvEnum? {
        val savedEnv = CacheManager.getString(KEY_MINI_APP_ENV)
        if (!TextUtils.isEmpty(savedEnv)) {
            val evnEnum: EnvEnum? = EnvEnum.parse(savedEnv)
            if (evnEnum != null) {
                return evnEnum
            }
        }

        return null
    }

    @JvmStatic
    fun isMiniAppRelease(): Boolean {
        return getMiniAppEnv() == EnvEnum.PRO
    }

    @JvmStatic
    fun isMiniAppTest(): Boolean {
        return getMiniAppEnv() == EnvEnum.SIT
    }

    @JvmStatic
    fun isTest(): Boolean {
        return getEnv() == EnvEnum.SIT
    }

    @JvmStatic
    fun setEnv(env: EnvEnum) {
        CacheManager.saveString(KEY_ENV, env.env)
    }

    @JvmStatic
    fun setMiniAppEnv(env: EnvEnum?) {
        // Null is saved as an empty string. getMiniAppEnv then returns null, so isMiniAppRelease
        // and isMiniAppTest both return false.
        if (env != null) {
            CacheManager.saveString(KEY_MINI_APP_ENV, env.env)
        } else {
            CacheManager.saveString(KEY_MINI_APP_ENV, "")
        }
    }
}
