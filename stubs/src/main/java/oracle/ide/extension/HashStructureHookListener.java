// Stand-in for the host's oracle.ide.extension.HashStructureHookListener: only the members this plug-in calls.
package oracle.ide.extension;

public interface HashStructureHookListener {
    void elementVisited(HashStructureHookEvent hashStructureHookEvent);
    void listenerAttached(HashStructureHookEvent hashStructureHookEvent);
}
