// Stand-in for the host's oracle.ide.insight.options.InsightOptions: only the members this plug-in calls.
package oracle.ide.insight.options;

import oracle.javatools.data.PropertyStorage;

public class InsightOptions {
    public static InsightOptions getInstance(PropertyStorage propertyStorage) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isFilterByContains() {
        throw new UnsupportedOperationException("not yet");
    }
}
