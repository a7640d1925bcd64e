/*
 * Checks under Robolectric where the launch activity sends the user. Without stored privacy
 * consent it starts the gate activity and passes on the launch intent's data URI. Once consent is
 * stored it starts the app's main activity instead. Each test builds the launch activity, lets the
 * main looper run, then reads the next started activity that the application shadow recorded.
 */
package com.zalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import app.privacy.PrivacyPrefs;
import com.zalrolia.privacygate.PrivacyGateActivity;
import com.zalrolia.privacygate.PrivacyGateLaunchActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    private Intent launchAndRoute(Intent launch) {
        Robolectric.buildActivity(PrivacyGateLaunchActivity.class, launch).setup();
        // Moves the main looper's clock three seconds ahead and runs the tasks due by then, so an
        // activity start posted with a delay is recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherRoutesToGateWithoutConsent() {
        Intent routed = launchAndRoute(new Intent(Intent.ACTION_VIEW, Uri.parse("zalrolia://open/x")));
        assertNotNull(routed);
        assertEquals(PrivacyGateActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(Uri.parse("zalrolia://open/x"), routed.getData());
    }

    @Test
    public void launcherRoutesToBridgeWithConsent() {
        // Stores consent before the launch activity is built, so its routing sees the agreed state
        // and takes the other branch.
        PrivacyPrefs.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        Intent routed = launchAndRoute(new Intent(Intent.ACTION_MAIN));
        assertNotNull(routed);
        assertEquals("com.zalrolia.app.MainActivity", routed.getComponent().getClassName());
    }
}
