// Stand-in for the host's oracle.ide.insight.filter.CamelCaseInsightSorter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public class CamelCaseInsightSorter<T> implements InsightSorter<T> {
    public CamelCaseInsightSorter() {
    }
    public void sort(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
}
