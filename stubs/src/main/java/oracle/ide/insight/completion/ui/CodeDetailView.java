// Stand-in for the host's oracle.ide.insight.completion.ui.CodeDetailView: only the members this plug-in calls.
package oracle.ide.insight.completion.ui;

public class CodeDetailView {
    public CodeDetailView() {
    }
}
