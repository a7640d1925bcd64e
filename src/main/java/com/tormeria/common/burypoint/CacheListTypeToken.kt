package com.tormeria.common.burypoint

import com.google.gson.reflect.TypeToken
import com.tormeria.common.network.entity.BurryPointEntity

/**
 * 缓存列表 TypeToken
 */
internal class CacheListTypeToken : TypeToken<MutableList<BurryPointEntity>>()
