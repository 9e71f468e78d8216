// Stand-in for the host's oracle.ide.insight.filter.InsightSorter: orders a list of items in place.
package oracle.ide.insight.filter;

import java.util.List;

public interface InsightSorter<T> {
    /** Sorts items in place; prefix is the typed text (null for none). */
    void sort(List<T> items, String prefix);
}
