// Stand-in for the host's oracle.ide.panels.TraversableContext: the settings an options page edits.
package oracle.ide.panels;

import oracle.javatools.data.PropertyStorage;

public class TraversableContext {
    private final PropertyStorage propertyStorage;

    public TraversableContext(PropertyStorage propertyStorage) {
        this.propertyStorage = propertyStorage;
    }

    public PropertyStorage getPropertyStorage() {
        return propertyStorage;
    }
}
