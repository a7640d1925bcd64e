// Stand-in for the LAN camera SDK's SmartCameraDelegate (vendor SDK, not served by any registry):
// it drives the project's own camera.control classes (ConnectManager, CameraManager) for one device.
package cameradelegate;

import android.content.Context;

import app.media.SdpDiscoveryThread;
import camera.control.CameraManager;
import camera.control.ConnectManager;
import cameramodel.CameraOptions;
import cameramodel.ConnectOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SmartCameraDelegate {

    /** Seconds a search waits for the device's announcement. */
    private static final int SEARCH_TIMEOUT = 15;

    private final ConnectManager connectManager = new ConnectManager();
    private final CameraManager cameraManager = new CameraManager();

    public SmartCameraDelegate(Context context) {
    }

    public void setConnectOptions(ConnectOptions options) {
        connectManager.setConnectOptions(options);
    }

    public boolean connect(String name) {
        return connectManager.connect(name);
    }

    public void disconnect() {
        connectManager.disconnect();
    }

    public void setCameraOptions(CameraOptions options) {
        cameraManager.setOptions(options);
    }

    public boolean startPreview() {
        return cameraManager.openCamera();
    }

    public boolean closePreview() {
        return cameraManager.closeCamera();
    }

    /**
     * Looks for the device announcing the given name on the LAN and gives its address once, or an
     * empty string when none answered in time.
     */
    public void searchDevice(String name, Function1<String, Unit> result) {
        new SdpDiscoveryThread(name, SEARCH_TIMEOUT, device -> {
            String ip = device == null ? null : device.ip();
            return result.invoke(ip == null ? "" : ip);
        }).start();
    }
}
