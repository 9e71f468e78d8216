// Stand-in for the host's oracle.ide.insight.filter.CamelCaseInsightFilter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public class CamelCaseInsightFilter<T> implements InsightFilter<T> {
    public CamelCaseInsightFilter(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public List<T> getMatchingDataItems(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
    public T findClosestDataItem(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
    public String findCommonPrefix(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
}
