// Stand-in for the host's oracle.ide.insight.filter.DefaultInsightSorter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public class DefaultInsightSorter<T> implements InsightSorter<T> {
    public DefaultInsightSorter() {
    }
    public void sort(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
}
