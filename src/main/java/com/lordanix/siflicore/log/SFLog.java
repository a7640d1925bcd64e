/*
 * Logs through android.util.Log and through a callback held by SFLogManager. Each level method
 * prefixes the tag with "[LordaNix]" and writes to Log only when SFLogManager reports logging
 * enabled. It then hands the message to callbackLog, which forwards it whenever a callback is set.
 * The format overloads build the message with String.format and pass it to the plain methods.
 */
package com.lordanix.siflicore.log;

import android.util.Log;

/**
 * @ClassName SFLog
 * @Description LordanixSDK内部使用的日志工具，开启日志时输出到android.util.Log，并在设置了回调时转发给SFLogManager的回调。
 */
public class SFLog {
    /**
     * Runs whenever a callback is set, even when isLogEnable is false. The tag has already been
     * prefixed, so tag "Foo" and msg "hi" arrive as "[[LordaNix]Foo] hi".
     */
    private static void callbackLog(int level, String tag, String msg) {
        SFLogManager.SFLogManagerCallback callback = SFLogManager.getInstance().getCallback();
        if (callback != null) {
            callback.onLog(level, String.format("[%s] %s", tag, msg));
        }
    }

    /**
     * 普通日志
     */
    public static void i(String tag, String msg) {
        tag = "[LordaNix]" + tag;
        if (SFLogManager.getInstance().isLogEnable()) {
            Log.i(tag, msg);
        }
        // Callback levels are 1 for i, 2 for w, 3 for d and 4 for e, so d falls between w and e.
        callbackLog(1, tag, msg);
    }

    /**
     * 警告日志
     */
    public static void w(String tag, String msg) {
        tag = "[LordaNix]" + tag;
        if (SFLogManager.getInstance().isLogEnable()) {
            Log.w(tag, msg);
        }
        callbackLog(2, tag, msg);
    }

    /**
     * 错误日志
     */
    public static void e(String tag, String msg) {
        tag = "[LordaNix]" + tag;
        if (SFLogManager.getInstance().isLogEnable()) {
            Log.e(tag, msg);
        }
        callbackLog(4, tag, msg);
    }

    /**
     * DEBUG日志
     */
    public static void d(String tag, String msg) {
        tag = "[LordaNix]" + tag;
        if (SFLogManager.getInstance().isLogEnable()) {
            Log.d(tag, msg);
        }
        callbackLog(3, tag, msg);
    }

    /**
     *  普通日志
     *  format和args作为整体传入，由此方法执行format。
     */
    public static void i(String tag, String format, Object... args) {
        // A call with just a tag and one string binds to i(String, String), because Java prefers
        // non-varargs overloads, so '%' in such a message is never treated as a format; here a bad
        // format throws before anything is logged.
        i(tag, String.format(format, args));
    }

    /**
     * 警告日志
     */
    public static void w(String tag, String format, Object... args) {
        w(tag, String.format(format, args));
    }

    /**
     * 错误日志
     */
    public static void e(String tag, String format, Object... args) {
        e(tag, String.format(format, args));
    }

    /**
     * DEBUG日志
     */
    public static void d(String tag, String format, Object... args) {
        d(tag, String.format(format, args));
    }
}
