/*
 * Hosts the Capacitor web app, loading its configuration from PrivacyGateConfigLoader before the
 * bridge starts and showing the splash at several points during startup and on every resume.
 * onCreate and onResume both try to attach a WebView client that hands lark and feishu links to
 * external apps, and a flag limits that to once per activity instance. A render-process listener
 * tears down a crashed WebView and recreates the activity. Each resume also fires a
 * zalrolia:native-foreground-resume DOM event in the page.
 */
package com.zalrolia.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.privacy.SplashController;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.BridgeWebViewClient;
import com.getcapacitor.WebViewListener;
import com.zalrolia.privacygate.PrivacyGateConfigLoader;

public class MainActivity extends BridgeActivity {

    /**
     * Whether we've already registered the render-process-gone listener.
     */
    private boolean listenerRegistered = false;
    /**
     * Set once the custom WebView client is installed, because onCreate and every onResume call
     * installUrlOverrideClient and would otherwise replace the client again.
     */
    private boolean clientAttached = false;

    /**
     * Recreates the activity when the WebView render process is gone.
     */
    private final WebViewListener renderProcessListener =
        new WebViewListener() {
            @Override
            public boolean onRenderProcessGone(
                WebView view,
                RenderProcessGoneDetail detail
            ) {
                // The crashed WebView is detached from its parent and destroyed here, and recreate
                // then builds a new activity with its own bridge.
                if (view != null) {
                    ViewGroup parent =
                        (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }

                    view.destroy();
                }

                runOnUiThread(
                    this::recreateActivity
                );

                // Returning true reports the crash as handled, so the system does not kill the app
                // process along with the renderer.
                return true;
            }

            private void recreateActivity() {
                MainActivity.this.recreate();
            }
        };

    @Override
    public void onResume() {
        super.onResume();

        // Posting to the decor view runs the splash call after onResume returns.
        getWindow()
            .getDecorView()
            .post(
                this::applyResumeSettings
            );

        installUrlOverrideClient();

        // Runs on every resume, including the first one right after onCreate.
        postForegroundResume();
    }

    private void postForegroundResume() {
        if (
            getBridge() == null ||
            getBridge().getWebView() == null
        ) {
            // Without a bridge or WebView the resume event is dropped rather than queued.
            return;
        }

        getBridge()
            .getWebView()
            .post(this::dispatchForegroundResume);
    }

    /**
     * Reached only through the post in postForegroundResume, which has already checked the bridge
     * and WebView. The null callback discards the script's result.
     */
    private void dispatchForegroundResume() {
        getBridge()
            .getWebView()
            .evaluateJavascript(
                "window.dispatchEvent(new CustomEvent('zalrolia:native-foreground-resume'))",
                null
            );
    }

    private void applyStartupSettings() {
        SplashController.showSplash(
            this
        );
    }

    private void applyResumeSettings() {
        SplashController.showSplash(
            this
        );
    }

    private void registerRenderListener() {
        if (
            listenerRegistered ||
            getBridge() == null
        ) {
            return;
        }

        getBridge()
            .addWebViewListener(
                renderProcessListener
            );

        listenerRegistered = true;
    }

    private void installUrlOverrideClient() {
        if (
            clientAttached ||
            getBridge() == null ||
            getBridge().getWebView() == null
        ) {
            return;
        }

        // Subclassing BridgeWebViewClient keeps the bridge's own URL handling, reached through
        // super, for every scheme except the two external ones.
        getBridge().getWebView().setWebViewClient(
            new BridgeWebViewClient(
                getBridge()
            ) {
                @Override
                public boolean shouldOverrideUrlLoading(
                    WebView view,
                    WebResourceRequest request
                ) {
                    Uri url = request.getUrl();
                    String scheme = url.getScheme();

                    if (
                        "lark".equals(scheme) ||
                        "feishu".equals(scheme)
                    ) {
                        // These schemes are handed to an installed app. If none can open them,
                        // the link is consumed and the current page stays.
                        try {
                            startActivity(
                                new Intent(
                                    Intent.ACTION_VIEW,
                                    url
                                )
                            );

                            return true;
                        } catch (
                            ActivityNotFoundException ignored
                        ) {
                            return true;
                        }
                    }

                    return super.shouldOverrideUrlLoading(
                        view,
                        request
                    );
                }
            }
        );

        clientAttached = true;
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState
    ) {
        // Assigned before super.onCreate, which is where BridgeActivity builds the bridge, so the
        // bridge starts with this configuration.
        this.config =
            PrivacyGateConfigLoader
                .loadCapConfig(
                    this
                );

        // The splash is requested three times at startup: before super.onCreate, right after it,
        // and again from the decor-view post.
        SplashController.showSplash(
            this
        );

        super.onCreate(
            savedInstanceState
        );

        SplashController.showSplash(
            this
        );

        getWindow()
            .getDecorView()
            .post(
                this::applyStartupSettings
            );

        registerRenderListener();

        // If the WebView is not ready yet, the onResume call attaches the client later.
        installUrlOverrideClient();
    }
}
