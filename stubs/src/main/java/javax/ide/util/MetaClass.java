// Stand-in for the host's javax.ide.util.MetaClass: a class named in a manifest, created on demand.
package javax.ide.util;

import java.lang.reflect.Constructor;

public class MetaClass {
    private final ClassLoader classLoader;
    private final String className;

    /** A null class loader means the system class loader. */
    public MetaClass(ClassLoader classLoader, String className) {
        this.classLoader = classLoader != null ? classLoader : ClassLoader.getSystemClassLoader();
        this.className = className;
    }

    /**
     * Loads the class and creates an instance with its no-argument constructor, which may be
     * private.
     */
    public Object newInstance() throws ReflectiveOperationException {
        Class<?> type = Class.forName(className, true, classLoader);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
