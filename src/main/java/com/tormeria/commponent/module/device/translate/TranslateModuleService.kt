package com.tormeria.commponent.module.device.translate

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback

/**
 * Text translation. Provider resolved through ARouter at /translate/api.
 */
interface TranslateModuleService : IProvider {

    fun startTranslate(content: String, targetLanguage: String, callback: BaseCallback<String>)
}
