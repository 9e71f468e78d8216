// Stand-in for the host's oracle.ide.insight.filter.GroupOnlySorter: only the members this plug-in calls.
package oracle.ide.insight.filter;

import java.util.List;

public class GroupOnlySorter<T> implements InsightSorter<T> {
    public GroupOnlySorter() {
    }
    public void sort(List<T> items, String prefix) {
        throw new UnsupportedOperationException("not yet");
    }
}
