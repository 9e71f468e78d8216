// Stand-in for the host's oracle.ide.insight.completion.CompletionUtils: only the members this plug-in calls.
package oracle.ide.insight.completion;

import java.util.List;
import javax.swing.text.JTextComponent;

public class CompletionUtils {
    public static void insertParameterList(CompletionContext completionContext, JTextComponent jTextComponent, List<String> list, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
}
