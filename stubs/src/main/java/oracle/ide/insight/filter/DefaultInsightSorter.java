// Stand-in for the host's oracle.ide.insight.filter.DefaultInsightSorter: orders items by group, weight and name.
package oracle.ide.insight.filter;

import java.util.Comparator;
import java.util.List;

import oracle.ide.insight.InsightItem;

/** Lower group first, then lower weight, then name (InsightItem.compareInsensitive). */
public class DefaultInsightSorter<T extends InsightItem> implements InsightSorter<T> {
    static final Comparator<InsightItem> BY_GROUP = Comparator.comparingInt(InsightItem::getGroup);
    static final Comparator<InsightItem> BY_WEIGHT = (first, second) -> Float.compare(first.getWeight(), second.getWeight());
    static final Comparator<InsightItem> BY_NAME =
        Comparator.comparing(InsightItem::getName, Comparator.nullsLast(InsightItem::compareInsensitive));

    public DefaultInsightSorter() {
    }

    public void sort(List<T> items, String prefix) {
        items.sort(BY_GROUP.thenComparing(BY_WEIGHT).thenComparing(BY_NAME));
    }
}
