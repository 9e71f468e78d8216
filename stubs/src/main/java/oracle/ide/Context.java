// Stand-in for the host's oracle.ide.Context: what an action works on, a project and named properties.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;
import oracle.ide.model.Project;

public class Context {
    private final Project project;
    private final Map<String, Object> properties = new HashMap<>();

    /** The project may be null when the context has none. */
    public Context(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    /** The value set under name, or null. */
    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
