/*
 * Runs RxJava timers that report ticks to an RxAction callback, mostly on the Android main thread,
 * and keeps the latest subscription in one field that cancel() disposes. Every start method
 * overwrites that field, so one instance controls only its most recently started timer, and an
 * earlier one keeps running. The countdown form reports remaining ticks and forwards completion
 * and errors; the other forms report the tick index and drop both end signals, except that the
 * one-shot timer clears the field when it finishes.
 */
package com.tormeria.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class RxTimerUtil {

    private static final String TAG = "RxTimerUtil";

    /**
     * Assigned by each start method; cancel() nulls it only if it was still active.
     */
    private Disposable mDisposable;

    public RxTimerUtil() {

    }

    public void cancel() {
        // With nothing started or an already disposed handle this does nothing, so calling
        // cancel() twice is harmless.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 倒计时: 回调剩余次数
     */
    public void interval(final long milliseconds, final int count, final RxAction rxAction) {
        // The SECONDS unit applies to the initial delay too, so milliseconds is counted in
        // seconds: interval(2, 3, a) waits 2 s, then passes 3, 2, 1 one second apart, then calls
        // onComplete.
        mDisposable = Flowable.intervalRange(0, count, milliseconds, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((l) -> {
                    if (null != rxAction) {
                        try {
                            // An exception from action is dropped, so a failing tick doesn't end
                            // the countdown through the error path.
                            rxAction.action(count - l);
                        } catch (Exception e) {

                        }
                    }
                }).doOnComplete(() -> {
                    if (null != rxAction) {
                        rxAction.onComplete();
                    }
                }).doOnError((e) -> {
                    if (null != rxAction) {
                        rxAction.onError(e);
                    }
                }).subscribe();
    }

    /**
     * Ticks 0, 1, 2 and so on arrive every period milliseconds after initialDelay with no end, so
     * only cancel() stops them.
     */
    public void interval(long initialDelay, long period, final RxAction rxAction) {
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // subscribe(Observer) returns nothing, so the handle is captured here for
                        // cancel().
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
        // Guards the division below; the tick count is requestTime / intervalTime rounded down,
        // starting at once: 1000 and 300 give ticks 0, 1, 2 at 0, 300 and 600 ms.
        if (intervalTime == 0) {
            return;
        }
        Observable.intervalRange(0, requestTime / intervalTime, 0, intervalTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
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
     * Same as intervalRange, except callbacks are observed via Schedulers.computation() instead of AndroidSchedulers.mainThread().
     */
    public void intervalRangeThread(long requestTime, long intervalTime, final RxAction rxAction) {
        // Zero returns before the division as in intervalRange; since action runs off the main
        // thread, any view updates in it must be posted back to the main thread.
        if (intervalTime == 0) {
            return;
        }
        Observable.intervalRange(0, requestTime / intervalTime, 0, intervalTime, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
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
        // Emits a single 0 after milliseconds and then completes, so action runs once.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable mSelf;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mSelf = disposable;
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
                        // cancel() runs only while mDisposable still holds this timer's
                        // subscription, so a later one started on this instance is kept.
                        if (mDisposable == mSelf) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == mSelf) {
                            cancel();
                        }
                    }
                });
    }

    /**
     * action receives the tick index, or the remaining count for the countdown; onComplete and
     * onError are called only by the countdown form and default to doing nothing.
     */
    public interface RxAction {
        void action(long number);

        default void onComplete() {}
        default void onError(Throwable e) {}

    }
}
