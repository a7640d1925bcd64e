/*
 * ARouter provider contract for pulling files from glasses by MAC or by IP, with tag-keyed sync
 * listeners, progress polling, and a cache mapping sound file paths to names.
 */
package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.module.sdk.api.callback.GlassesFileSyncCallback

interface IGlassesFileSyncService : IProvider {
    fun downloadFiles(mac: String)
    fun downloadFilesByIp(ip:String)
    fun register(tag: Any, callback: GlassesFileSyncCallback)
    fun unregister(tag: Any)
    /** 返回下载进度 */
    fun getProgress(): Triple<Int, Int, Int>?

    /* 以下为缓存相关 API */
    data class SoundNameCache(val path: String, var name: String)
    fun getSoundCache(): List<SoundNameCache>
    fun removeSoundName(path: String)
    fun saveSoundName(path: String, name: String)
}
