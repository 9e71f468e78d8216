// Stand-in for the host's oracle.ide.insight.InsightItem: an entry of an insight list, with its group and weight.
package oracle.ide.insight;

/**
 * An entry of a completion list. Lists are ordered by group (lower first), then by weight (lower
 * first), then by name; the filters match the typed text against getName().
 */
public abstract class InsightItem {
    /** The group of a new item. */
    private static final int DEFAULT_GROUP = 100;

    private int group = DEFAULT_GROUP;
    private float weight = 0f;
    private boolean filterable = true;

    public InsightItem() {
    }

    /** The text the filters match and completion inserts. */
    public abstract String getName();

    /** Compares ignoring case; names equal but for case are then ordered by case. */
    public static int compareInsensitive(String first, String second) {
        int result = first.compareToIgnoreCase(second);
        return result != 0 ? result : first.compareTo(second);
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /** A non-filterable item stays in the list whatever is typed. */
    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    /** Whether the host shows the parameter tooltip after completing this item: this host shows none then. */
    public void setShowTooltipInsightOnCompletion(boolean show) {
    }
}
