// The tests' shared wait (the main looper run, its clock moving by the real time passed, until a condition holds),
// their connected-glasses set-up and a screen's content view.
package com.zalrolia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.SdkConfig;
import host.Hosts;
import host.glasses.Glasses;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

public final class Waits {

    /** How long a wait may take in real time: generous, for a loaded machine. */
    private static final long LIMIT_MILLIS = 120000;

    private Waits() {
    }

    /** The screen's content view: the root of the layout it set. */
    public static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper with the clock keeping pace with real time, until done; then asserts done. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, () -> { }, () -> { });
    }

    /** The same, running first once the looper is idle and eachRound before each move of the clock. */
    public static void await(String what, BooleanSupplier done, Runnable first, Runnable eachRound)
            throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        first.run();
        long last = System.currentTimeMillis();
        long deadline = last + LIMIT_MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            eachRound.run();
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The host started, the glasses in range, the permissions granted, the SDK started and the glasses connected. */
    public static Glasses connectGlasses(String... permissions) throws InterruptedException {
        Hosts.start();
        return connect(Hosts.glassesInRange(), permissions);
    }

    /** The same with glasses of another model (a BLE name and product id the vendor server knows). */
    public static Glasses connectGlasses(String name, int productId, String... permissions)
            throws InterruptedException {
        Hosts.start();
        return connect(Hosts.glassesInRange(name, productId), permissions);
    }

    private static Glasses connect(Glasses glasses, String... permissions) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        PhancySdk.Companion.init(new SdkConfig(RuntimeEnvironment.getApplication(), false, null, true, false, false,
                "test-app"));
        DeviceManagerService device = PhancySdk.Companion.getDeviceService();
        await("the glasses connect", () -> device.isConnected(glasses.mac), () -> device.connectDevice(glasses.mac),
                () -> { });
        return glasses;
    }
}
