// Stand-in for the host's oracle.ide.extension.HashStructureHookEvent: what a HashStructureHook tells its listeners.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public interface HashStructureHookEvent {
    /** The content of every element of the hook's name visited so far. */
    HashStructure getCombinedHashStructure();

    /** The content of the element just visited. */
    HashStructure getNewElementHashStructure();
}
