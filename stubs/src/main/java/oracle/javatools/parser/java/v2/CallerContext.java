// Stand-in for the host's oracle.javatools.parser.java.v2.CallerContext: only the members this plug-in calls.
package oracle.javatools.parser.java.v2;

import java.util.ArrayList;
import java.util.List;
import oracle.javatools.parser.java.v2.internal.resolve.Evaluator;
import oracle.javatools.parser.java.v2.internal.resolve.Resolver;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodReferenceExpression;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

/**
 * What is visible and accessible at a place in the source: the names to complete there, the
 * methods to call, the types a name means. Made for a source element, usually the one before the
 * caret; the work is done by the model's resolver.
 */
public class CallerContext {
    private final Resolver resolver;

    private CallerContext(Resolver resolver) {
        this.resolver = resolver;
    }

    /** The context at the element; a file gives the context of its top level. */
    public static CallerContext createContext(SourceElement scope) {
        return new CallerContext(new Resolver((Sym) scope));
    }

    public SourceElement getSourceScope() {
        return resolver.getScopeSym();
    }

    /**
     * Whether the method name of the left-hand side's type (or "new" for a constructor) fits the
     * functional interface target, as a method reference "lhs::name".
     */
    public boolean isCompatibleMethodReference(SourceMethodReferenceExpression reference, JavaHasType lhs,
                                              List<JavaType> typeArguments, String name, JavaType target) {
        return Evaluator.isCompatibleMethodReference(resolver, lhs, name, target);
    }

    /** The methods of the name (all when null, constructors for "&lt;init&gt;") of the receiver, or visible here when it is null. */
    public CallerContext.Output listMethods(JavaHasType receiver, String name, JavaType[] typeArguments,
                                            CallerContext.InputOptions options) {
        return output(resolver.listMethods(receiver, name, options));
    }

    /** What the options ask for: visible here when primary is null, else the members of primary. */
    public CallerContext.Output listNames(JavaHasType primary, CallerContext.InputOptions options) {
        return output(resolver.listNames(primary, options));
    }

    /** The subpackages and types of a package that the options ask for. */
    public CallerContext.Output listNames(JavaPackage pkg, CallerContext.InputOptions options) {
        return output(resolver.listNames(pkg, options));
    }

    /** What a possibly qualified name means here: a variable or field, else a type; null for none (or a package). */
    public JavaHasType resolveAmbiguousName(String name) {
        return Evaluator.resolveAmbiguousName(resolver, name);
    }

    /** The type a type name means here, type arguments included; null when it does not resolve. */
    public JavaType resolveTypeName(String name) {
        return Evaluator.resolveTypeName(resolver, null, name);
    }

    /** The member type of that name of the qualifier's type. */
    public JavaType resolveTypeName(JavaHasType qualifier, String name) {
        return Evaluator.resolveTypeName(resolver, qualifier, name);
    }

    private static CallerContext.Output output(List<JavaElement> elements) {
        CallerContext.Output output = new CallerContext.Output();
        output.all.addAll(elements);
        return output;
    }

    /** Bits of InputOptions.input (what to list) and InputOptions.squash (what to leave out). */
    public static interface Constants {
        int INPUT_VARIABLES = 0x001;
        int INPUT_PACKAGES = 0x002;
        int INPUT_TYPES = 0x004;
        int INPUT_METHODS = 0x008;
        int INPUT_LABELS = 0x010;
        int INPUT_ANNOTATION_ELEMENTS = 0x020;
        int INPUT_MEMBER_TYPES = 0x040;
        int INPUT_ALL_TYPES = 0x080;
        int INPUT_METHOD_REFERENCES = 0x100;

        int SQUASH_IMPORTED_CLASSES = 0x01;
        int SQUASH_TOP_LEVEL_PACKAGES = 0x02;
        int SQUASH_OBJECT_METHODS = 0x08;
        int SQUASH_DEPRECATED = 0x10;
        int SQUASH_HIDDEN = 0x20;
        int SQUASH_NOT_EXTENDABLE = 0x40;
        int SQUASH_NOT_INSTANTIABLE = 0x80;
    }
    public static class InputOptions {
        public JavaFilter filter;
        public int input;
        public int squash;
    }
    public static class Output {
        public ArrayList all = new ArrayList();
    }
}
