package com.tormeria.common.utils;

import java.util.concurrent.TimeUnit;

import l8.f;
import l8.l;
import l8.r_2;

import o8.b_2;

public class RxTimerUtil {

    private static final String TAG = "RxTimerUtil";

    /**
     * Holds only the latest subscription. Each start method overwrites it, so cancel() stops only
     * the most recent one.
     */
    private b_2 mDisposable;

    public RxTimerUtil() {

    }

    public void cancel() {
        // Clears the field only when it is not yet disposed, so a repeated call does nothing.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 倒计时: 回调剩余次数
     */
    public void interval(final long milliseconds, final int count, final RxAction rxAction) {
        // Only this method forwards completion and errors to rxAction; the other start methods
        // never call those callbacks.
        mDisposable = f.j(0, count, milliseconds, 1, TimeUnit.SECONDS)
                .l(n8.a_2.a())
                .h((l) -> {
                    if (null != rxAction) {
                        try {
                            // Reports count minus the emitted value, so an emitted 0 reports
                            // count. An exception from action is dropped here and never reaches
                            // rxAction.onError.
                            rxAction.action(count - l);
                        } catch (Exception e) {

                        }
                    }
                }).e(() -> {
                    if (null != rxAction) {
                        rxAction.onComplete();
                    }
                }).g((e) -> {
                    if (null != rxAction) {
                        rxAction.onError(e);
                    }
                }).r();
    }

    public void interval(long initialDelay, long period, final RxAction rxAction) {
        l.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(n8.a_2.a())
                .subscribe(new r_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null != rxAction) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void intervalRange(long requestTime, long intervalTime, final RxAction rxAction) {
        // Returning on 0 avoids the division by zero below.
        if (intervalTime == 0) {
            return;
        }
        // The count is requestTime / intervalTime, truncated: 1000 and 300 give 3, and the
        // remaining 100 ms is dropped.
        l.intervalRange(0, requestTime / intervalTime, 0, intervalTime, TimeUnit.MILLISECONDS)
                .observeOn(n8.a_2.a())
                .subscribe(new r_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null != rxAction) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as intervalRange, except callbacks are observed via i9.a_2.a() instead of n8.a_2.a().
     */
    public void intervalRangeThread(long requestTime, long intervalTime, final RxAction rxAction) {
        if (intervalTime == 0) {
            return;
        }
        l.intervalRange(0, requestTime / intervalTime, 0, intervalTime, TimeUnit.MILLISECONDS)
                .observeOn(i9.a_2.a())
                .subscribe(new r_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null != rxAction) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void timer(long milliseconds, final RxAction rxAction) {
        l.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(n8.a_2.a())
                .subscribe(new r_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null != rxAction) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // cancel() clears whatever mDisposable holds at that moment, which is a
                        // later subscription if another start method ran on this instance
                        // meanwhile.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    public interface RxAction {
        void action(long number);

        /**
         * Default no-ops; only the count-based interval calls these.
         */
        default void onComplete() {}
        default void onError(Throwable e) {}

    }
}
