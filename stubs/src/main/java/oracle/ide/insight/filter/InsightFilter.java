// Stand-in for the host's oracle.ide.insight.filter.InsightFilter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public interface InsightFilter<T> {
    T findClosestDataItem(List<T> list, String string);
    String findCommonPrefix(List<T> list, String string);
    List<T> getMatchingDataItems(List<T> list, String string);
}
