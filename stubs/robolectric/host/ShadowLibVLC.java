// Stand-in for LibVLC's native libraries (built for Android only; its loader ends the process when they are
// missing): a Robolectric shadow that leaves them unloaded, so the player plays nothing. Registered by
// robolectric.properties.
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.videolan.libvlc.LibVLC;

@Implements(LibVLC.class)
public class ShadowLibVLC {
    @Implementation
    protected static void loadLibraries() {
    }
}
