// Stand-in for the host's oracle.jdevimpl.java.util.CodeGenUtil: generates the source of a method that implements or overrides another.
package oracle.jdevimpl.java.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.lang.model.SourceVersion;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.internal.write.DraftMethod;
import oracle.javatools.parser.java.v2.internal.write.Imports;
import oracle.javatools.parser.java.v2.internal.write.Transaction;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;

public class CodeGenUtil implements JavaConstants {
    private static final Pattern QUALIFIED_NAME = Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)+");
    private static final Pattern GENERATED_NAME = Pattern.compile("arg\\d+");

    /**
     * A new method of the target class that implements or overrides the method, as source text:
     * the modifiers given (access, abstract, default, static, final), the method's type
     * parameters, return type, name, parameters (their names, or names made from their types) and
     * throws clause. Types are written by their simple names where the target's file sees them so
     * (java.lang, its package, its imports) or where an import of them can be added in the open
     * transaction (it is added), else qualified.
     * The body, when withBody: for an abstract or interface method a to-do comment and the return
     * of a default value (null, 0, false, nothing for void); else a call of the super method. A
     * method that cannot have a body (abstract, or in an interface without default, static or
     * private) ends with ";". The result is a new element, not in the file, unless addToClass:
     * then it is added to the end of the target's body through the file's open transaction.
     *
     * @param addOverride put @Override before the method
     * @param withBody write a body that does something; else the body is empty
     * @param options only null is passed; nothing is read from it
     */
    public static SourceMethod implementMethod(JavaMethod method, SourceClass target, int modifiers, boolean addOverride,
                                               boolean withBody, Object options, boolean addToClass) {
        FileSym file = (FileSym) target.getOwningSourceFile();
        StringBuilder text = new StringBuilder();
        if (addOverride) {
            text.append("@Override\n");
        }
        boolean inInterface = target.isInterface();
        boolean hasBody = (modifiers & ACC_ABSTRACT) == 0
                          && (!inInterface || (modifiers & (ACC_DEFAULT | ACC_STATIC | ACC_PRIVATE)) != 0);
        text.append(modifiers(modifiers));
        Collection<JavaTypeVariable> typeParameters = method.getTypeParameters();
        if (typeParameters != null && !typeParameters.isEmpty()) {
            List<String> parts = new ArrayList<>();
            for (JavaTypeVariable parameter : typeParameters) {
                parts.add(typeParameter(file, parameter));
            }
            text.append('<').append(String.join(", ", parts)).append("> ");
        }
        JavaType returnType = method.getReturnType();
        text.append(typeText(file, returnType)).append(' ').append(method.getName()).append('(');
        JavaType[] types = method.getParameterTypes();
        List<String> names = parameterNames(method, types);
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            if (i == types.length - 1 && method.isVarargs() && types[i].isArray()) {
                text.append(typeText(file, types[i].getComponentType())).append("...");
            } else {
                text.append(typeText(file, types[i]));
            }
            text.append(' ').append(names.get(i));
        }
        text.append(')');
        Collection<? extends JavaType> exceptions = method.getExceptions();
        if (exceptions != null && !exceptions.isEmpty()) {
            List<String> parts = new ArrayList<>();
            for (JavaType exception : exceptions) {
                parts.add(typeText(file, exception));
            }
            text.append(" throws ").append(String.join(", ", parts));
        }
        if (!hasBody) {
            text.append(';');
        } else {
            text.append(" {\n");
            if (withBody) {
                JavaClass owner = method.getOwningClass();
                boolean isVoid = isVoid(returnType);
                if (inInterface || (method.getModifiers() & ACC_ABSTRACT) != 0 || owner == null || owner.isInterface()) {
                    text.append("    // TODO implement\n");
                    if (!isVoid) {
                        text.append("    return ").append(defaultValue(returnType)).append(";\n");
                    }
                } else {
                    text.append("    ").append(isVoid ? "" : "return ").append("super.").append(method.getName())
                        .append('(').append(String.join(", ", names)).append(");\n");
                }
            }
            text.append('}');
        }
        Sym body = (Sym) target.getSourceBody();
        DraftMethod result = new DraftMethod(file, text.toString(), body);
        if (addToClass) {
            result.addSelf(body);
        }
        return result;
    }

    private static String modifiers(int modifiers) {
        StringBuilder text = new StringBuilder();
        int[] bits = { ACC_PUBLIC, ACC_PROTECTED, ACC_PRIVATE, ACC_ABSTRACT, ACC_DEFAULT, ACC_STATIC, ACC_FINAL };
        String[] words = { "public", "protected", "private", "abstract", "default", "static", "final" };
        for (int i = 0; i < bits.length; i++) {
            if ((modifiers & bits[i]) != 0) {
                text.append(words[i]).append(' ');
            }
        }
        return text.toString();
    }

    private static String typeParameter(FileSym file, JavaTypeVariable parameter) {
        StringBuilder text = new StringBuilder(parameter.getName());
        List<String> bounds = new ArrayList<>();
        Collection<JavaType> declared = parameter.getBounds();
        if (declared != null) {
            for (JavaType bound : declared) {
                if (!"java.lang.Object".equals(Imports.rawName(bound.getQualifiedName()))) {
                    bounds.add(typeText(file, bound));
                }
            }
        }
        if (!bounds.isEmpty()) {
            text.append(" extends ").append(String.join(" & ", bounds));
        }
        return text.toString();
    }

    /**
     * The type as written in the file: primitives and type variables by name, arrays by their
     * component, classes by simple or qualified name with their type arguments. Anything else (a
     * wildcard) is its qualified name with each qualified class name in it simplified where the
     * file sees it.
     */
    static String typeText(FileSym file, JavaType type) {
        if (type == null) {
            return "Object";
        }
        if (type.isArray()) {
            return typeText(file, type.getComponentType()) + "[]";
        }
        if (type.isPrimitive() || isVoid(type) || type instanceof JavaTypeVariable || type.getElementKind() == 10) {
            return type.getName();
        }
        String raw = type.getRawName();
        if (raw == null || raw.startsWith("?")) {
            return simplify(file, type.getQualifiedName());
        }
        StringBuilder text = new StringBuilder(className(file, type, Imports.rawName(raw)));
        if (type.hasActualTypeArguments()) {
            List<String> arguments = new ArrayList<>();
            for (JavaType argument : type.getActualTypeArguments()) {
                arguments.add(typeText(file, argument));
            }
            text.append('<').append(String.join(", ", arguments)).append('>');
        }
        return text.toString();
    }

    /** A class name, simple where the file sees it; a member class not seen is written after its owner. */
    private static String className(FileSym file, JavaType type, String qualifiedName) {
        if (usableBySimpleName(file, qualifiedName)) {
            return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
        }
        JavaClass owner = type.isMemberClass() ? type.getOwningClass() : null;
        if (owner != null && owner.getRawName() != null) {
            return className(file, owner, Imports.rawName(owner.getRawName())) + "."
                   + qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
        }
        return qualifiedName;
    }

    /**
     * Whether the class can be written by its simple name: the file sees it, or an import of it is
     * (or was already) added in the transaction open on the file.
     */
    private static boolean usableBySimpleName(FileSym file, String qualifiedName) {
        if (Imports.isVisible(file, qualifiedName)) {
            return true;
        }
        return Transaction.isOpen(file) && (Imports.addImport(file, qualifiedName) != null
                                            || Transaction.of(file).imports().containsKey(Imports.rawName(qualifiedName)));
    }

    private static String simplify(FileSym file, String text) {
        Matcher matcher = QUALIFIED_NAME.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String name = matcher.group();
            String simple = usableBySimpleName(file, name) ? name.substring(name.lastIndexOf('.') + 1) : name;
            matcher.appendReplacement(result, Matcher.quoteReplacement(simple));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static boolean isVoid(JavaType type) {
        return type == null || "void".equals(type.getName());
    }

    private static String defaultValue(JavaType type) {
        if (!type.isPrimitive()) {
            return "null";
        }
        return "boolean".equals(type.getName()) ? "false" : "0";
    }

    /**
     * The method's parameter names; where a name is missing or was made up by the compiler
     * (argN), one is made from the type: its simple name with a lower-case first letter, the first
     * letter for a primitive, "s" added for an array, numbered when taken.
     */
    private static List<String> parameterNames(JavaMethod method, JavaType[] types) {
        List<String> declared = new ArrayList<>();
        Collection<JavaVariable> parameters = method.getParameters();
        if (parameters != null) {
            for (Iterator<JavaVariable> i = parameters.iterator(); i.hasNext();) {
                declared.add(i.next().getName());
            }
        }
        List<String> names = new ArrayList<>();
        Set<String> taken = new HashSet<>();
        for (int i = 0; i < types.length; i++) {
            String name = i < declared.size() ? declared.get(i) : null;
            if (name == null || name.isEmpty() || GENERATED_NAME.matcher(name).matches()) {
                String base = nameFor(types[i]);
                name = base;
                for (int n = 1; taken.contains(name) || declared.contains(name); n++) {
                    name = base + n;
                }
            }
            taken.add(name);
            names.add(name);
        }
        return names;
    }

    private static String nameFor(JavaType type) {
        String suffix = "";
        while (type.isArray()) {
            type = type.getComponentType();
            suffix = "s";
        }
        String name;
        if (type.isPrimitive()) {
            name = type.getName().substring(0, 1);
        } else {
            String simple = Imports.rawName(type.getRawName() != null ? type.getRawName() : type.getName());
            simple = simple.substring(simple.lastIndexOf('.') + 1);
            name = simple.isEmpty() ? "value" : Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
        }
        name += suffix;
        return SourceVersion.isName(name) ? name : name + "1";
    }
}
