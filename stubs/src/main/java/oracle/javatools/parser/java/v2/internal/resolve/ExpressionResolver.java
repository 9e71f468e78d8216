// Part of the stand-in for the host's Java parser: expressions made from text, resolved in a caller's scope.
package oracle.javatools.parser.java.v2.internal.resolve;

import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.ParenthesizedTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/** Makes the expression that SourceFactory.createExpression gives: parsed from text, resolved once given a context. */
public final class ExpressionResolver {
    private static final JavaCompiler COMPILER = ToolProvider.getSystemJavaCompiler();

    private ExpressionResolver() {
    }

    /** The expression the text holds, not yet part of the file; null when the text is no expression. */
    public static SourceExpression createExpression(FileSym file, String text) {
        ExpressionTree tree = parse(text);
        return tree == null ? null : new DetachedExpression(file, text, tree);
    }

    /** javac's tree of the text as an expression, or null when it does not parse as one. */
    static ExpressionTree parse(String text) {
        String source = "class Expression { Object value = (" + text + "\n); }";
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Expression.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try {
            JavacTask task = (JavacTask) COMPILER.getTask(null, null, diagnostics, List.of("-proc:none"), null, List.of(file));
            CompilationUnitTree unit = task.parse().iterator().next();
            if (!diagnostics.getDiagnostics().isEmpty()) {
                return null;
            }
            ClassTree cls = (ClassTree) unit.getTypeDecls().get(0);
            ExpressionTree init = ((VariableTree) cls.getMembers().get(0)).getInitializer();
            return init instanceof ParenthesizedTree ? ((ParenthesizedTree) init).getExpression() : init;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
