// Stand-in for the host's oracle.jdevimpl.java.util.JavaText: the display text of Java elements in the insight popup.
package oracle.jdevimpl.java.util;

import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;

/**
 * Text of elements for the popup: plain text, with local variables and parameter names in italic
 * when asked. Null entries in a flag array are flags that are off.
 * <ul>
 * <li>getName: the text inserted: a method's or field's name, a constructor's class name, a
 * class's simple name, a package's last name.</li>
 * <li>methodText: {@code get(int index)}, {@code add(E)}, {@code format(String, Object...)};
 * parameter types unqualified, names where known.</li>
 * </ul>
 * Flags: PREFIX_CLASS {@code Type.member}; SUPER {@code super.member}; THIS_CONSTRUCTOR and
 * SUPER_CONSTRUCTOR name a constructor {@code this} and {@code super}; DIAMOND adds {@code <>}
 * to a generic class or its constructor; PREFIX_PIPE writes {@code | Type} (another multi-catch
 * alternative); ARRAY_ELLIPSES adds {@code [...]} (an element of the array); DEFINING_CLASS adds
 * {@code  - Owner}; ITALIC_LOCALS sets local variables and parameter names in italic.
 */
public class JavaText {
    /** The display of a class: its name with the flags of getName. */
    public static AttributedString classText(JavaClass javaClass, JavaText.Flag... flags) {
        return new AttributedString(getName(javaClass, flags));
    }

    /**
     * The display of a variable, field, package, type variable or label under the given name:
     * the name, [...] for ARRAY_ELLIPSES, " - Owner" for DEFINING_CLASS; the name in italic for a
     * local variable or parameter with ITALIC_LOCALS.
     */
    public static AttributedString defaultText(JavaElement element, String name, JavaText.Flag... flags) {
        EnumSet<Flag> set = set(flags);
        Text text = new Text();
        int kind = element == null ? 0 : element.getElementKind();
        boolean local = kind == JavaConstants.ELEM_LOCAL_VARIABLE || kind == JavaConstants.ELEM_PARAMETER
            || kind == JavaConstants.ELEM_OTHER_VARIABLE;
        text.add(name == null ? "" : name, local && set.contains(Flag.ITALIC_LOCALS));
        if (set.contains(Flag.ARRAY_ELLIPSES)) {
            text.add("[...]", false);
        }
        appendDefiningClass(text, element, set);
        return text.toAttributedString();
    }

    /** The display of a dereference item's type: the content type, then the container type in italic, as "String (List)". */
    public static AttributedString dereferenceText(String containerName, String contentName) {
        Text text = new Text();
        text.add(contentName == null ? "" : contentName, false);
        if (containerName != null && !containerName.isEmpty()) {
            text.add(" (", false);
            text.add(containerName, true);
            text.add(")", false);
        }
        return text.toAttributedString();
    }

