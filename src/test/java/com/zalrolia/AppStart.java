/*
 * Starts the app the way a user would under Robolectric and prints each hop instead of asserting.
 * The launcher activity's started intent is fed to the privacy gate. The gate's Agree click yields
 * the intent that builds MainActivity. The bridge is then checked for five plugins by name and
 * used to call PhancyGlasses. Every hop depends on the intent captured by nextStarted, so the
 * steps must run in this order.
 */
package com.zalrolia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.zalrolia.app.MainActivity;
import host.Hosts;
import com.zalrolia.privacygate.PrivacyGateActivity;
import com.zalrolia.privacygate.PrivacyGateLaunchActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (the README's start command): the launcher routes to the privacy gate, the gate's
 * Agree opens MainActivity, which builds the Capacitor bridge with its plugins; with the glasses in range, PhancyGlasses
 * initializes and scans through the bridge. Each step is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Idling moves the main looper's virtual clock 3 s ahead, so starts posted with a delay fire
     * before the queue is read. Returns null when no activity was started.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Walks the view tree depth-first and prints every TextView whose text is non-empty, with
     * newlines flattened to spaces. Children get the same indent as their parent, so the output is
     * flat.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /**
     * RadioButton is excluded because it is itself a Button subclass. Returns the first match in
     * depth-first order, or null.
     */
    private static Button agreeButton(View view) {
        if (view instanceof Button && !(view instanceof RadioButton) && "Agree".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = agreeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        Hosts.start();
        // ACTION_MAIN mimics the launcher's tap on the app icon.
        Robolectric.buildActivity(PrivacyGateLaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent gateIntent = nextStarted();
        System.out.println("launcher routed to " + gateIntent.getComponent().getClassName());

        // The gate is built from the very intent the launcher started, so it receives whatever
        // extras the launcher put there.
        Activity gate = Robolectric.buildActivity(PrivacyGateActivity.class, gateIntent).setup().get();
        // Gives the gate a second of virtual time to lay out before its text is printed and
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(gate.getWindow().getDecorView(), "  gate > ");
        agreeButton(gate.getWindow().getDecorView()).performClick();
        Intent bridgeIntent = nextStarted();
        System.out.println("agreed; gate opened " + bridgeIntent.getComponent().getClassName());

        // Built from the gate's intent, not a fresh one, so MainActivity sees what the gate passed
        // on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, bridgeIntent).setup().get();
        // Drains the main looper so the bridge finishes its setup before getBridge is read.
        shadowOf(Looper.getMainLooper()).idle();
        Bridge bridge = main.getBridge();
        System.out.println("bridge server url: " + bridge.getConfig().getServerUrl());
        // A missing plugin is printed rather than failing the run.
        for (String plugin : new String[] {"PhancyGlasses", "PrivacyGate", "ZalroliaVendorPush", "ZalroliaQrScanner", "KeyboardInsets"}) {
            System.out.println("plugin " + plugin + ": " + (bridge.getPlugin(plugin) != null ? "registered" : "missing"));
        }

        Hosts.glassesInRange();
        // Permissions are granted before the plugin calls below, which would otherwise run into
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO);
        JSObject options = new JSObject();
        options.put("appId", "app-start");
        // Each call gets its own callback id (1001, 1002), so the two replies stay distinct.
        System.out.println("PhancyGlasses.initialize: " + ShellBridgeTest.call(bridge, "PhancyGlasses", "initialize", options, 1001));
        System.out.println("PhancyGlasses.scan: " + ShellBridgeTest.call(bridge, "PhancyGlasses", "scan", null, 1002));
    }
}
