// The host's part of the app's start under Robolectric: what a phone gives the app before it runs. The start
// (AppStart) and any test call Hosts.start() before starting the app. The shadows beside this class (MMKV's store,
// LibVLC, the camera SDK's decoder, bound services, MediaStore's image reads, Wi-Fi Direct, local media for the
// players, media projection and audio policies) are registered for every run by robolectric.properties.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import host.glasses.Glasses;
import host.glasses.GlassesWifi;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

public final class Hosts {
    private Hosts() {
    }

    public static void start() {
        // the device's WebView provider, whose version Capacitor checks
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // the phone's shared storage is mounted: the app's external folders are the run's own, not the disk's root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // and it has room: 4 GB free in 4 KB blocks, which a download checks before it writes
        ShadowStatFs.registerStats("/", 2_000_000, 1_000_000, 1_000_000);
        // Bluetooth is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // ML Kit starts in its content provider (MlKitInitProvider), which Android creates as the process starts
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // the vendor's servers and the catalog server (localhost:8787), with the app's vendor hosts pointed at them
        host.server.VendorServer.start();
    }

    /**
     * Puts a pair of glasses in range (after start(): Bluetooth must be on): they advertise "AI Glasses" with product
     * id 23 to the phone's scans and accept its GATT connection. Their Wi-Fi side (files over FTP, camera, UDP
     * announcement) is up on this machine and takes the BLE orders that concern it.
     */
    public static Glasses glassesInRange() {
        return glassesInRange("AI Glasses", 23);
    }

    /** The same with glasses of another model: a BLE name and product id the vendor server knows. */
    public static Glasses glassesInRange(String name, int productId) {
        Glasses glasses = new Glasses("C0:A5:3E:10:20:30", name, productId).inRange();
        GlassesWifi.start(glasses.mac);
        glasses.onOrder(order -> {
            byte[] answer = GlassesWifi.order(order);
            if (answer != null) {
                glasses.send(answer);
            }
        });
        return glasses;
    }
}
