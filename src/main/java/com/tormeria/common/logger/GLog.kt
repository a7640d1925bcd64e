/*
 * Holds logger-wide setup and the list of module log executors. initLogger writes the switches
 * into GLogConfig's static fields and keeps the JSON converter; each GLogExcutor adds itself
 * through register in its constructor, and the settings screen reads getExcutors to build its
 * form.
 */
package com.tormeria.common.logger

import android.content.Context
import android.content.Intent
import android.util.Log
import com.tormeria.common.logger.core.GLogConfig
import com.tormeria.common.logger.core.GLogExcutor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * GLog 入口：初始化全局开关，登记各模块的日志执行器，打开配置界面。
 */
object GLog {
    /**
     * Copy-on-write so registration from any thread is safe while the settings screen iterates.
     */
    private val excutors = CopyOnWriteArrayList<GLogExcutor>()

    /** 对象转 JSON 字符串（由 initLogger 传入） */
    var jsonConverter: ((Any) -> String)? = null
        /**
         * Only initLogger sets it; it stays null until then.
         */
        private set

    /**
     * @param isShowLog 日志总开关
     * @param showThread 是否输出调用位置
     * @param tag 全局 Tag 前缀
     * @param showBorder 是否输出分隔线
     * @param formatJson JSON 日志默认格式化
     * @param converter 对象转 JSON
     */
    @JvmStatic
    fun initLogger(
        isShowLog: Boolean,
        showThread: Boolean,
        tag: String,
        showBorder: Boolean,
        formatJson: Boolean,
        converter: (Any) -> String
    ) {
        // Static fields, so the values apply to every executor at once, including ones created
        // earlier.
        GLogConfig.IS_SHOW_LOG = isShowLog
        GLogConfig.FORMAT_JSON = formatJson
        GLogConfig.SHOW_THREAD = showThread
        GLogConfig.TAG = tag
        GLogConfig.SHOW_BORDER = showBorder
        jsonConverter = converter
        Log.i(tag, "GLog init: show=$isShowLog")
    }

    @JvmStatic
    fun register(excutor: GLogExcutor) {
        // No duplicate check; the same executor registered twice appears twice on the settings
        // screen.
        excutors.add(excutor)
    }

    /**
     * Returns the live list, not a copy.
     */
    @JvmStatic
    fun getExcutors(): List<GLogExcutor> = excutors

    /** 打开日志模块配置界面 */
    @JvmStatic
    fun startSetttingActivity(context: Context) {
        val intent = Intent(context, GLogSettingsActivity::class.java)
        // A non-Activity context has no task to start in, so NEW_TASK is added.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
