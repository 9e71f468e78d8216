// Stand-in for the host's oracle.ide.ExtensionRegistry: only the members this plug-in calls.
package oracle.ide;

import java.io.File;
import java.util.logging.Logger;
import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;

public class ExtensionRegistry {
    public static ExtensionRegistry getExtensionRegistry() {
        throw new UnsupportedOperationException("not yet");
    }
    public Extension findExtension(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public ClassLoader getClassLoader(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public File getExtensionJAR(Extension extension) {
        throw new UnsupportedOperationException("not yet");
    }
    public Object getHook(ElementName elementName) {
        throw new UnsupportedOperationException("not yet");
    }
    public Logger getLogger() {
        throw new UnsupportedOperationException("not yet");
    }
}
