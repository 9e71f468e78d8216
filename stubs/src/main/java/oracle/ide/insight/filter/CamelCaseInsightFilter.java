// Stand-in for the host's oracle.ide.insight.filter.CamelCaseInsightFilter: prefix or camel-case match (optionally contains).
package oracle.ide.insight.filter;

import oracle.ide.insight.InsightItem;

/**
 * Like DefaultInsightFilter, and also keeps the names the typed text abbreviates in camel case:
 * the typed text splits before each capital ("gCN" into "g", "C", "N"); the first part must
 * start the name and each further part must start a later word of it ("getClassName").
 * Parts are compared ignoring case. With matchContains, a name that contains the typed text
 * anywhere (ignoring case) matches too. Rank: same-case prefix, prefix ignoring case, camel
 * case, contains.
 */
public class CamelCaseInsightFilter<T extends InsightItem> extends DefaultInsightFilter<T> {
    private final boolean matchContains;

    public CamelCaseInsightFilter(boolean matchContains) {
        this.matchContains = matchContains;
    }

    @Override
    int matchRank(String name, String prefix) {
        int rank = super.matchRank(name, prefix);
        if (rank != NO_MATCH) {
            return rank;
        }
        if (camelCaseMatches(name, prefix)) {
            return 2;
        }
        if (matchContains && name.toLowerCase().contains(prefix.toLowerCase())) {
            return 3;
        }
        return NO_MATCH;
    }

    /** Whether the typed text, split at its capitals into two or more parts, abbreviates name. */
    static boolean camelCaseMatches(String name, String typed) {
        int partCount = 0;
        for (int index = 0; index < typed.length(); index++) {
            if (index == 0 || Character.isUpperCase(typed.charAt(index))) {
                partCount++;
            }
        }
        if (partCount < 2) {
            return false;
        }
        int firstEnd = nextPartStart(typed, 0);
        if (!name.regionMatches(true, 0, typed, 0, firstEnd)) {
            return false;
        }
        return matchParts(name, firstEnd, typed, firstEnd);
    }

    /** Matches the parts of typed from typedStart at word starts of name at or after nameFrom. */
    private static boolean matchParts(String name, int nameFrom, String typed, int typedStart) {
        if (typedStart == typed.length()) {
            return true;
        }
        int typedEnd = nextPartStart(typed, typedStart);
        int partLength = typedEnd - typedStart;
        for (int index = nameFrom; index + partLength <= name.length(); index++) {
            if (isWordStart(name, index)
                && name.regionMatches(true, index, typed, typedStart, partLength)
                && matchParts(name, index + partLength, typed, typedEnd)) {
                return true;
            }
        }
        return false;
    }

    private static int nextPartStart(String typed, int partStart) {
        int index = partStart + 1;
        while (index < typed.length() && !Character.isUpperCase(typed.charAt(index))) {
            index++;
        }
        return index;
    }

    /** A word starts at a capital, or at a letter or digit after a character that is neither. */
    private static boolean isWordStart(String name, int index) {
        char c = name.charAt(index);
        if (Character.isUpperCase(c)) {
            return true;
        }
        return index > 0 && Character.isLetterOrDigit(c) && !Character.isLetterOrDigit(name.charAt(index - 1));
    }
}
