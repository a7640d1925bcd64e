package com.tormeria.commponent.module.device.music

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Music library player. Provider resolved through ARouter at /music/library/api.
 */
interface MusicLibraryModuleService : IProvider {

    fun clearPlay()
}
