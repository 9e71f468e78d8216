// Stand-in for the host's oracle.ide.insight.filter.CamelCaseInsightSorter: orders items by group, match, weight and name.
package oracle.ide.insight.filter;

import java.util.Comparator;
import java.util.List;

import oracle.ide.insight.InsightItem;

/**
 * Lower group first; then how well the name matches the typed text (same-case prefix, prefix
 * ignoring case, camel case, contains, no match: see CamelCaseInsightFilter); then lower weight;
 * then name. With no typed text only group, weight and name count.
 */
public class CamelCaseInsightSorter<T extends InsightItem> implements InsightSorter<T> {
    private final CamelCaseInsightFilter<T> matcher = new CamelCaseInsightFilter<>(true);

    public CamelCaseInsightSorter() {
    }

    public void sort(List<T> items, String prefix) {
        String typed = prefix == null ? "" : prefix;
        Comparator<InsightItem> byMatch = Comparator.comparingInt(
            item -> item.getName() == null ? DefaultInsightFilter.NO_MATCH : matcher.matchRank(item.getName(), typed));
        items.sort(DefaultInsightSorter.BY_GROUP.thenComparing(byMatch)
                   .thenComparing(DefaultInsightSorter.BY_WEIGHT)
                   .thenComparing(DefaultInsightSorter.BY_NAME));
    }
}
