// Stand-in for the host's oracle.ide.insight.completion.CompletionSupport: the editor side of completion.
package oracle.ide.insight.completion;

public interface CompletionSupport {
}
