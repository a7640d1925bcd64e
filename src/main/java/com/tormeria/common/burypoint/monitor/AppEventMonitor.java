/*
 * Tracks whether the app is in the foreground by counting started activities, keyed by their hash
 * codes. A start raises the count and calls appInDataSender, which reports and notifies listeners
 * only if no foreground entry is open. A matching stop lowers the count, and at zero
 * appOutDataSender reports the time since entry and notifies onAppOut. The mAppForegroundReported
 * flag makes entries and exits alternate, so listeners see onAppIn and onAppOut in pairs.
 */
package com.tormeria.common.burypoint.monitor;

import android.app.Activity;
import android.os.SystemClock;

import com.tormeria.common.log.LogUtils;

import java.util.HashSet;

public class AppEventMonitor {

    static void initInstance(AppEventMonitor instance) {
        instance.init();
    }

    private static final String TAG = "AppEventMonitor";

    /**
     * onAppOut receives the foreground duration in milliseconds, measured with elapsedRealtime.
     */
    public interface IAppEventListener {
        void onAppIn();
        void onAppOut(long foregroundTime);
    }

    /**
     * Rises on every start but falls only on stops whose hash is still in mActivityHashCode.
     */
    private int mActivityCount = 0;
    private long mAppForegroundTime = 0;
    private long mLastGenerateTime = -1;
    private boolean mIsNeedInterceptForegroundSession = false;
    private boolean mNoForegroundActivity = true;
    private boolean mFirstActivityResumed = false;
    /**
     * True from a reported entry until the matching exit, and checked by both senders so neither
     * reports twice in a row.
     */
    private boolean mAppForegroundReported = false;

    private boolean mIsColdStart = true;
    private String mUsId = "";
    private long mUsStamp = System.currentTimeMillis();
    private long mColdUsStamp = -1;

    private final ListenerMgr<IAppEventListener> mListenerMgr = new ListenerMgr<>();

    private AppEventMonitor () {}

    public static AppEventMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private void init() { /*nothing*/ }

    /**
     * The JVM initializes this class once, on the first getInstance call, which creates and
     * initializes INSTANCE.
     */
    private static class InstanceHolder {
        private static final AppEventMonitor INSTANCE = new AppEventMonitor();

        static {
            AppEventMonitor.initInstance(INSTANCE);
        }

        static AppEventMonitor getInstance() {
            return INSTANCE;
        }
    }

    public void register(IAppEventListener l) {
        mListenerMgr.register(l);
    }

    public void unregister(IAppEventListener l) {
        mListenerMgr.unregister(l);
    }

    private void appInDataSender() {
        if (!mAppForegroundReported) {
            mAppForegroundReported = true;
            mAppForegroundTime = SystemClock.elapsedRealtime();
            isAppForeground = true;
            AppEventReport.reportAppForeground();
            mListenerMgr.startNotify(new ListenerMgr.INotifyCallback<IAppEventListener>(){
                @Override
                public void onNotify(IAppEventListener listener) {
                    listener.onAppIn();
                }
            });
        }
    }

    private void appOutDataSender(final boolean inBackExit) {
        if (mAppForegroundReported) {
            mAppForegroundReported = false;
            mNoForegroundActivity = true;
            mLastGenerateTime = SystemClock.elapsedRealtime();
            // Example: an entry at 10000 ms and an exit at 25000 ms give onAppOut(15000).
            final long foregroundTime = SystemClock.elapsedRealtime() - mAppForegroundTime;
            isAppForeground = false;
            AppEventReport.reportAppBackground(foregroundTime);
            mListenerMgr.startNotify(new ListenerMgr.INotifyCallback<IAppEventListener>(){
                @Override
                public void onNotify(IAppEventListener listener) {
                    listener.onAppOut(foregroundTime);
                }
            });
        }
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    private boolean isAppStart = true;
    private boolean isFirstTime = true;
    private boolean isAppForeground = false;

    private final HashSet<Integer> mActivityHashCode = new HashSet<>();
    public void onActivityStarted (Activity act) {
        mActivityCount++;
        mActivityHashCode.add(act.hashCode());
        appInDataSender();
        isAppStart = false;
    }

    public void onActivityStopped (Activity act) {
        // A stop with no recorded start is logged and ignored, leaving the count unchanged.
        if (mActivityHashCode.remove(act.hashCode())) {
            mActivityCount--;
        }else {
            LogUtils.e(TAG, "检测到 activity[" + act.toString() + "].onStop()事件，但没有检测到该activity对应的onStart事件");
            return;
        }
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), so only the last stop
        // reports background.
        if (mActivityCount <= 0) {
            appOutDataSender(false);
        }
    }
}
