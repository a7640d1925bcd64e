/*
 * Shows a full-screen white splash overlay over an Activity's content and later fades it out.
 * installSplash, reached through showSplash, showSplashThen or restartSplash, runs on the UI
 * thread and finds or creates a tagged SplashOverlay, then attaches it on top. SplashOverlay
 * starts its timeline on the first pre-draw pass: a 980 ms shimmer over the icon, followed by a
 * 600 ms slogan fade-in. The static start time is shared by both classes and anchors that
 * timeline, so a late install resumes mid-animation. dismissSplashThen asks the overlay to fade
 * out once the 1580 ms timeline has run, then removes it and runs the queued callbacks.
 */
package app.privacy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SplashController {
    private static final String TAG = "PrivacyGate";
    private static final String LOG_PREFIX = "[PrivacyGate][Startup] ";
    /**
     * Tag set on the overlay view; findOverlay matches on it to locate an existing overlay
     * anywhere in the hierarchy.
     */
    private static final String OVERLAY_TAG = "zalrolia_startup_splash_overlay";
    /**
     * Asset paths read by loadAsset; an asset that can't be opened leaves the matching ImageView
     * empty.
     */
    private static final String ICON_TEMPLE_GLYPH = "public/native-splash/temple-glyph.png";
    private static final String ICON_SLOGAN_ZH = "public/native-splash/slogan-zh.png";
    private static final String ICON_TITLE_ZH = "public/native-splash/title-zh.png";
    private static final String ICON_WORDMARK = "public/native-splash/wordmark.png";

    /**
     * Divisor for the spare vertical height in layoutChildren; the 20 and 29 parts used there
     * leave 6 parts below the wordmark.
     */
    private static final float SPARE_SPACE_PARTS = 55.0f;
    /**
     * Set once any overlay has been attached; it is only used to log that an overlay went missing
     * and is being recreated.
     */
    private static boolean installed;
    /**
     * Process-wide flag: once a dismissal has been requested, later non-restart installs are
     * skipped until restartSplash clears it.
     */
    private static boolean dismissed;
    /**
     * Uptime at which the splash timeline began, with zero meaning unknown; shared with
     * SplashOverlay so elapsed time carries over when an overlay is recreated.
     */
    private static long startUptimeMillis;

    static long getStartUptimeMillis() {
        return startUptimeMillis;
    }

    static void setStartUptimeMillis(long uptimeMillis) {
        startUptimeMillis = uptimeMillis;
    }

    /**
     * Adopts a start time passed in the launching intent, but only while no start time is known
     * yet; a zero or missing extra leaves it at zero, so startAnimation later takes the current
     * uptime.
     */
    private static void readStartTimeFromIntent(Activity activity) {
        if (startUptimeMillis > 0L || activity.getIntent() == null) {
            return;
        }
        long startedAt = activity.getIntent().getLongExtra("com.zalrolia.privacygate.STARTUP_SPLASH_STARTED_AT_UPTIME_MILLIS", 0L);
        if (startedAt > 0L) {
            startUptimeMillis = startedAt;
        }
    }

    private static void applySystemBarStyle(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.WHITE);
        // Draw behind a transparent status bar with dark icons on both system bars
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static void dismissSplash(Activity activity) {
        dismissSplashThen(activity, null);
    }

    /**
     * Marks the splash dismissed before any lookup, so an install that runs later is skipped. With
     * a null activity the callback runs at once on the calling thread. Otherwise lookup and fade
     * run on the UI thread, and the callback runs after the overlay is removed, or immediately
     * when no SplashOverlay is found.
     */
    public static void dismissSplashThen(Activity activity, Runnable afterDismiss) {
        dismissed = true;
        if (activity == null) {
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        activity.runOnUiThread(() -> {
            View overlay = findOverlay((ViewGroup) activity.getWindow().getDecorView());
            if (overlay instanceof SplashOverlay) {
                Log.i(TAG, LOG_PREFIX + "splash dismiss requested");
                ((SplashOverlay) overlay).dismissWith(afterDismiss);
            } else {
                Log.i(TAG, LOG_PREFIX + "splash dismiss skipped overlayMissing=true");
                if (afterDismiss != null) {
                    afterDismiss.run();
                }
            }
        });
    }

    /**
     * Depth-first search that walks each level from the last child backwards, so the topmost
     * tagged view wins; returns null when no view carries the overlay tag.
     */
    private static View findOverlay(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (OVERLAY_TAG.equals(child.getTag())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View nested = findOverlay((ViewGroup) child);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the android.R.id.content group and falls back to the decor view when that view is
     * missing or not a ViewGroup.
     */
    private static ViewGroup findContentGroup(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Time left of the 1580 ms timeline, which is the 980 ms shimmer plus the 600 ms slogan fade.
     * With no start time the full 1580 is returned. A start at 1000 with now at 1500 gives 1580 -
     * 500 = 1080. The inner max guards against a start time later than now, and the result never
     * drops below zero.
     */
    public static long getRemainingSplashMillis() {
        if (startUptimeMillis <= 0L) {
            return 1580L;
        }
        return Math.max(0L, 1580L - Math.max(0L, SystemClock.uptimeMillis() - startUptimeMillis));
    }

    public static long getSplashStartTime() {
        return startUptimeMillis;
    }

    public static void showSplash(Activity activity) {
        showSplashThen(activity, null);
    }

    public static void showSplashThen(Activity activity, Runnable afterShown) {
        installSplash(activity, afterShown, false);
    }

    /**
     * All hierarchy work runs on the UI thread. A forced restart resets the shared start time and
     * the dismissed flag; otherwise the intent start time may be adopted. Three cases follow: an
     * existing SplashOverlay is reattached and reused, a missing overlay is created fresh, and a
     * view carrying the tag that is not a SplashOverlay is only raised, with the callback posted
     * to it.
     */
    private static void installSplash(Activity activity, Runnable afterShown, boolean forceRestart) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (forceRestart) {
                startUptimeMillis = SystemClock.uptimeMillis();
                dismissed = false;
                Log.i(TAG, LOG_PREFIX + "splash timeline restarted");
            } else {
                readStartTimeFromIntent(activity);
            }
            // After a dismissal the overlay is not shown again in this process, but the callback
            // still runs so the caller is not left waiting.
            if (dismissed) {
                Log.i(TAG, LOG_PREFIX + "splash install skipped dismissedForProcess=true");
                if (afterShown != null) {
                    afterShown.run();
                }
                return;
            }
            applySystemBarStyle(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup contentGroup = findContentGroup(activity);
            View existing = findOverlay(decorView);
            // Reusing the overlay keeps its running timeline; the callback waits for the animation
            // start, or runs on the next post if the animation has already started.
            if (existing instanceof SplashOverlay) {
                SplashOverlay overlay = (SplashOverlay) existing;
                attachToGroup(contentGroup, overlay);
                elevate(overlay);
                installed = true;
                if (forceRestart) {
                    overlay.restartTimeline();
                }
                Log.i(TAG, LOG_PREFIX + "splash install skipped overlayExists=true");
                overlay.whenDrawn(afterShown);
                return;
            }
            if (existing == null) {
                if (installed) {
                    Log.i(TAG, LOG_PREFIX + "splash install recovering missing overlay");
                }
                installed = true;
                // The new overlay takes its timeline from the shared start time, so a late install
                // picks up mid-animation rather than from zero.
                SplashOverlay overlay = new SplashOverlay(activity);
                overlay.setTag(OVERLAY_TAG);
                elevate(overlay);
                attachToGroup(contentGroup, overlay);
                // Raised again after attaching because bringToFront reorders a view only within
                // its current parent.
                elevate(overlay);
                Log.i(TAG, LOG_PREFIX + "splash installed");
                overlay.whenDrawn(afterShown);
                return;
            }
            // A view carrying the tag that is not a SplashOverlay gets no timeline; it is only
            // moved and raised, and the callback is posted to its queue.
            attachToGroup(contentGroup, existing);
            elevate(existing);
            installed = true;
            Log.i(TAG, LOG_PREFIX + "splash install skipped foreignOverlay=true");
            if (afterShown != null) {
                existing.post(afterShown);
            }
        });
    }

    /**
     * Unlike showSplashThen, this clears the dismissed state and restarts the timeline from now,
     * even on an overlay that is already showing or fading out.
     */
    public static void restartSplash(Activity activity, Runnable afterShown) {
        installSplash(activity, afterShown, true);
    }

    /**
     * The large elevation and translation keep the overlay drawn above siblings that use their own
     * elevation, on top of being last in drawing order.
     */
    private static void elevate(View view) {
        view.bringToFront();
        view.setElevation(10000.0f);
        view.setTranslationZ(10000.0f);
    }

    /**
     * Does nothing when the overlay is already in the target group. Otherwise it detaches the
     * overlay from any old parent first, since addView fails for a view that still has a parent,
     * then adds it so it fills the group.
     */
    private static void attachToGroup(ViewGroup contentGroup, View overlay) {
        if (overlay.getParent() == contentGroup) {
            return;
        }
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlay);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = 8388659;
        contentGroup.addView(overlay, params);
        // Forces a fresh measure and draw in the new parent.
        overlay.requestLayout();
        overlay.invalidate();
    }

    /**
     * Draws a diagonal highlight band that sweeps across its bounds once over 980 ms. Progress
     * comes from uptime measured against startMillis, and frameTicker drives it frame by frame
     * until it reaches 1.
     */
    private static final class ShimmerView extends View {
        private final Paint paint = new Paint(1);
        private final Runnable frameTicker;
        private long startMillis;
        private float progress;

        ShimmerView(Activity activity) {
            super(activity);
            // Kept as one Runnable instance so removeCallbacks can cancel exactly the tick that
            // was posted.
            this.frameTicker = this::tick;
            // Needed so onDraw is called even though this view has no background.
            setWillNotDraw(false);
        }

        /**
         * Piecewise-linear opacity curve: invisible until 0.12, peaks at 1.0 at 0.34, then falls
         * to 0 at progress 1. At 0.17 it is halfway from 0 to 0.76, which gives 0.38 and a paint
         * alpha of 97.
         */
        private float alphaAt(float value) {
            if (value < 0.12f) {
                return 0.0f;
            }
            if (value < 0.22f) {
                return lerp(value, 0.12f, 0.22f, 0.0f, 0.76f);
            }
            if (value < 0.34f) {
                return lerp(value, 0.22f, 0.34f, 0.76f, 1.0f);
            }
            if (value < 0.46f) {
                return lerp(value, 0.34f, 0.46f, 1.0f, 0.96f);
            }
            if (value < 0.62f) {
                return lerp(value, 0.46f, 0.62f, 0.96f, 0.9f);
            }
            if (value < 0.8f) {
                return lerp(value, 0.62f, 0.8f, 0.9f, 0.68f);
            }
            return lerp(value, 0.8f, 1.0f, 0.68f, 0.0f);
        }

        /**
         * Maps value from the range from..to onto min..max; min and max are just the two
         * endpoints, and min may exceed max for a falling segment.
         */
        private float lerp(float value, float from, float to, float min, float max) {
            return min + (max - min) * ((value - from) / (to - from));
        }

        /**
         * Band position as a fraction of the view width, moving from -0.55 to 1.24 so the band
         * starts and ends outside the view. At 0.17 it is -0.375, which on a 264 px view shifts
         * the band by -99 px on both axes.
         */
        private float offsetAt(float value) {
            if (value < 0.12f) {
                return -0.55f;
            }
            if (value < 0.22f) {
                return lerp(value, 0.12f, 0.22f, -0.55f, -0.2f);
            }
            if (value < 0.34f) {
                return lerp(value, 0.22f, 0.34f, -0.2f, 0.08f);
            }
            if (value < 0.46f) {
                return lerp(value, 0.34f, 0.46f, 0.08f, 0.34f);
            }
            if (value < 0.62f) {
                return lerp(value, 0.46f, 0.62f, 0.34f, 0.6f);
            }
            if (value < 0.8f) {
                return lerp(value, 0.62f, 0.8f, 0.6f, 0.88f);
            }
            return lerp(value, 0.8f, 1.0f, 0.88f, 1.24f);
        }

        private void tick() {
            // Clamped to 0..1, so a late frame still draws the final state and then stops
            // rescheduling.
            this.progress = Math.min(1.0f, Math.max(0.0f, (SystemClock.uptimeMillis() - this.startMillis) / 980.0f));
            invalidate();
            if (this.progress < 1.0f) {
                postOnAnimation(this.frameTicker);
            }
        }

        /**
         * Resumes the sweep as though it began elapsedMillis ago; at 490 ms, progress starts at
         * 0.5. Any pending tick is removed first so two tickers never run together. At 980 ms or
         * more, only the final frame is drawn.
         */
        void startFrom(long elapsedMillis) {
            float normalized = Math.min(1.0f, Math.max(0.0f, elapsedMillis / 980.0f));
            removeCallbacks(this.frameTicker);
            this.startMillis = SystemClock.uptimeMillis() - Math.min(elapsedMillis, 980L);
            this.progress = normalized;
            invalidate();
            if (normalized >= 1.0f) {
                return;
            }
            postOnAnimation(this.frameTicker);
        }

        void stop() {
            removeCallbacks(this.frameTicker);
        }

        @Override
        protected void onDetachedFromWindow() {
            stop();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            int alpha = Math.round(alphaAt(progress) * 255.0f);
            if (alpha <= 0) {
                return;
            }
            // The gradient spans 2.4 times the longer side, so the rotated square still covers the
            // view after the diagonal shift; the bright part sits between the 0.34 and 0.66 stops
            // of that span.
            float shaderSize = Math.max(width, height) * 2.4f;
            float x0 = -shaderSize / 2.0f;
            float x1 = shaderSize / 2.0f;
            LinearGradient shader = new LinearGradient(
                x0,
                0.0f,
                x1,
                0.0f,
                new int[] {
                    0x00FFFFFF,
                    0x2EFFFFFF,
                    0xE6FFFFFF,
                    0x66FFFFFF,
                    0x00FFFFFF
                },
                new float[] { 0.34f, 0.41f, 0.5f, 0.58f, 0.66f },
                Shader.TileMode.CLAMP
            );
            paint.setShader(shader);
            paint.setAlpha(alpha);
            // Sweep a diagonal highlight band across the icon
            float offset = width * offsetAt(progress);
            // save and restore keep the translate and rotate from affecting later drawing on this
            // canvas.
            canvas.save();
            canvas.translate(offset, offset);
            canvas.rotate(45.0f);
            canvas.drawRect(x0, x0, x1, x1, paint);
            canvas.restore();
            // The shader is detached after drawing; a new gradient is built on every frame.
            paint.setShader(null);
        }
    }

    /**
     * White full-screen FrameLayout that lays out an icon tile (holding the shimmer and glyph), a
     * slogan, a title and a wordmark in a centered column. It also runs the timeline and owns the
     * queued shown and dismissed callbacks. Being clickable keeps touches from reaching views
     * beneath it.
     */
    private static final class SplashOverlay extends FrameLayout {
        private final FrameLayout iconContainer;
        private final ShimmerView shimmer;
        private final ImageView slogan;
        private final ImageView title;
        private final ImageView wordmark;
        /**
         * Callbacks waiting for the animation to start; runStartActions drains them.
         */
        private final List startActions = new ArrayList();
        /**
         * Callbacks to run when the fade-out ends, or when the overlay is detached during it.
         */
        private final List dismissActions = new ArrayList();
        /**
         * Held in fields so removeCallbacks can cancel exactly the instances that were posted.
         */
        private final Runnable sloganUpdater = this::updateSloganAlpha;
        private final Runnable fadeStarter = this::startFadeIn;
        private final Runnable failsafeRunnable = this::onFailsafeTimeout;
        /**
         * Timeline origin copied from the shared start time; dismissWith measures elapsed time
         * against it.
         */
        private long animStartMillis;
        private boolean animationStarted;
        /**
         * Ensures that only one pre-draw listener and one fallback are registered before the
         * animation starts.
         */
        private boolean preDrawRegistered;
        private boolean dismissing;
        private boolean sizeLogged;
        /**
         * State for the running slogan fade: its start time, its length, and the progress value it
         * resumes from.
         */
        private long animStartTime;
        private long animDuration;
        private float startProgress;

        SplashOverlay(Activity activity) {
            super(activity);
            setAlpha(1.0f);
            setWillNotDraw(false);
            setBackgroundColor(Color.WHITE);
            setClickable(true);
            setImportantForAccessibility(4);
            this.iconContainer = new FrameLayout(activity);
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setColor(-16777216);
            iconBg.setCornerRadius(dp(25.0f));
            iconBg.setStroke(dp(1.0f), -3158065);
            this.iconContainer.setBackground(iconBg);
            // Clips the shimmer to the rounded icon background.
            this.iconContainer.setClipToOutline(true);
            // Children start with zero layout params; onMeasure and layoutChildren give them their
            // real sizes and positions.
            addView(this.iconContainer, zeroLayoutParams());
            this.shimmer = new ShimmerView(activity);
            this.iconContainer.addView(this.shimmer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));
            ImageView glyph = createImageView(SplashController.ICON_TEMPLE_GLYPH);
            this.iconContainer.addView(glyph, new FrameLayout.LayoutParams(dp(72.0f), dp(54.0f), 17));
            this.slogan = createImageView(SplashController.ICON_SLOGAN_ZH);
            // Hidden until updateFrame or startFadeIn brings it in after the shimmer.
            this.slogan.setAlpha(0.0f);
            addView(this.slogan, zeroLayoutParams());
            this.title = createImageView(SplashController.ICON_TITLE_ZH);
            addView(this.title, zeroLayoutParams());
            this.wordmark = createImageView(SplashController.ICON_WORDMARK);
            addView(this.wordmark, zeroLayoutParams());
        }

        /**
         * Sets the slogan for a timeline position. At 1580 ms or later it is fully shown. Before
         * 980 ms it is hidden, and startFadeIn is scheduled for the remaining wait, which is 680
         * ms at 300 ms. Between the two, the fade resumes part way: at 1280 ms progress is 300/600
         * = 0.5, and the rest runs over 300 ms.
         */
        private void updateFrame(long elapsedMillis) {
            long frame = elapsedMillis;
            if (frame >= 1580L) {
                this.slogan.setAlpha(1.0f);
                return;
            }
            // The slogan starts fading in once the shimmer has finished
            long sloganFrame = frame - 980L;
            if (sloganFrame < 0L) {
                this.slogan.setAlpha(0.0f);
                removeCallbacks(this.sloganUpdater);
                removeCallbacks(this.fadeStarter);
                postDelayed(this.fadeStarter, -sloganFrame);
                return;
            }
            float progress = Math.min(1.0f, sloganFrame / 600.0f);
            this.slogan.setAlpha(easeSlogan(progress));
            animateTo(progress, Math.max(0L, 600L - sloganFrame));
        }

        /**
         * Three-segment curve that starts slowly: 0.1 at one third, 0.5 at two thirds and full at
         * 1. An input of 0.5 gives 0.1 + 0.4 × 0.17/0.33 ≈ 0.306.
         */
        private float easeSlogan(float value) {
            if (value < 0.33f) {
                return mapRange(value, 0.0f, 0.33f, 0.0f, 0.1f);
            }
            if (value < 0.66f) {
                return mapRange(value, 0.33f, 0.66f, 0.1f, 0.5f);
            }
            return mapRange(value, 0.66f, 1.0f, 0.5f, 1.0f);
        }

        private float mapRange(float score, float start, float end, float min, float max) {
            return min + (max - min) * ((score - start) / (end - start));
        }

        /**
         * Runs at most once per timeline. It fills in a missing shared start time with now, then
         * starts the shimmer and slogan from the elapsed time, so an overlay created 490 ms after
         * the start shows the shimmer half done. It also arms the 60 s failsafe dismissal and
         * posts the queued start callbacks, so they run after this frame.
         */
        private void startAnimation() {
            if (this.animationStarted) {
                return;
            }
            this.animationStarted = true;
            long now = SystemClock.uptimeMillis();
            if (getStartUptimeMillis() <= 0L) {
                setStartUptimeMillis(now);
            }
            this.animStartMillis = getStartUptimeMillis();
            long elapsed = Math.max(0L, now - this.animStartMillis);
            Log.i(TAG, LOG_PREFIX + "splash animation started elapsed=" + elapsed + "ms"
                + " effectiveElapsed=" + elapsed + "ms"
                + " size=" + getWidth() + "x" + getHeight()
                + " parent=" + parentName()
                + " failsafe=60000ms");
            this.shimmer.startFrom(elapsed);
            updateFrame(elapsed);
            postDelayed(this.failsafeRunnable, 60000L);
            post(this::runStartActions);
        }

        /**
         * A non-positive duration or an ongoing dismissal jumps straight to full opacity.
         * Otherwise any running fade is cancelled and a new one starts from value.
         */
        private void animateTo(float value, long durationMillis) {
            if (durationMillis <= 0L || this.dismissing) {
                this.slogan.setAlpha(1.0f);
                return;
            }
            removeCallbacks(this.sloganUpdater);
            this.startProgress = value;
            this.animDuration = durationMillis;
            this.animStartTime = SystemClock.uptimeMillis();
            updateSloganAlpha();
        }

        /**
         * Moves elapsed time linearly from startProgress to 1, then passes it through easeSlogan.
         * Starting from 0.5 over 300 ms, the input at 150 ms is 0.75 and the alpha is about 0.63.
         * It reschedules itself each frame until done, and stops as soon as dismissal begins.
         */
        private void updateSloganAlpha() {
            if (this.dismissing) {
                return;
            }
            float elapsed = (float)(SystemClock.uptimeMillis() - this.animStartTime);
            float normalized = Math.min(1.0f, Math.max(0.0f, elapsed / (float)this.animDuration));
            float eased = this.startProgress + (1.0f - this.startProgress) * normalized;
            this.slogan.setAlpha(easeSlogan(eased));
            if (normalized < 1.0f) {
                postOnAnimation(this.sloganUpdater);
            }
        }

        /**
         * Copies and clears the list before running, so a callback that queues another leaves it
         * for the next drain and no callback runs twice.
         */
        private void runStartActions() {
            ArrayList callbacks = new ArrayList(this.startActions);
            this.startActions.clear();
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((Runnable) iterator.next()).run();
            }
        }

        private void runDismissActions() {
            ArrayList callbacks = new ArrayList(this.dismissActions);
            this.dismissActions.clear();
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((Runnable) iterator.next()).run();
            }
        }

        /**
         * Converts dp to whole pixels using the display density.
         */
        private int dp(float value) {
            return Math.round(value * getResources().getDisplayMetrics().density);
        }

        private String parentName() {
            return getParent() == null ? "null" : getParent().getClass().getSimpleName();
        }

        /**
         * Queues an action for when the animation starts. If it has already started, the queue is
         * drained on the next post. Otherwise only the first call registers a one-shot pre-draw
         * listener and a 500 ms fallback, and later calls just add to the queue.
         */
        void whenDrawn(Runnable action) {
            if (action != null) {
                this.startActions.add(action);
            }
            if (this.animationStarted) {
                post(this::runStartActions);
                return;
            }
            if (this.preDrawRegistered) {
                return;
            }
            this.preDrawRegistered = true;
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer.isAlive()) {
                        // Removed on its first call, so the animation is started only from the
                        // first pre-draw pass.
                        observer.removeOnPreDrawListener(this);
                    }
                    startAnimation();
                    return true;
                }
            });
            // Start anyway if no pre-draw pass arrives in time
            postDelayed(this::startIfNotStarted, 500L);
        }

        /**
         * Fallback target; does nothing if the pre-draw pass has already started the timeline.
         */
        private void startIfNotStarted() {
            if (!this.animationStarted) {
                startAnimation();
            }
        }

        /**
         * Cancels any fade-out and pending work and restores full opacity. It then clears the
         * flags so startAnimation runs again from the shared start time that installSplash has
         * just reset. Queued dismiss callbacks stay queued for the next dismissal.
         */
        private void restartTimeline() {
            animate().cancel();
            setAlpha(1.0f);
            removeCallbacks(this.failsafeRunnable);
            removeCallbacks(this.sloganUpdater);
            removeCallbacks(this.fadeStarter);
            this.dismissing = false;
            this.animationStarted = false;
            startAnimation();
        }

        void dismiss() {
            dismissWith(null);
        }

        /**
         * Starts the timeline first if needed, so that animStartMillis is set. Every call queues
         * its action, but only the first schedules the fade, which waits for the rest of the 1580
         * ms timeline and then runs for 300 ms. Called at 400 ms, the fade starts after 1180 ms
         * and ends 1880 ms after the start.
         */
        void dismissWith(Runnable action) {
            if (!this.animationStarted) {
                startAnimation();
            }
            if (action != null) {
                this.dismissActions.add(action);
            }
            if (this.dismissing) {
                return;
            }
            this.dismissing = true;
            // Once dismissal is under way the failsafe is dropped, since it would only call
            // dismiss again.
            removeCallbacks(this.failsafeRunnable);
            long elapsed = SystemClock.uptimeMillis() - this.animStartMillis;
            long remaining = Math.max(0L, 1580L - elapsed);
            Log.i(TAG, LOG_PREFIX + "splash dismiss elapsed=" + elapsed + "ms remaining=" + remaining + "ms");
            animate()
                .alpha(0.0f)
                .setStartDelay(remaining)
                .setDuration(300L)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(this::finishDismiss)
                .start();
        }

        /**
         * Clears dismissing before removing the view, so onDetachedFromWindow does not also run
         * the queued callbacks; they run once, here, afterwards.
         */
        private void finishDismiss() {
            this.dismissing = false;
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            runDismissActions();
        }

        /**
         * Fires 60 s after the animation starts if nothing else has dismissed the splash.
         */
        private void onFailsafeTimeout() {
            Log.w(TAG, LOG_PREFIX + "splash failsafe dismiss fired");
            dismiss();
        }

        /**
         * Starts the slogan fade from zero over the full 600 ms.
         */
        private void startFadeIn() {
            animateTo(0.0f, 600L);
        }

        /**
         * Returns null when the asset can't be opened; the stream is closed whether or not
         * decoding succeeds.
         */
        private Bitmap loadAsset(String assetPath) {
            try {
                InputStream stream = getContext().getAssets().open(assetPath);
                try {
                    return BitmapFactory.decodeStream(stream);
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                return null;
            }
        }

        private ImageView createImageView(String assetPath) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(loadAsset(assetPath));
            return view;
        }

        private FrameLayout.LayoutParams zeroLayoutParams() {
            return new FrameLayout.LayoutParams(0, 0);
        }

        private void measureExactly(View child, int width, int height) {
            child.measure(
                View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                View.MeasureSpec.makeMeasureSpec(height, 1073741824)
            );
        }

        private void layoutAt(View child, int left, int top, int width, int height) {
            child.layout(left, top, left + width, top + height);
        }

        /**
         * Positions the children in a centered column. The fixed heights add up to 200 dp, and the
         * rest is split into 55 parts: 20 above the icon and 29 between the slogan and the title.
         * At density 1 and a height of 2000 px, each part is 1800/55 ≈ 32.7 px. The icon then sits
         * at 655, the slogan at 773, the title at 1756 and the wordmark at 1786, leaving 196 px
         * below.
         */
        private void layoutChildren() {
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            int iconWidth = dp(96.0f);
            int iconHeight = dp(96.0f);
            int gap = dp(22.0f);
            int sloganWidth = dp(176.0f);
            int sloganHeight = dp(34.0f);
            int titleWidth = dp(64.0f);
            int titleHeight = dp(24.0f);
            int titleGap = dp(6.0f);
            int wordmarkWidth = dp(72.0f);
            int wordmarkHeight = dp(18.0f);
            // Spare vertical space is split into 55 parts: 20 above the icon, 29 above the title
            float slack = Math.max(0, height - (iconHeight + gap + sloganHeight + titleHeight + titleGap + wordmarkHeight)) / SPARE_SPACE_PARTS;
            float paddingTop = slack * 20.0f;
            float titleTopPadding = slack * 29.0f;
            int iconTop = Math.round(paddingTop);
            layoutAt(this.iconContainer, (width - iconWidth) / 2, iconTop, iconWidth, iconHeight);
            int sloganTop = Math.round(iconTop + iconHeight + gap + 0.0f);
            layoutAt(this.slogan, (width - sloganWidth) / 2, sloganTop, sloganWidth, sloganHeight);
            int titleTop = Math.round(sloganTop + sloganHeight + titleTopPadding);
            layoutAt(this.title, (width - titleWidth) / 2, titleTop, titleWidth, titleHeight);
            layoutAt(this.wordmark, (width - wordmarkWidth) / 2, titleTop + titleHeight + titleGap, wordmarkWidth, wordmarkHeight);
            // The child sizes are logged only once, on the first layout with a non-zero size.
            if (!this.sizeLogged) {
                this.sizeLogged = true;
                Log.i(TAG, LOG_PREFIX + "splash layout icon=" + this.iconContainer.getWidth() + "x" + this.iconContainer.getHeight()
                    + " slogan=" + this.slogan.getWidth() + "x" + this.slogan.getHeight()
                    + " title=" + this.title.getWidth() + "x" + this.title.getHeight()
                    + " wordmark=" + this.wordmark.getWidth() + "x" + this.wordmark.getHeight());
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(this.failsafeRunnable);
            removeCallbacks(this.sloganUpdater);
            removeCallbacks(this.fadeStarter);
            this.shimmer.stop();
            animate().cancel();
            if (this.dismissing) {
                runDismissActions();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            if (width <= 0 || height <= 0) {
                return;
            }
            int iconSize = dp(96.0f);
            measureExactly(this.iconContainer, iconSize, iconSize);
            measureExactly(this.slogan, dp(176.0f), dp(34.0f));
            measureExactly(this.title, dp(64.0f), dp(24.0f));
            measureExactly(this.wordmark, dp(72.0f), dp(18.0f));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // FrameLayout places the already measured children first; layoutChildren then replaces
            // those positions.
            super.onLayout(changed, left, top, right, bottom);
            layoutChildren();
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // Requests another layout so the column is recomputed for the new height.
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            requestLayout();
        }
    }
}
