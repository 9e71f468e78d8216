// Stand-in for the host's oracle.ide.model.Project: only the members this plug-in calls.
package oracle.ide.model;

public interface Project {
}
