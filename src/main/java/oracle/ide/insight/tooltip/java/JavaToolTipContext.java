/*
 * Adapts a generic ToolTipContext to the Java parser. Every accessor reaches through the context's
 * ToolTipSupport, mostly through its InsightAdapter, to get the caret offset, text component,
 * buffer, IDE context and language support. Offsets are read live on each call, but the
 * ExpressionFinder is created once on demand and then cached, so one instance serves a single
 * request. getCallerContext builds a parser CallerContext scoped to the element just before the
 * caret.
 */
package oracle.ide.insight.tooltip.java;

import java.util.EnumSet;

import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.config.Preferences;
import oracle.ide.insight.InsightAdapter;
import oracle.ide.insight.tooltip.ToolTipContext;
import oracle.ide.insight.tooltip.ToolTipSupport;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdevimpl.java.Context2ParserHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.ExpressionFinder;

/**
 * All of the information relevant to showing and completing insight items
 * that has been translated from generic insight-specific types to types
 * more specific to java and generally more useful.
 */
public class JavaToolTipContext extends Context2ParserHelper {
    private final ToolTipContext insightContext;
    /**
     * Created on the first getFinder call and reused afterwards; it is bound to the text buffer
     * that was current at that time.
     */
    private ExpressionFinder finder = null;

    public JavaToolTipContext(ToolTipContext context) {
        insightContext = context;
    }

    private InsightAdapter getAdapter() {
        return ((ToolTipSupport)insightContext.getSupport()).getAdapter();
    }

    public int getOffset() {
        return getAdapter().getOffset();
    }

    public JavaInsightOptions getJavaInsightOptions() {
        return JavaInsightOptions.getInstance(Preferences.getPreferences());
    }

    public JTextComponent getTextComponent() {
        return getAdapter().getTextComponent();
    }


    public CallerContext getCallerContext() {
        // A SourceFile stored under the 'test-source-file' context property takes precedence over
        // the file returned by getSourceFile.
        SourceFile testFile = (SourceFile)getContext().getProperty("test-source-file");
        SourceFile sourceFile = (testFile != null) ? testFile : getSourceFile();
        int insightOffset = getOffset();
        // The BEFORE mask asks for the element preceding the offset; if the lookup yields null,
        // the whole file becomes the caller scope.
        SourceElement sourceScope = sourceFile.getElementAt(insightOffset, EnumSet.of(SourceFile.ElementAtMask.BEFORE));

        return ((sourceScope == null)
                ? CallerContext.createContext(sourceFile)
                : CallerContext.createContext(sourceScope));
    }

    public void showFeedback(String message) {
        getAdapter().showFeedback(message);
    }

    public Context getContext() {
        return ((ToolTipSupport)insightContext.getSupport()).getContext();
    }

    public ExpressionFinder getFinder() {
        if(finder == null) {
          LanguageSupport support =
            ((ToolTipSupport)insightContext.getSupport()).getLanguageSupport();
              finder = new ExpressionFinder(getTextBuffer(),support);
        }
        return finder;
    }

    public TextBuffer getTextBuffer() {
        // The cast requires the adapter's text component to be a BasicEditorPane; any other
        // component type raises ClassCastException.
        return ((BasicEditorPane) getAdapter().getTextComponent()).getTextBuffer();
    }

}
