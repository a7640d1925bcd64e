/*
 * Declares an ARouter provider with a single no-argument Boolean query.
 */
package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

interface LiveService:IProvider {
    fun isWorking():Boolean

}
