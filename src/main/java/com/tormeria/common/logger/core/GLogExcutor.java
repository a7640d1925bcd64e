/*
 * Prints messages to logcat with settings taken from its GLogEntity and from GLogConfig's global
 * switches. Construction registers the instance with GLog so the settings screen can edit the
 * entity while the executor keeps running. print and json pick the entity's default or JSON level,
 * and json optionally re-indents the text first. log then builds the tag, optionally prepends
 * call-site frames, and splits the text into chunks of at most LINE_MAX characters, each written
 * as its own logcat line.
 */
package com.tormeria.common.logger.core;

import android.util.Log;

import com.tormeria.common.logger.GLog;
import com.tormeria.common.logger.core.entity.GLogEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志执行器：按 GLogEntity 的配置输出普通日志和 JSON 日志。每个实例在 GLog 中登记，
 * 以便在设置界面中修改其配置。
 */
public class GLogExcutor {
    /** logcat 单条日志的长度上限 */
    public static final int LINE_MAX = 3000;
    private static final String DIVIDE = "────────────────────────────────────────";

    private final GLogEntity entity;

    /**
     * Registration happens in the constructor, so each new instance shows up on the settings
     * screen.
     */
    public GLogExcutor(GLogEntity entity) {
        this.entity = entity;
        GLog.register(this);
    }

    public GLogEntity getEntity() {
        return entity;
    }

    public void print(String msg) {
        print("", msg);
    }

    public void print(String tag, String msg) {
        log(entity.getDefaultLevel(), tag, msg);
    }

    public void json(String tag, String json) {
        String out = json;
        // A null message skips formatting and is printed as "null".
        if (entity.isFormatJson() && json != null) {
            out = formatJson(json);
        }
        log(entity.getJsonLevel(), tag, out);
    }

    /**
     * An entity's force-show prints even when the global switch is off.
     */
    private boolean isShow() {
        return GLogConfig.IS_SHOW_LOG || entity.isForceShow();
    }

    private void log(int level, String tag, String msg) {
        if (!isShow()) {
            return;
        }
        // E.g. global "GLog", module "net", type "http", tag "Req" gives "GLog-net-http-Req"; an
        // empty or null tag adds nothing.
        String fullTag = GLogConfig.TAG + "-" + entity.getModuleName() + "-" + entity.getTypeName()
                + (tag == null || tag.isEmpty() ? "" : "-" + tag);
        String text = msg == null ? "null" : msg;
        if (entity.getTraceCount() > 0) {
            // The frames are prepended to the text, so they count toward chunking.
            text = trace(entity.getTraceCount()) + text;
        }
        if (entity.isShowDivide() || GLogConfig.SHOW_BORDER) {
            Log.println(priority(level), fullTag, DIVIDE);
        }
        // Ceiling division, e.g. 7000 characters gives 3 chunks.
        int segments = (text.length() + LINE_MAX - 1) / LINE_MAX;
        if (!entity.isShowAll()) {
            // Caps chunk count unless show-all is set; e.g. a cap of 2 prints only the first 6000
            // characters of 7000, and a cap of 0 still prints one.
            segments = Math.min(segments, Math.max(1, entity.getMaxLengthCount()));
        }
        // An empty text gives 0 chunks, so at least one empty line is still printed.
        for (int i = 0; i < Math.max(1, segments); i++) {
            int start = i * LINE_MAX;
            int end = Math.min(text.length(), start + LINE_MAX);
            Log.println(priority(level), fullTag, text.substring(start, end));
        }
        if (entity.isShowDivide() || GLogConfig.SHOW_BORDER) {
            Log.println(priority(level), fullTag, DIVIDE);
        }
    }

    private String trace(int count) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (StackTraceElement e : stack) {
            String cls = e.getClassName();
            // Skips platform and logger frames so the first listed frames belong to the caller.
            if (cls.startsWith("java.") || cls.startsWith("dalvik.") || cls.startsWith("android.")
                    || cls.equals(GLogExcutor.class.getName()) || cls.equals(Thread.class.getName())) {
                continue;
            }
            sb.append(e.toString()).append('\n');
            // Stops after count caller frames.
            if (++shown >= count) break;
        }
        return sb.toString();
    }

    /**
     * Level 1 and any out-of-range value fall to DEBUG.
     */
    private static int priority(int level) {
        switch (level) {
            case 0: return Log.VERBOSE;
            case 2: return Log.INFO;
            case 3: return Log.WARN;
            case 4: return Log.ERROR;
            default: return Log.DEBUG;
        }
    }

    /**
     * Re-indents by two spaces when the text parses as a JSON object or array; anything else,
     * including invalid JSON, is returned unchanged.
     */
    private static String formatJson(String json) {
        try {
            String t = json.trim();
            if (t.startsWith("{")) {
                return new JSONObject(t).toString(2);
            } else if (t.startsWith("[")) {
                return new JSONArray(t).toString(2);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
