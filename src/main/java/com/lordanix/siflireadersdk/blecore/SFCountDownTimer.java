/*
 * Counts down whole seconds on a java.util.Timer thread. On reaching zero it stops itself and
 * posts onTimeOut once to the thread whose looper created it. startTimer replaces any running
 * timer, and each task checks that it is still the current one before ticking, under the same lock
 * used by startTimer, stopTimer and setCounDown. The callback is held weakly, so a listener that
 * has been collected gets no timeout.
 */
package com.lordanix.siflireadersdk.blecore;

import android.os.Handler;
import android.os.Looper;

import com.lordanix.siflicore.log.SFLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用定时器实现的倒计时
 */

public class SFCountDownTimer {
    private static final String TAG = "SFCountDownTimer";

    private Timer timer;    // 定时器
    private TimerTask timerTask;// 定时器任务
    private Handler mHandler;
    private int counDown = 5;// 默认5s

    private WeakReference<SFCountDownTimerCallback> weakCallback;
    private String timerName;

    /**
     *
     * @param callback   外界事件的委托代理
     * @param timerName 定时器名称
     */
    public SFCountDownTimer(SFCountDownTimerCallback callback, String timerName) {
        weakCallback = new WeakReference<>(callback);
        this.timerName = timerName;
        // Binds to the constructing thread's looper; the timeout is delivered on that thread, not
        // on the Timer thread.
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * 获取代理
     *
     * @return 回调代理
     */
    private SFCountDownTimerCallback getCallback() {
        if (weakCallback == null) {
            return null;
        }
        return weakCallback.get();
    }

    /**
     * 每秒触发一次，倒计时结束时回调
     */
    private void onTimer() {
        // Runs on the Timer thread. The count is shared with startTimer and setCounDown under
        // this object's lock.
        counDown--;
        SFLog.i(TAG,"onTimer:["+timerName+"] "+counDown);
        // For example, startTimer(3) ticks to 2, 1 and 0 after one, two and three seconds, and the
        // third tick stops the timer and posts one timeout. A start value of 0 or less fires on
        // the first tick and is clamped to 0.
        if (counDown <= 0) {
            counDown = 0;
            stopTimer();// 回调一次就取消定时器
            final SFCountDownTimerCallback callback = getCallback();// 取出代理
            if (callback != null) {
                // 在创建定时器的线程上回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeOut();
                    }
                });
            }

        }
    }


    public synchronized void setCounDown(int counDown) {
        this.counDown = counDown;
    }

    /**
     * 启动定时器
     */
    public synchronized void startTimer(int counDown) {
        this.counDown = counDown;

        if (timer != null) {
            timer.cancel();
        }

        timerTask = new TimerTask() {

            @Override
            public void run() {
                synchronized (SFCountDownTimer.this) {
                    // A task from a replaced timer that is already running sees a different
                    // timerTask and does nothing.
                    if (timerTask == this) {
                        onTimer();
                    }
                }
            }
        };

        timer = new Timer();
        // First tick after one second, then one tick every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 停止定时器
     */
    public synchronized void stopTimer() {
        if (timer != null) {
            // Cancelling ends this Timer's thread for good, which is why startTimer creates a
            // fresh Timer each time.
            timer.cancel();
        }
    }


    public interface SFCountDownTimerCallback {
        /**
         * 倒计时超时
         */
        void onTimeOut();
    }
}
