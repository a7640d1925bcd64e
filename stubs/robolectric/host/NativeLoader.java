// The host's class loader for one sandbox's plain (uninstrumented) copy of a class that loads a native library, used by
// ShadowNcnnNative and ShadowOpusUtils. Android loads a library once per process, and each Robolectric sandbox stands
// for a process, but the JVM binds a library file to one class loader: so the plain class is defined here, from the
// sandbox's class file, and the libraries it loads are copies of their files, bound to this loader alone.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class NativeLoader extends ClassLoader {
    private final String name;

    private NativeLoader(String name, ClassLoader sandbox) {
        super(sandbox);
        this.name = name;
    }

    /** The plain class of the sandbox's {@code type}, initialised in a class loader of its own. */
    static Class<?> plain(Class<?> type) {
        try {
            return Class.forName(type.getName(), true, new NativeLoader(type.getName(), type.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.toString());
        }
    }

    /** Calls {@code method} of the plain class's {@code delegate}, as the sandbox's native method was called. */
    static Object call(Object delegate, String method, Class<?>[] types, Object... args) {
        try {
            Method target = delegate.getClass().getDeclaredMethod(method, types);
            target.setAccessible(true);
            return target.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!this.name.equals(name)) {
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
