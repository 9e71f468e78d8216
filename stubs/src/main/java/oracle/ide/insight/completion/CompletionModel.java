// Stand-in for the host's oracle.ide.insight.completion.CompletionModel: only the members this plug-in calls.
package oracle.ide.insight.completion;

import java.util.List;
import oracle.ide.insight.InsightModel;

public interface CompletionModel<M> extends InsightModel {
    InsightModel.Result complete(M item);
    M getDefaultItem();
    List<M> getItems();
    List<M> getMatchingItems();
    String getMatchingText();
    void partialComplete();
    void updateData();
}
