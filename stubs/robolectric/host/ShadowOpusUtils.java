// The host's loading of the Opus decoder's native library (stubs/native/opusJni) for OpusUtils, as ShadowNcnnNative
// does for the denoiser: OpusUtils loads libopusJni when it is made, so each OpusUtils a sandbox makes is backed by one
// of OpusUtils's plain (uninstrumented) class, made in a class loader of its own (NativeLoader) with its own copy of
// the file, and this shadow hands the native calls to it. Registered by robolectric.properties.
package host;

import com.hj.opuscode.utils.OpusUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OpusUtils.class)
public class ShadowOpusUtils {
    private static Class<?> plain;
    private Object delegate;

    @Implementation
    protected void __constructor__() {
        try {
            if (plain == null) {
                plain = NativeLoader.plain(OpusUtils.class);
            }
            delegate = plain.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected long createDecoder(int mSampleRateInHz, int mChannelConfig) {
        return (Long) NativeLoader.call(delegate, "createDecoder", new Class<?>[] {int.class, int.class}, mSampleRateInHz,
                mChannelConfig);
    }

    @Implementation
    protected int decode(long mHandle, byte[] opus, short[] lin) {
        return (Integer) NativeLoader.call(delegate, "decode", new Class<?>[] {long.class, byte[].class, short[].class},
                mHandle, opus, lin);
    }

    @Implementation
    protected void destroyDecoder(long mHandle) {
        NativeLoader.call(delegate, "destroyDecoder", new Class<?>[] {long.class}, mHandle);
    }
}
