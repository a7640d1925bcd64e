package com.tormeria.common.base

import android.app.Application
import android.content.Context

/**
 * 全局 Application 基类
 * 持有进程级 Context；SDK 模式下没有本类的 Application 实例，由宿主通过 initInSdkMode 传入。
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        sApplication = this
        context = this
    }

    companion object {
        private var sApplication: Application? = null

        /** 全局 Context（Application Context） */
        @JvmStatic
        @get:JvmName("context")
        lateinit var context: Context
            private set

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun getApplication(): Application? = sApplication

        /**
         * SDK 模式初始化：宿主 App 的 Context 作为全局 Context。
         */
        @JvmStatic
        fun initInSdkMode(context: Context) {
            val appContext = context.applicationContext ?: context
            if (appContext is Application) {
                sApplication = appContext
            }
            this.context = appContext
        }
    }
}
