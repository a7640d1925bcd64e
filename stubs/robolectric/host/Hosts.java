// The host's part of the app's start under Robolectric: what a phone gives the app before it runs. The start
// (AppStart) and any test call Hosts.start() before starting the app. The shadows beside this class (MMKV's store,
// LibVLC, the camera SDK's decoder, bound services) are registered for every run by robolectric.properties.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import org.robolectric.RuntimeEnvironment;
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
        // Bluetooth is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // ML Kit starts in its content provider (MlKitInitProvider), which Android creates as the process starts
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
    }
}
