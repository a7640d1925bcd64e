package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider resolved through ARouter at /gpt/api.
 */
interface GptService : IProvider