    /** The text to insert for the element, with the flags (see the class comment). */
    public static String getName(JavaElement element, JavaText.Flag... flags) {
        EnumSet<Flag> set = set(flags);
        if (element instanceof JavaMethod) {
            JavaMethod method = (JavaMethod) element;
            if (method.isConstructor()) {
                if (set.contains(Flag.THIS_CONSTRUCTOR)) {
                    return "this";
                }
                if (set.contains(Flag.SUPER_CONSTRUCTOR)) {
                    return "super";
                }
                JavaClass owner = method.getOwningClass();
                String name = owner == null ? "" : owner.getName();
                return set.contains(Flag.DIAMOND) && owner != null && owner.hasTypeParameters() ? name + "<>" : name;
            }
            return memberName(method, method.getName(), set);
        }
        if (element instanceof JavaType) {
            JavaType type = (JavaType) element;
            String name = type.getName();
            if (set.contains(Flag.DIAMOND) && type.hasTypeParameters()) {
                name += "<>";
            }
            if (set.contains(Flag.PREFIX_CLASS) && type.getOwningClass() != null && type instanceof JavaMember) {
                name = type.getOwningClass().getName() + "." + name;
            }
            return set.contains(Flag.PREFIX_PIPE) ? "| " + name : name;
        }
        if (element instanceof JavaPackage) {
            String name = ((JavaPackage) element).getName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        if (element instanceof JavaHasName) {
            String name = ((JavaHasName) element).getName();
            return element instanceof JavaMember ? memberName((JavaMember) element, name, set) : name;
        }
        return "";
    }

    /** As methodText(method, flags), followed by the suffix (as "override"). */
    public static AttributedString methodText(JavaMethod method, String suffix, JavaText.Flag... flags) {
        Text text = methodTextOf(method, set(flags));
        if (suffix != null && !suffix.isEmpty()) {
            text.add(" " + suffix, false);
        }
        appendDefiningClass(text, method, set(flags));
        return text.toAttributedString();
    }

    /** The display of a method: name (flags of getName), parameters, [...] with ARRAY_ELLIPSES, " - Owner" with DEFINING_CLASS. */
    public static AttributedString methodText(JavaMethod method, JavaText.Flag... flags) {
        Text text = methodTextOf(method, set(flags));
        appendDefiningClass(text, method, set(flags));
        return text.toAttributedString();
    }

    private static Text methodTextOf(JavaMethod method, EnumSet<Flag> flags) {
        Text text = new Text();
        text.add(getName(method, flags.toArray(new Flag[0])), false);
        text.add("(", false);
        List<JavaVariable> parameters = new ArrayList<>();
        for (JavaVariable parameter : method.getParameters()) {
            if (!parameter.isSynthetic() || method.isSynthetic()) {
                parameters.add(parameter);
            }
        }
        for (int i = 0; i < parameters.size(); i++) {
            JavaVariable parameter = parameters.get(i);
            if (i > 0) {
                text.add(", ", false);
            }
            JavaType type = parameter.getResolvedType();
            String typeName;
            if (type == null) {
                typeName = "?";
            } else if (i == parameters.size() - 1 && method.isVarargs() && type.isArray() && type.getComponentType() != null) {
                typeName = type.getComponentType().getUnqualifiedName() + "...";
            } else {
                typeName = type.getUnqualifiedName();
            }
            text.add(typeName, false);
            String name = parameter.getName();
            if (name != null && !name.isEmpty()) {
                text.add(" ", false);
                text.add(name, flags.contains(Flag.ITALIC_LOCALS));
            }
        }
        text.add(")", false);
        if (flags.contains(Flag.ARRAY_ELLIPSES)) {
            text.add("[...]", false);
        }
        return text;
    }

    private static String memberName(JavaMember member, String name, EnumSet<Flag> flags) {
        if (flags.contains(Flag.SUPER)) {
            return "super." + name;
        }
        if (flags.contains(Flag.PREFIX_CLASS) && member.getOwningClass() != null) {
            return member.getOwningClass().getName() + "." + name;
        }
        return name;
    }

    private static void appendDefiningClass(Text text, JavaElement element, EnumSet<Flag> flags) {
        if (flags.contains(Flag.DEFINING_CLASS) && element instanceof JavaMember && !(element instanceof JavaType)) {
            JavaClass owner = ((JavaMember) element).getOwningClass();
            if (owner != null) {
                text.add(" - " + owner.getName(), false);
            }
        }
    }

    private static EnumSet<Flag> set(Flag[] flags) {
        EnumSet<Flag> set = EnumSet.noneOf(Flag.class);
        if (flags != null) {
            Arrays.stream(flags).filter(flag -> flag != null).forEach(set::add);
        }
        return set;
    }

    /** Text made of runs, some in italic. */
    private static final class Text {
        private final StringBuilder text = new StringBuilder();
        private final List<int[]> italics = new ArrayList<>();

        void add(String run, boolean italic) {
            if (italic && !run.isEmpty()) {
                italics.add(new int[] { text.length(), text.length() + run.length() });
            }
            text.append(run);
        }

        AttributedString toAttributedString() {
            AttributedString result = new AttributedString(text.toString());
            for (int[] range : italics) {
                result.addAttribute(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE, range[0], range[1]);
            }
            return result;
        }
    }

    public static enum Flag {
        ARRAY_ELLIPSES, DEFINING_CLASS, DIAMOND, ITALIC_LOCALS, PREFIX_CLASS, PREFIX_PIPE, SUPER, SUPER_CONSTRUCTOR, THIS_CONSTRUCTOR
    }
}
