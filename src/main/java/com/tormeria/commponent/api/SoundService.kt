package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider resolved through ARouter at /sound/api.
 */
interface SoundService : IProvider
