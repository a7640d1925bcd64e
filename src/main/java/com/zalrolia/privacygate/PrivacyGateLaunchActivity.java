/*
 * Acts as a blank launch screen that shows the splash and then sends the user on. If the privacy
 * agreement has been accepted, it starts the bridge activity named in the manifest metadata,
 * falling back to MainActivity in the app's package. Otherwise it starts PrivacyGateActivity.
 * Either way it forwards the incoming URI, action and splash start time, with animations off.
 * routeStarted ensures routing starts only once, and bridgeLaunched lets onStop finish this
 * activity once the next screen has been started.
 */
package com.zalrolia.privacygate;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.privacy.PrivacyPrefs;
import app.privacy.SplashController;

public class PrivacyGateLaunchActivity extends Activity {
  /**
   * Set when routing begins, so a second call to runWithSplash in the same instance does nothing.
   */
  private boolean routeStarted;
  /**
   * Set only after startActivity succeeds, for either destination.
   */
  private boolean bridgeLaunched;

  /**
   * Action and data are copied only when the incoming intent has a data URI. Extras are not
   * copied.
   */
  private void copyIncomingIntent(Intent targetIntent) {
    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    Intent intent = getIntent();
    if (intent != null && intent.getData() != null) {
      targetIntent.setAction(intent.getAction());
      targetIntent.setData(intent.getData());
    }
  }

  private String resolveBridgeActivityName() {
    try {
      PackageManager packageManager = getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo.metaData != null) {
        String configuredName = applicationInfo.metaData.getString("com.zalrolia.privacygate.BRIDGE_ACTIVITY");
        if (configuredName != null && !configuredName.isEmpty()) {
          return configuredName;
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {
      // Fall back to MainActivity in the app's own package.
    }

    return getPackageName() + ".MainActivity";
  }

  private void hideActionBar() {
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }

  /**
   * A plain white full-bleed view keeps the window blank while the splash and its delay run.
   */
  private void showBlankContent() {
    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(Color.WHITE);
    root.setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    );
    setContentView(root);
  }

  /**
   * Runs the action on the main thread 980 ms after the splash callback fires, by posting to the
   * decor view.
   */
  private void runAfterSplashDelay(Runnable action) {
    View host = getWindow().getDecorView();
    host.postDelayed(
      () -> {
        Log.i("PrivacyGate", "[PrivacyGate][Startup] launch routeReady");
        action.run();
      },
      980L
    );
  }

  private void openBridge() {
    Log.i("PrivacyGate", "[PrivacyGate][Startup] launch openBridge");
    Intent intent = new Intent();
    intent.setClassName(getPackageName(), resolveBridgeActivityName());
    copyIncomingIntent(intent);
    attachSplashStartTime(intent);
    startRoute(intent);
  }

  private void openPrivacyGate() {
    Log.i("PrivacyGate", "[PrivacyGate][Startup] launch openPrivacyGate");
    Intent intent = new Intent(this, PrivacyGateActivity.class);
    copyIncomingIntent(intent);
    attachSplashStartTime(intent);
    startRoute(intent);
  }

  /**
   * The start time is added only when the splash controller reports a positive value.
   */
  private void attachSplashStartTime(Intent intent) {
    long splashStartedAtUptimeMillis = SplashController.getSplashStartTime();
    if (splashStartedAtUptimeMillis > 0) {
      intent.putExtra("com.zalrolia.privacygate.STARTUP_SPLASH_STARTED_AT_UPTIME_MILLIS", splashStartedAtUptimeMillis);
    }
  }

  private void launchBridgeWithSplash() {
    runWithSplash(this::openBridge);
  }

  private void launchPrivacyGateWithSplash() {
    runWithSplash(this::openPrivacyGate);
  }

  private void runWithSplash(Runnable action) {
    if (routeStarted) {
      return;
    }
    routeStarted = true;
    Log.i("PrivacyGate", "[PrivacyGate][Startup] launch routeWithSplash");

    SplashController.showSplashThen(this, () -> runAfterSplashDelay(action));
  }

  /**
   * A destination that cannot be resolved becomes an IllegalStateException, so a misconfigured
   * route fails loudly instead of leaving a blank screen.
   */
  private void startRoute(Intent intent) {
    try {
      startActivity(intent);
      overridePendingTransition(0, 0);
      bridgeLaunched = true;
    } catch (ActivityNotFoundException error) {
      throw new IllegalStateException("Examplecorp startup route is not configured", error);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The window feature is requested before the superclass and setContentView run, which the
    // platform requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    hideActionBar();
    showBlankContent();

    if (PrivacyPrefs.isPrivacyAgreed(this)) {
      Log.i("PrivacyGate", "[PrivacyGate][Startup] launch agreed=true");
      launchBridgeWithSplash();
      return;
    }

    Log.i("PrivacyGate", "[PrivacyGate][Startup] launch agreed=false");
    launchPrivacyGateWithSplash();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Finishing only after a successful launch takes this blank screen off the back stack. Back
    // from the next screen therefore does not return here.
    if (bridgeLaunched && !isFinishing()) {
      finish();
      overridePendingTransition(0, 0);
    }
  }

}
