// Stand-in for the host's running insight session, as returned by InsightViewCustomizer.getInsightContext().
package oracle.ide.insight;

public interface InsightContext {
    void updateInsight();
}
