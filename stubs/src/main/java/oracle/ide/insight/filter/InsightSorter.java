// Stand-in for the host's oracle.ide.insight.filter.InsightSorter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public interface InsightSorter<T> {
    void sort(List<T> list, String string);
}
