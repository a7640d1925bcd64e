// Stand-in for the glasses camera SDK's decoder library (bk_iot_lib, built for Android only), loaded when the live
// view starts the stream: a Robolectric shadow that leaves it unloaded. Registered by robolectric.properties.
package host;

import com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FFmpegDecoder.class)
public class ShadowFFmpegDecoder {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
