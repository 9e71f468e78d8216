// Stand-in for the host's oracle.ide.insight.InsightItem: only the members this plug-in calls.
package oracle.ide.insight;

public class InsightItem {
    public InsightItem() {
    }
    public static int compareInsensitive(String string, String string2) {
        throw new UnsupportedOperationException("not yet");
    }
    public int getGroup() {
        throw new UnsupportedOperationException("not yet");
    }
    public float getWeight() {
        throw new UnsupportedOperationException("not yet");
    }
    public void setFilterable(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setGroup(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setShowTooltipInsightOnCompletion(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setWeight(float f) {
        throw new UnsupportedOperationException("not yet");
    }
}
