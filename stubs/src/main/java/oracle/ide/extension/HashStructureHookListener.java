// Stand-in for the host's oracle.ide.extension.HashStructureHookListener: implemented by the plug-in to receive a hook's elements.
package oracle.ide.extension;

public interface HashStructureHookListener {
    /** Called for each element of the hook's name visited after the listener was attached. */
    void elementVisited(HashStructureHookEvent event);

    /** Called once when the listener is attached, with the elements visited before. */
    void listenerAttached(HashStructureHookEvent event);
}
