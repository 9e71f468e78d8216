// Stand-in for the host's oracle.ide.panels.TraversableContext: only the members this plug-in calls.
package oracle.ide.panels;

import oracle.javatools.data.PropertyStorage;

public interface TraversableContext {
    PropertyStorage getPropertyStorage();
}
