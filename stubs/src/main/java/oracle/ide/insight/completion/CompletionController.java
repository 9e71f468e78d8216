// Stand-in for the host's oracle.ide.insight.completion.CompletionController: only the members this plug-in calls.
package oracle.ide.insight.completion;

public interface CompletionController {
}
