package com.tormeria.module.device.work.auto;

/**
 * 描述：自动连接策略
 * <p>
 * AutoConnect asks on every 6 s check whether to try now. With the strategy off every check may
 * try. With it on, the tries thin out: after each try the number of checks to skip doubles (1, 2,
 * 4, ...) up to MAX_SKIP, so a device that stays away is tried about once a minute. Turning the
 * strategy on or off starts the count again, so the next check may try at once.
 */
public class AutoStrategy {

    private static final int MAX_SKIP = 10;

    private boolean isOpenStrategy = false;
    private int skip = 0;
    private int waited = 0;

    public synchronized boolean canStartConnect() {
        if (!isOpenStrategy) {
            return true;
        }
        if (waited < skip) {
            waited++;
            return false;
        }
        waited = 0;
        skip = skip == 0 ? 1 : Math.min(skip * 2, MAX_SKIP);
        return true;
    }

    public synchronized void setOpenStrategy(boolean isOpenStrategy) {
        this.isOpenStrategy = isOpenStrategy;
        skip = 0;
        waited = 0;
    }
}
