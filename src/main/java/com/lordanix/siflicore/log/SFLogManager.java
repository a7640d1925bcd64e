package com.lordanix.siflicore.log;

/**
 * @ClassName SFLogManager
 * @Description 日志开关与日志回调的持有者，SFLog每条日志都从这里读取开关和回调。
 */
public class SFLogManager {
    private static SFLogManager mInstance;

    /**
     * Logging to android.util.Log is on unless switched off.
     */
    private boolean logEnable = true;
    private SFLogManagerCallback callback;

    public static synchronized SFLogManager getInstance() {
        if (mInstance == null) {
            mInstance = new SFLogManager();
        }
        return mInstance;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public SFLogManagerCallback getCallback() {
        return callback;
    }

    public interface SFLogManagerCallback {
        /**
         * @param level 1 info, 2 warn, 3 debug, 4 error
         * @param msg   "[tag] message"
         */
        void onLog(int level, String msg);
    }
}
