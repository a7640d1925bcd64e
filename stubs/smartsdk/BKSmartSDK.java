// Stand-in for the LAN camera SDK's entry object BKSmartSDK (vendor SDK, not served by any registry):
// its logging switches, passed to the project's own app.logging.Logger.
package smartsdk;

import app.logging.LogSink;
import app.logging.Logger;

public final class BKSmartSDK {

    public static final BKSmartSDK INSTANCE = new BKSmartSDK();

    private BKSmartSDK() {
    }

    public void setLogSink(LogSink sink) {
        Logger.INSTANCE.setSink(sink);
    }

    public void setLogEnabled(boolean enabled) {
        Logger.INSTANCE.setEnabled(enabled);
    }

    public void setVerboseEnabled(boolean enabled) {
        Logger.INSTANCE.setVerboseEnabled(enabled);
    }
}
