// Stand-in for the host's oracle.ide.Context: only the members this plug-in calls.
package oracle.ide;

import oracle.ide.model.Project;

public interface Context {
    Project getProject();
    Object getProperty(String string);
}
