package com.tormeria.common.logger.core;

/**
 * GLog 全局配置
 */
public class GLogConfig {
    /** 日志总开关 */
    public static boolean IS_SHOW_LOG = false;
    /** 全局 Tag 前缀 */
    public static String TAG = "GLog";
    /** 输出调用的源文件位置 */
    public static boolean SHOW_THREAD = false;
    /** 输出前后分隔线 */
    public static boolean SHOW_BORDER = false;
    /** JSON 日志默认格式化 */
    public static boolean FORMAT_JSON = true;
}
