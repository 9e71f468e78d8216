// Stand-in for the host's oracle.ide.insight.filter.DefaultInsightFilter: keeps the items whose name starts with the typed text.
package oracle.ide.insight.filter;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.insight.InsightItem;

/**
 * Matches an item's getName() against the typed text: the name must start with it, ignoring
 * case. Non-filterable items are always kept. Among matches, a prefix of the same case is
 * closer than one that differs in case.
 */
public class DefaultInsightFilter<T extends InsightItem> implements InsightFilter<T> {
    /** The rank of a name that does not match. */
    static final int NO_MATCH = Integer.MAX_VALUE;

    public DefaultInsightFilter() {
    }

    /** How well name matches prefix: 0 same-case prefix, 1 prefix ignoring case, else NO_MATCH. */
    int matchRank(String name, String prefix) {
        if (name.startsWith(prefix)) {
            return 0;
        }
        if (name.regionMatches(true, 0, prefix, 0, prefix.length())) {
            return 1;
        }
        return NO_MATCH;
    }

    public List<T> getMatchingDataItems(List<T> items, String prefix) {
        String typed = prefix == null ? "" : prefix;
        List<T> matching = new ArrayList<>();
        for (T item : items) {
            String name = item.getName();
            if (!item.isFilterable() || (name != null && matchRank(name, typed) != NO_MATCH)) {
                matching.add(item);
            }
        }
        return matching;
    }

    /**
     * The first item of the best match rank; when nothing matches, the first item sharing the
     * longest start with the typed text (ignoring case), or null if none shares any.
     */
    public T findClosestDataItem(List<T> items, String prefix) {
        String typed = prefix == null ? "" : prefix;
        T closest = null;
        int closestRank = NO_MATCH;
        for (T item : items) {
            String name = item.getName();
            if (name == null) {
                continue;
            }
            int rank = matchRank(name, typed);
            if (rank < closestRank) {
                closest = item;
                closestRank = rank;
            }
        }
        if (closest != null) {
            return closest;
        }
        int longest = 0;
        for (T item : items) {
            String name = item.getName();
            if (name == null) {
                continue;
            }
            int common = commonLength(name, typed);
            if (common > longest) {
                closest = item;
                longest = common;
            }
        }
        return closest;
    }

    /**
     * Over the items whose name starts with the typed text (ignoring case): the longest start
     * they share ignoring case, as spelled in the first of them.
     */
    public String findCommonPrefix(List<T> items, String prefix) {
        String typed = prefix == null ? "" : prefix;
        String common = null;
        for (T item : items) {
            String name = item.getName();
            if (name == null || !name.regionMatches(true, 0, typed, 0, typed.length())) {
                continue;
            }
            common = common == null ? name : common.substring(0, commonLength(common, name));
        }
        return common;
    }

    /** The length of the start first and second share, ignoring case. */
    static int commonLength(String first, String second) {
        int length = Math.min(first.length(), second.length());
        int index = 0;
        while (index < length && first.regionMatches(true, index, second, index, 1)) {
            index++;
        }
        return index;
    }
}
