/*
 * Reports the soft keyboard's height to the web layer as keyboardInsetsChange events. Each event
 * carries the height in dp, phase, progress, duration, easing and an animated flag. Observation
 * starts from load on the main thread and attaches two WebView callbacks. An insets listener sends
 * settled changes, and an animation callback sends a snapshot at start, one event per progress
 * frame and a settled snapshot at end. start, stop and getCurrentInsets post their work to the
 * same main-thread handler. Every payload goes through toPayload, which records the height in
 * lastBottomPx so the next animated frame can tell opening from closing.
 */
package com.zalrolia.keyboardinsets;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.List;

@CapacitorPlugin(
    name = "KeyboardInsets"
)
public class KeyboardInsetsPlugin
    extends Plugin {

    private static final String EVENT_KEYBOARD_INSETS_CHANGE =
        "keyboardInsetsChange";

    private static final String SOURCE =
        "android-window-insets";

    /**
     * Plugin calls are posted through this handler, so view access and the fields below are
     * handled on the main thread.
     */
    private final Handler mainHandler =
        new Handler(
            Looper.getMainLooper()
        );

    /**
     * True only after callbacks were attached to a WebView, which keeps load and start from
     * attaching twice.
     */
    private boolean started = false;

    /**
     * Height in px written by every toPayload call, snapshots included. The next animated payload
     * compares against it to pick opening or closing.
     */
    private int lastBottomPx = 0;

    /**
     * Taken from the latest IME animation start or end, and reused by onProgress frames whose
     * running list holds no IME animation.
     */
    private long lastDurationMs = 0L;

    private String lastEasing =
        "linear";

    @Override
    public void load() {
        super.load();

        mainHandler.post(
            this::startObserving
        );
    }

    @Override
    protected void handleOnDestroy() {
        stopObserving();

        super.handleOnDestroy();
    }

    @PluginMethod
    public void start(
        PluginCall call
    ) {
        mainHandler.post(
            () -> {
                startObserving();

                call.resolve();
            }
        );
    }

    @PluginMethod
    public void stop(
        PluginCall call
    ) {
        mainHandler.post(
            () -> {
                stopObserving();

                call.resolve();
            }
        );
    }

    /**
     * This snapshot also overwrites lastBottomPx, because it goes through toPayload.
     */
    @PluginMethod
    public void getCurrentInsets(
        PluginCall call
    ) {
        mainHandler.post(
            () -> {
                call.resolve(
                    snapshotState()
                );
            }
        );
    }

    private void startObserving() {
        if (started) {
            return;
        }

        WebView webView =
            getBridge() != null
                ? getBridge().getWebView()
                : null;

        // started stays false here, so a later start call can attach once the WebView exists.
        if (webView == null) {
            return;
        }

        started = true;

        ViewCompat.setOnApplyWindowInsetsListener(
            webView,
            (v, insets) -> {
                // Settled changes are sent as non-animated, so their phase is open or closed
                // according to the current IME height.
                emitCurrentInsets(
                    insets,
                    false,
                    0L,
                    "linear"
                );

                return insets;
            }
        );

        ViewCompat.setWindowInsetsAnimationCallback(
            webView,
            new WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat
                    .Callback
                    .DISPATCH_MODE_CONTINUE_ON_SUBTREE
            ) {
                @Override
                public WindowInsetsCompat onProgress(
                    @NonNull WindowInsetsCompat insets,
                    @NonNull List<WindowInsetsAnimationCompat> runningAnimations
                ) {
                    WindowInsetsAnimationCompat imeAnimation =
                        findImeAnimation(
                            runningAnimations
                        );

                    long durationMs =
                        imeAnimation != null
                            ? Math.max(
                                imeAnimation.getDurationMillis(),
                                0L
                            )
                            : lastDurationMs;

                    String easing =
                        imeAnimation != null
                            ? describeInterpolator(
                                imeAnimation.getInterpolator()
                            )
                            : lastEasing;

                    // The fraction follows the keyboard animation's own interpolator. Without an
                    // IME animation it stays null, and toPayload falls back to 0 or 1 by height.
                    Double fraction =
                        imeAnimation != null
                            ? Double.valueOf(
                                imeAnimation.getInterpolatedFraction()
                            )
                            : null;

                    emitCurrentInsets(
                        insets,
                        true,
                        durationMs,
                        easing,
                        fraction
                    );

                    return insets;
                }

                @Override
                public WindowInsetsAnimationCompat.BoundsCompat onStart(
                    @NonNull WindowInsetsAnimationCompat animation,
                    @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds
                ) {
                    lastDurationMs =
                        Math.max(
                            animation.getDurationMillis(),
                            0L
                        );

                    lastEasing =
                        describeInterpolator(
                            animation.getInterpolator()
                        );

                    // Root insets already hold the end state here, so the start height is kept as
                    // the baseline for the first progress frame.
                    int startBottomPx =
                        lastBottomPx;

                    // This snapshot reads root insets and so reports the target height. Opening
                    // from 0 to 800 px gives phase opening and progress 1.0, because no override
                    // is passed.
                    emitSnapshot(
                        true,
                        lastDurationMs,
                        lastEasing,
                        null
                    );

                    // Restoring the start height undoes the overwrite made inside toPayload. A
                    // first frame at 120 px is then compared with 0 and reads as opening.
                    lastBottomPx = startBottomPx;

                    return super.onStart(
                        animation,
                        bounds
                    );
                }

                @Override
                public void onEnd(
                    @NonNull WindowInsetsAnimationCompat animation
                ) {
                    super.onEnd(
                        animation
                    );

                    // Stored even though the end event itself goes out with zero duration and
                    // linear easing, so later frames without an IME animation reuse these values.
                    lastDurationMs =
                        Math.max(
                            animation.getDurationMillis(),
                            0L
                        );

                    lastEasing =
                        describeInterpolator(
                            animation.getInterpolator()
                        );

                    // The settled snapshot is non-animated, so its phase is open while any IME
                    // height remains and closed at zero.
                    emitSnapshot(
                        false,
                        0L,
                        "linear",
                        null
                    );
                }
            }
        );

        /* Capture keyboard insets that settled before listener attach. */
        ViewCompat.requestApplyInsets(
            webView
        );
    }

    private void stopObserving() {
        WebView webView =
            getBridge() != null
                ? getBridge().getWebView()
                : null;

        if (webView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(
                webView,
                null
            );

            ViewCompat.setWindowInsetsAnimationCallback(
                webView,
                null
            );
        }

        // Cleared even when no WebView was found, so the next startObserving can try again.
        started = false;
    }

    private void emitCurrentInsets(
        WindowInsetsCompat insets,
        boolean animated,
        long durationMs,
        String easing
    ) {
        emitCurrentInsets(
            insets,
            animated,
            durationMs,
            easing,
            null
        );
    }

    private void emitSnapshot(
        boolean animated,
        long durationMs,
        String easing,
        Double progressOverride
    ) {
        WebView webView =
            getBridge() != null
                ? getBridge().getWebView()
                : null;

        // Reads root insets from the WebView instead of insets from a callback. With no WebView
        // the payload reports height 0 and phase closed.
        emitCurrentInsets(
            webView != null
                ? ViewCompat.getRootWindowInsets(
                    webView
                )
                : null,
            animated,
            durationMs,
            easing,
            progressOverride
        );
    }

    private void emitCurrentInsets(
        WindowInsetsCompat insets,
        boolean animated,
        long durationMs,
        String easing,
        Double progressOverride
    ) {
        // The trailing true asks Capacitor to retain the event until a listener is registered, if
        // none is yet.
        notifyListeners(
            EVENT_KEYBOARD_INSETS_CHANGE,
            toPayload(
                insets,
                animated,
                durationMs,
                easing,
                progressOverride
            ),
            true
        );
    }

    private JSObject snapshotState() {
        WebView webView =
            getBridge() != null
                ? getBridge().getWebView()
                : null;

        return toPayload(
            webView != null
                ? ViewCompat.getRootWindowInsets(
                    webView
                )
                : null,
            false,
            0L,
            "linear",
            null
        );
    }

    private JSObject toPayload(
        WindowInsetsCompat insets,
        boolean animated,
        long durationMs,
        String easing,
        Double progressOverride
    ) {
        int bottomPx = 0;

        boolean imeVisible = false;

        if (insets != null) {
            int rawBottomPx =
                insets
                    .getInsets(
                        WindowInsetsCompat
                            .Type
                            .ime()
                    )
                    .bottom;

            bottomPx =
                Math.max(
                    rawBottomPx,
                    0
                );

            // A visible IME or any positive height counts as visible, so a non-animated payload
            // with a height above 0 always reads as open.
            imeVisible =
                insets.isVisible(
                    WindowInsetsCompat
                        .Type
                        .ime()
                )
                || bottomPx > 0;
        }

        // Read before the overwrite below, so an animated phase compares against the last emitted
        // frame.
        int previousBottomPx =
            lastBottomPx;

        lastBottomPx = bottomPx;

        float density =
            1.0f;

        if (
            getActivity() != null
        ) {
            density =
                getActivity()
                    .getResources()
                    .getDisplayMetrics()
                    .density;

            // The negated comparison catches NaN as well as zero and negative densities.
            if (!(density > 0f)) {
                density = 1.0f;
            }
        }

        // Pixels become dp rounded to two decimals. For example, 100 px at density 3.0 is 33.333,
        // stored as 33.33, and 840 px at 2.625 is 320.0.
        double bottom =
            Math.max(
                0.0,
                Math.round(
                    (bottomPx / density) * 100.0
                ) / 100.0
            );

        // An animated frame whose height equals the previous one counts as opening, because the
        // comparison is >=.
        String phase =
            bottomPx == 0
                ? "closed"
                : !animated
                    ? (
                        imeVisible
                            ? "open"
                            : "closed"
                    )
                    : bottomPx >= previousBottomPx
                        ? "opening"
                        : "closing";

        double progress =
            progressOverride != null
                ? progressOverride.doubleValue()
                : bottomPx == 0
                    ? 0.0
                    : 1.0;

        // While closing, the interpolated fraction runs toward a hidden keyboard, so it is
        // flipped. A fraction of 0.25 becomes progress 0.75, meaning the keyboard is still three
        // quarters open.
        if (
            "closing".equals(
                phase
            )
            && progressOverride != null
        ) {
            progress =
                1.0 - progress;
        }

        // Clamping keeps progress within 0..1 even if an interpolator overshoots.
        progress =
            Math.max(
                0.0,
                Math.min(
                    1.0,
                    progress
                )
            );

        JSObject payload =
            new JSObject();

        payload.put(
            "bottom",
            bottom
        );

        payload.put(
            "progress",
            progress
        );

        payload.put(
            "phase",
            phase
        );

        payload.put(
            "durationMs",
            Math.max(
                durationMs,
                0L
            )
        );

        payload.put(
            "easing",
            easing != null
                ? easing
                : "linear"
        );

        payload.put(
            "animated",
            animated
        );

        payload.put(
            "source",
            SOURCE
        );

        return payload;
    }

    /**
     * Returns the first running animation whose type mask includes the IME bit, skipping
     * animations of other inset types.
     */
    private WindowInsetsAnimationCompat findImeAnimation(
        List<WindowInsetsAnimationCompat> runningAnimations
    ) {
        if (
            runningAnimations == null
        ) {
            return null;
        }

        for (
            WindowInsetsAnimationCompat animation :
            runningAnimations
        ) {
            if (
                (
                    animation.getTypeMask()
                    &
                    WindowInsetsCompat
                        .Type
                        .ime()
                ) != 0
            ) {
                return animation;
            }
        }

        return null;
    }

    private String describeInterpolator(
        Interpolator interpolator
    ) {
        if (
            interpolator == null
        ) {
            return "linear";
        }

        // Matches on the interpolator's simple class name. An anonymous class has an empty simple
        // name and gets the default curve.
        String name =
            interpolator
                .getClass()
                .getSimpleName()
                .toLowerCase();

        // The decelerate check comes first, so a name holding both words, such as
        // AccelerateDecelerateInterpolator, gets the decelerate curve.
        if (
            name.contains(
                "decelerate"
            )
        ) {
            return "cubic-bezier(0.0, 0.0, 0.2, 1)";
        }

        if (
            name.contains(
                "accelerate"
            )
        ) {
            return "cubic-bezier(0.4, 0.0, 1, 1)";
        }

        if (
            name.contains(
                "linear"
            )
        ) {
            return "linear";
        }

        // Any interpolator whose name matches none of the words above gets this default curve.
        return "cubic-bezier(0.2, 0, 0, 1)";
    }
}
