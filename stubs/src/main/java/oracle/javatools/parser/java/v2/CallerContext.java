// Stand-in for the host's oracle.javatools.parser.java.v2.CallerContext: only the members this plug-in calls.
package oracle.javatools.parser.java.v2;

import java.util.ArrayList;
import java.util.List;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodReferenceExpression;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

public class CallerContext {
    public static CallerContext createContext(SourceElement sourceElement) {
        throw new UnsupportedOperationException("not yet");
    }
    public SourceElement getSourceScope() {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isCompatibleMethodReference(SourceMethodReferenceExpression sourceMethodReferenceExpression, JavaHasType javaHasType, List<JavaType> list, String string, JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public CallerContext.Output listMethods(JavaHasType javaHasType, String string, JavaType[] javaType, CallerContext.InputOptions inputOptions) {
        throw new UnsupportedOperationException("not yet");
    }
    public CallerContext.Output listNames(JavaHasType javaHasType, CallerContext.InputOptions inputOptions) {
        throw new UnsupportedOperationException("not yet");
    }
    public CallerContext.Output listNames(JavaPackage javaPackage, CallerContext.InputOptions inputOptions) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaHasType resolveAmbiguousName(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaType resolveTypeName(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaType resolveTypeName(JavaHasType javaHasType, String string) {
        throw new UnsupportedOperationException("not yet");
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
