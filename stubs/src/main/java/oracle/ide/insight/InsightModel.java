// Stand-in for the host's oracle.ide.insight.InsightModel: only the members this plug-in calls.
package oracle.ide.insight;

public interface InsightModel {
    public static enum Result {
        DONE, RETRIGGER
    }
}
