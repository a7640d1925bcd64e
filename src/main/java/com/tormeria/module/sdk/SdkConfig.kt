package com.tormeria.module.sdk

import android.app.Application

/**
 * @noinspection ALL
 */
data class SdkConfig(
    val app: Application, //  Application
    val isDebug: Boolean = false,
    val token: String? = null,
    val isOnline: Boolean = true,
    val isOverseas: Boolean = true,
    val isShowNotify: Boolean = true,
    val appId: String
)
