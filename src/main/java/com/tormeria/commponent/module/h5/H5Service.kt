/*
 * ARouter provider contract for opening H5 and payment pages from an H5Config and for calling
 * JavaScript functions by name.
 */
package com.tormeria.commponent.module.h5

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface H5Service : IProvider {

    fun open(context: Context, config: H5Config)

    fun openPay(context: Context, config: H5Config)

    fun callJsMethod(functionName: String)
    fun callJsMethod(functionName: String, jsonParams: String)

}
