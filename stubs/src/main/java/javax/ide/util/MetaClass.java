// Stand-in for the host's javax.ide.util.MetaClass: only the members this plug-in calls.
package javax.ide.util;

public class MetaClass {
    public MetaClass(ClassLoader classLoader, String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public Object newInstance() {
        throw new UnsupportedOperationException("not yet");
    }
}
