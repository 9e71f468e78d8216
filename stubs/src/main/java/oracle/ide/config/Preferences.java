// Stand-in for the host's oracle.ide.config.Preferences: the IDE's settings store, kept in memory.
package oracle.ide.config;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage {
    private static final Preferences PREFERENCES = new Preferences();

    private final HashStructure properties = HashStructure.newInstance();

    public static PropertyStorage getPreferences() {
        return PREFERENCES;
    }

    public HashStructure getProperties() {
        return properties;
    }
}
