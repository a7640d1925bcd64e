/*
 * Builds an SdkConfig from a required application and app ID plus optional flags and a token; each
 * setter stores its value and returns the builder for chaining.
 */
package com.tormeria.module.sdk

import android.app.Application

/**
 * @noinspection ALL
 */
class SdkConfigBuilder(
    private val app: Application,
    private val appId: String
) {
    /**
     * These defaults equal SdkConfig's own, so an unused setter leaves the same value as an
     * omitted argument.
     */
    private var isDebug: Boolean = false
    private var token: String? = null
    private var isOnline: Boolean = true
    private var isOverseas: Boolean = true
    private var isShowNotify: Boolean = true
    fun setDebug(debug: Boolean): SdkConfigBuilder {
        isDebug = debug
        return this
    }

    fun setOnline(isOnline: Boolean): SdkConfigBuilder {
        this.isOnline = isOnline
        return this
    }

    fun setOverseas(isOverseas: Boolean): SdkConfigBuilder {
        this.isOverseas = isOverseas
        return this
    }

    fun setShowNotify(isShowNotify: Boolean): SdkConfigBuilder {
        this.isShowNotify = isShowNotify
        return this
    }

    fun setToken(token: String?): SdkConfigBuilder {
        this.token = token
        return this
    }

    /**
     * Copies the current values into a new SdkConfig, so later setter calls leave configs already
     * built unchanged.
     */
    fun build(): SdkConfig {
        return SdkConfig(
            app = app,
            isDebug = isDebug,
            token = token,
            isOnline = isOnline,
            isOverseas = isOverseas,
            isShowNotify = isShowNotify,
            appId = appId
        )
    }
}
