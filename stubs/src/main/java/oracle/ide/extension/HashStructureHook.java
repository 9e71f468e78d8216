// Stand-in for the host's oracle.ide.extension.HashStructureHook: only the members this plug-in calls.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public class HashStructureHook {
    public static String getExtensionId(HashStructure hashStructure) {
        throw new UnsupportedOperationException("not yet");
    }
    public static String getText(HashStructure hashStructure) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addHashStructureHookListener(HashStructureHookListener hashStructureHookListener) {
        throw new UnsupportedOperationException("not yet");
    }
}
