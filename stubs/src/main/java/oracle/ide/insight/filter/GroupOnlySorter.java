// Stand-in for the host's oracle.ide.insight.filter.GroupOnlySorter: orders items by group only.
package oracle.ide.insight.filter;

import java.util.List;

import oracle.ide.insight.InsightItem;

/** Lower group first; items of one group keep their order. */
public class GroupOnlySorter<T extends InsightItem> implements InsightSorter<T> {
    public GroupOnlySorter() {
    }

    public void sort(List<T> items, String prefix) {
        items.sort(DefaultInsightSorter.BY_GROUP);
    }
}
