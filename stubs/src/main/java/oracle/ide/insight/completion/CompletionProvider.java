// Stand-in for the host's oracle.ide.insight.completion.CompletionProvider: only the members this plug-in calls.
package oracle.ide.insight.completion;

import java.util.Collection;
import javax.swing.JComponent;
import oracle.ide.insight.completion.ui.InsightViewCustomizer;

public interface CompletionProvider<M> {
    JComponent createOptions(InsightViewCustomizer insightViewCustomizer);
    void customizeView(InsightViewCustomizer insightViewCustomizer);
    String getDisplayName();
    M getModel(CompletionContext completionContext);
    Collection<Character> getTriggerCharacters();
    boolean isExactMatch(M model);
    M updateModel(CompletionContext completionContext, M model);
}
