// Stand-in for the host's oracle.ide.insight.completion.CompletionContext: one completion request.
package oracle.ide.insight.completion;

/**
 * One completion request: the support of the editor it runs in (S) and the multi-provider, the provider that runs this and the other completion providers together.
 */
public class CompletionContext<S> {
    private final CompletionSupport support;
    private final CompletionProvider multiProvider;

    public CompletionContext(CompletionSupport support, CompletionContext.Invoked invoked, CompletionProvider multiProvider) {
        this.support = support;
        this.multiProvider = multiProvider;
    }

    public CompletionProvider getMultiProvider() {
        return multiProvider;
    }

    @SuppressWarnings("unchecked")
    public S getSupport() {
        return (S) support;
    }

    /** AUTO: started by typing a trigger character; EXPLICIT: asked for by the user. */
    public static enum Invoked {
        AUTO, EXPLICIT
    }
}
