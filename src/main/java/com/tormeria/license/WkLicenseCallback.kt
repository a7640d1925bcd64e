package com.tormeria.license

/**
 * Result of WkLicenseMgr.activate. It is called on the caller's thread for local failures and on an
 * OkHttp worker thread once the request has gone out.
 */
interface WkLicenseCallback {
    fun onFailure(code: Int, msg: String)

    fun onSuccess(data: String)
}
