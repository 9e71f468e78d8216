// Stand-in for the host's oracle.javatools.parser.java.v2.common.CommonUtilities: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.lang.model.SourceVersion;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.internal.model.ModelUtilities;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;

public class CommonUtilities {
    /**
     * The method with its own type parameters replaced by the given type arguments, in order, as
     * in {@code Collections.<String>emptyList()}; the method itself when the count does not match
     * or it is not a method of this model.
     */
    public static JavaMethod createParameterizedMethod(JavaProvider provider, JavaMethod method, JavaType[] typeArguments) {
        return ModelUtilities.parameterizedMethod(method, typeArguments);
    }

    /**
     * The class with the given type arguments, as List&lt;String&gt; from List and String; the
     * type itself when the count does not match its type parameters or an argument is primitive.
     */
    public static JavaType createParameterizedType(Object unused, JavaType type, JavaType[] typeArguments) {
        return ModelUtilities.parameterizedType(type, typeArguments);
    }

    /** The same class, whatever type arguments either is seen with; true for two nulls. */
    public static boolean equals(JavaClass first, JavaClass second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.equals(second)) {
            return true;
        }
        JavaClass firstErasure = first.getTypeErasure();
        JavaClass secondErasure = second.getTypeErasure();
        return firstErasure != null && firstErasure.equals(secondErasure);
    }
    /** The offsets of the commas that separate the arguments of the call, in text order. */
    public static List<Integer> getArgumentCommaLocations(SourceInvokeExpression invokeExpression) {
        List<Integer> commas = new ArrayList<>();
        SourceListExpression arguments = invokeExpression.getArgumentList();
        if (arguments == null) {
            return commas;
        }
        String text = arguments.getText();
        int depth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\'') {
                for (i++; i < text.length() && text.charAt(i) != c; i++) {
                    if (text.charAt(i) == '\\') {
                        i++;
                    }
                }
            } else if (c == '(' || c == '[' || c == '{' || c == '<' && depth > 0) {
                depth++;
            } else if (c == ')' || c == ']' || c == '}' || c == '>' && depth > 1) {
                depth--;
            } else if (c == ',' && depth == 1) {
                commas.add(arguments.getStartOffset() + i);
            }
        }
        return commas;
    }

    /** The member (method, field declaration, initializer, class) the element is in; null outside every member. */
    public static SourceMember getEnclosingMember(SourceElement element) {
        for (SourceElement e = element; e != null; e = e.getParent()) {
            if (e instanceof SourceMember) {
                return (SourceMember) e;
            }
        }
        return null;
    }

    /** The class an unqualified method call is made in. */
    public static JavaType getEnclosingType(SourceMethodCallExpression methodCall) {
        for (SourceElement e = methodCall.getParent(); e != null; e = e.getParent()) {
            if (e instanceof SourceClass) {
                return (SourceClass) e;
            }
        }
        return null;
    }

    /**
     * The single abstract method of a functional interface (JLS 9.8), seen as a member of the
     * type, so that for Function&lt;String, Integer&gt; apply takes a String; null when the type is
     * not a functional interface. Abstract methods that are public methods of Object do not count.
     */
    public static JavaMethod getFunctionalInterfaceMethod(JavaType type) {
        if (type == null || !type.isInterface() || type.isAnnotation()) {
            return null;
        }
        JavaProvider provider = type.getProvider();
        JavaClass object = provider == null ? null : provider.getClass("java.lang.Object");
        JavaMethod found = null;
        for (JavaMethod method : type.getMethods()) {
            if ((method.getModifiers() & JavaConstants.ACC_ABSTRACT) == 0 || method.isStatic()) {
                continue;
            }
            if (object != null) {
                JavaMethod objectMethod = object.getMethod(method.getName(), method.getParameterTypes());
                if (objectMethod != null && objectMethod.isPublic()) {
                    continue;
                }
            }
            if (found == null) {
                found = method;
            } else if (!found.getSignature().equals(method.getSignature())) {
                return null;
            }
        }
        return found;
    }

    /** The type as the annotation tooltip writes an element's type: String, Class&lt;? extends Payload&gt;[]; "" for null. */
    public static String getInstantiatedTypeToString(JavaType type) {
        return type == null ? "" : type.getUnqualifiedName();
    }

    /** The types of the parameters written in source (synthetic ones left out unless the method is synthetic). */
    public static JavaType[] getParameterTypes(JavaMethod method) {
        List<JavaType> types = new ArrayList<>();
        for (JavaVariable parameter : method.getParameters()) {
            if (!parameter.isSynthetic() || method.isSynthetic()) {
                types.add(parameter.getResolvedType());
            }
        }
        return types.toArray(new JavaType[0]);
    }
    /**
     * The types the expression is expected to have where it stands: the declared type of the
     * variable it initializes, the left side of the assignment it is the value of, the parameter
     * of each candidate method at its argument position, the return type of the method it is
     * returned from, the selector of the switch it labels; empty when nothing is expected.
     */
    public static Collection<JavaType> getTargetType(SourceExpression expression, Object unused) {
        return TargetTypes.of(expression);
    }

    public static boolean isFunctionalInterface(JavaType type) {
        return getFunctionalInterfaceMethod(type) != null;
    }

    /** A dotted sequence of Java identifiers that are not keywords, as java.util.List. */
    public static boolean isValidQualifiedName(String name) {
        return name != null && SourceVersion.isName(name);
    }

    /** Stops with an IllegalStateException: the caller found an internal inconsistency. */
    public static void panic(String message) {
        throw new IllegalStateException(message);
    }
}
