// Stand-in for the host's oracle.ide.insight.filter.InsightFilter: picks the items that match the typed text.
package oracle.ide.insight.filter;

import java.util.List;

public interface InsightFilter<T> {
    /** The item to preselect for the typed text; null when there is none. */
    T findClosestDataItem(List<T> items, String prefix);
    /** The longest text the items matching the typed text all start with; null when none matches. */
    String findCommonPrefix(List<T> items, String prefix);
    /** The items that match the typed text, in list order. */
    List<T> getMatchingDataItems(List<T> items, String prefix);
}
