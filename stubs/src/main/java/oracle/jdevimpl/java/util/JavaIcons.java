// Stand-in for the host's oracle.jdevimpl.java.util.JavaIcons: the icon of a Java element, a blank placeholder named after its kind.
package oracle.jdevimpl.java.util;

import javax.swing.Icon;
import oracle.bali.ewt.graphics.JoiningIcon;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.ui.EmptyIcon;

public class JavaIcons {
    /**
     * The element's icon (see {@link OracleIcons}: blank, named after the element's kind). With
     * access icons, the access overlay follows it: public, protected, private or package, or an
     * empty one of the same size where the model does not tell the access.
     *
     * @return null for a null element
     */
    public static Icon getIcon(JavaElement element, boolean showAccessIcons) {
        if (element == null) {
            return null;
        }
        Icon icon = OracleIcons.getIcon(iconName(element));
        if (!showAccessIcons) {
            return icon;
        }
        String overlay = accessOverlayName(element);
        Icon access = overlay != null
            ? OracleIcons.getIcon(overlay)
            : new EmptyIcon(OracleIcons.getIcon("overlay/public.png"));
        return new JoiningIcon(icon, access);
    }

    /** Element kinds are those of JavaElement.getElementKind(). */
    private static String iconName(JavaElement element) {
        switch (element.getElementKind()) {
            case 3:
                if (element instanceof JavaType) {
                    JavaType type = (JavaType) element;
                    if (type.isAnnotation()) {
                        return "annotation.png";
                    }
                    if (type.isInterface()) {
                        return "interface.png";
                    }
                    if (type.isEnum()) {
                        return "enum.png";
                    }
                }
                return "class.png";
            case 4:
                return "annotation-element.png";
            case 5:
                return element instanceof JavaField && ((JavaField) element).isEnumConstant()
                    ? "enum-constant.png" : "field.png";
            case 7:
            case 15:
            case 17:
                return "variable.png";
            case 8:
                return element instanceof JavaMethod && ((JavaMethod) element).isConstructor()
                    ? "constructor.png" : "method.png";
            case 9:
                return "package.png";
            case 10:
                return "type-variable.png";
            case 16:
                return "label.png";
            default:
                return "element.png";
        }
    }

    /** The access overlay's name, or null when the model does not tell the element's access. */
    private static String accessOverlayName(JavaElement element) {
        if (element instanceof JavaMethod) {
            JavaMethod method = (JavaMethod) element;
            return method.isPublic() ? "overlay/public.png"
                : method.isProtected() ? "overlay/protected.png"
                : method.isPrivate() ? "overlay/private.png"
                : "overlay/package.gif";
        }
        if ((element instanceof JavaField && ((JavaField) element).isPublic())
            || (element instanceof JavaType && ((JavaType) element).isPublic())) {
            return "overlay/public.png";
        }
        return null;
    }
}
