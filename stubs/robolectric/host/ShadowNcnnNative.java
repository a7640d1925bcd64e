// The host's loading of the denoiser's native library (stubs/native/imageDenoise-lib) for NcnnNative. Android loads a
// library once per process, and each Robolectric sandbox stands for a process, but the JVM binds a library file to one
// class loader. So each sandbox gets a class loader of its own for NcnnNative's plain (uninstrumented) class, which
// loads its own copy of the file, and this shadow hands the native calls of the sandbox's NcnnNative to it.
// Registered by robolectric.properties.
package host;

import android.content.res.AssetManager;
import com.galtanex.neural.ncnn.NcnnNative;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NcnnNative.class)
public class ShadowNcnnNative {
    private static final String NAME = NcnnNative.class.getName();
    private static Class<?> plain;
    private Object delegate;

    /** The class loader of one sandbox's plain NcnnNative, whose libraries are copies of their files. */
    private static final class NativeLoader extends ClassLoader {
        NativeLoader(ClassLoader sandbox) {
            super(sandbox);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!NAME.equals(name)) {
                return super.loadClass(name, resolve);
            }
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }

        @Override
        protected String findLibrary(String library) {
            String name = System.mapLibraryName(library);
            for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
                File file = new File(dir, name);
                if (file.isFile()) {
                    try {
                        File copy = File.createTempFile(library, name);
                        copy.deleteOnExit();
                        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        return copy.getAbsolutePath();
                    } catch (IOException e) {
                        throw new UnsatisfiedLinkError(e.toString());
                    }
                }
            }
            return null;
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
        try {
            plain = Class.forName(NAME, true, new NativeLoader(NcnnNative.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.toString());
        }
    }

    private Object call(String method, Class<?>[] types, Object... args) {
        try {
            if (delegate == null) {
                delegate = plain.getDeclaredConstructor().newInstance();
            }
            Method target = plain.getDeclaredMethod(method, types);
            target.setAccessible(true);
            return target.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
