// Stand-in for the host's oracle.ide.extension.HashStructureHookEvent: only the members this plug-in calls.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public interface HashStructureHookEvent {
    HashStructure getCombinedHashStructure();
    HashStructure getNewElementHashStructure();
}
