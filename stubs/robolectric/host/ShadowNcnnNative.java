// The host's loading of the denoiser's native library (stubs/native/imageDenoise-lib) for NcnnNative. Android loads a
// library once per process, and each Robolectric sandbox stands for a process, but the JVM binds a library file to one
// class loader. So each sandbox gets a class loader of its own (NativeLoader) for NcnnNative's plain (uninstrumented)
// class, which loads its own copy of the file, and this shadow hands the native calls of the sandbox's NcnnNative to it.
// Registered by robolectric.properties.
package host;

import android.content.res.AssetManager;
import com.galtanex.neural.ncnn.NcnnNative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NcnnNative.class)
public class ShadowNcnnNative {
    private static Class<?> plain;
    private Object delegate;

    @Implementation
    protected static void __staticInitializer__() {
        plain = NativeLoader.plain(NcnnNative.class);
    }

    private Object call(String method, Class<?>[] types, Object... args) {
        if (delegate == null) {
            try {
                delegate = plain.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return NativeLoader.call(delegate, method, types, args);
    }

    @Implementation
    protected boolean initNcnnModel(AssetManager mgr, String paramPath, String binPath) {
        return (Boolean) call("initNcnnModel", new Class<?>[] {AssetManager.class, String.class, String.class}, mgr,
                paramPath, binPath);
    }

    @Implementation
    protected boolean releaseNcnnModel() {
        return (Boolean) call("releaseNcnnModel", new Class<?>[0]);
    }

    @Implementation
    protected byte[] imageDenoiseWithPartition(String imagePath, int partition) {
        return (byte[]) call("imageDenoiseWithPartition", new Class<?>[] {String.class, int.class}, imagePath, partition);
    }
}
