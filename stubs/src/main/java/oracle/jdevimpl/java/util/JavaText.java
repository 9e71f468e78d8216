// Stand-in for the host's oracle.jdevimpl.java.util.JavaText: only the members this plug-in calls.
package oracle.jdevimpl.java.util;

import java.text.AttributedString;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;

public class JavaText {
    public static AttributedString classText(JavaClass javaClass, JavaText.Flag... flag) {
        throw new UnsupportedOperationException("not yet");
    }
    public static AttributedString defaultText(JavaElement javaElement, String string, JavaText.Flag... flag) {
        throw new UnsupportedOperationException("not yet");
    }
    public static AttributedString dereferenceText(String string, String string2) {
        throw new UnsupportedOperationException("not yet");
    }
    public static String getName(JavaElement javaElement, JavaText.Flag... flag) {
        throw new UnsupportedOperationException("not yet");
    }
    public static AttributedString methodText(JavaMethod javaMethod, String string, JavaText.Flag... flag) {
        throw new UnsupportedOperationException("not yet");
    }
    public static AttributedString methodText(JavaMethod javaMethod, JavaText.Flag... flag) {
        throw new UnsupportedOperationException("not yet");
    }
    public static enum Flag {
        ARRAY_ELLIPSES, DEFINING_CLASS, DIAMOND, ITALIC_LOCALS, PREFIX_CLASS, PREFIX_PIPE, SUPER, SUPER_CONSTRUCTOR, THIS_CONSTRUCTOR
    }
}
