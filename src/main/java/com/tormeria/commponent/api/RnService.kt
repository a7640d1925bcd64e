/*
 * Declares an ARouter provider for an update check, building fragments and teardown.
 */
package com.tormeria.commponent.api

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface RnService:IProvider {

    fun checkUpdate(context: Context)

    /**
     * May return null, so callers must handle that case.
     */
    fun createReactFragment(componentName:String): Fragment?

    fun destory()

}
