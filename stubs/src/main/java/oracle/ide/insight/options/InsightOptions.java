// Stand-in for the host's oracle.ide.insight.options.InsightOptions: the general insight settings.
package oracle.ide.insight.options;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

/**
 * Typed view of the settings stored under "InsightOptions" in a PropertyStorage's
 * HashStructure.
 */
public class InsightOptions extends HashStructureAdapter {
    private static final String KEY_SETTINGS = "InsightOptions";
    private static final String FILTER_BY_CONTAINS = "filterByContains";

    private InsightOptions(HashStructure hash) {
        super(hash);
    }

    public static InsightOptions getInstance(PropertyStorage propertyStorage) {
        return new InsightOptions(findOrCreate(propertyStorage, KEY_SETTINGS));
    }

    /** Whether the lists also keep items whose name contains the typed text; false by default. */
    public boolean isFilterByContains() {
        return _hash.getBoolean(FILTER_BY_CONTAINS, false);
    }
}
