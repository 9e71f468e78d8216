// Stand-in for the host's oracle.ide.insight.completion.CompletionContext: only the members this plug-in calls.
package oracle.ide.insight.completion;

public class CompletionContext<S> {
    public CompletionContext(CompletionSupport completionSupport, CompletionContext.Invoked invoked, CompletionProvider multiProvider) {
        throw new UnsupportedOperationException("not yet");
    }
    public CompletionProvider getMultiProvider() {
        throw new UnsupportedOperationException("not yet");
    }
    public S getSupport() {
        throw new UnsupportedOperationException("not yet");
    }
    public static enum Invoked {
        AUTO
    }
}
