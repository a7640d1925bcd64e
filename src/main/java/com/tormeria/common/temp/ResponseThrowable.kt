/*
 * Exception holding a numeric code and text, built from an ERROR entry, a raw code with a message,
 * or an IBaseResponse; each constructor passes the cause to Exception and appends its message.
 */
package com.tormeria.common.temp

import com.tormeria.common.network.IBaseResponse

/**
 * @Description:    部分异常
 */

open class ResponseThrowable : Exception{
    var code = 0
    var errMsg: String = ""

    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        code = error.key
        // With no cause or a null cause message, errMsg ends in two trailing spaces.
        errMsg = error.value + "  " + (e?.message ?: "")
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        this.errMsg = msg + " " + (e?.message ?: "")
    }

    constructor(base: IBaseResponse<*>, e: Throwable? = null) : super(e) {
        code = base.code()
        errMsg = base.msg() + "  " + (e?.message ?: "")
    }
}
