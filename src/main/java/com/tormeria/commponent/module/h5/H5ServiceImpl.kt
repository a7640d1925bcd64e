package com.tormeria.commponent.module.h5

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Opens H5Config pages in H5PageActivity and calls JS functions in the page on top.
 */
@Route(path = "/h5/api")
class H5ServiceImpl : H5Service {

    override fun init(context: Context?) {
    }

    override fun open(context: Context, config: H5Config) {
        H5PageActivity.start(context, config)
    }

    // No caller opens a pay page in this tree: it is the same page screen.
    override fun openPay(context: Context, config: H5Config) {
        H5PageActivity.start(context, config)
    }

    override fun callJsMethod(functionName: String) {
        H5PageActivity.evaluate("$functionName()")
    }

    override fun callJsMethod(functionName: String, jsonParams: String) {
        H5PageActivity.evaluate("$functionName($jsonParams)")
    }
}
