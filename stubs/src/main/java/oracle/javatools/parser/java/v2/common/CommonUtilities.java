// Stand-in for the host's oracle.javatools.parser.java.v2.common.CommonUtilities: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import java.util.Collection;
import java.util.List;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;

public class CommonUtilities {
    public static JavaMethod createParameterizedMethod(JavaProvider javaProvider, JavaMethod javaMethod, JavaType[] javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public static JavaType createParameterizedType(Object object, JavaType javaType, JavaType[] javaType2) {
        throw new UnsupportedOperationException("not yet");
    }
    public static boolean equals(JavaClass javaClass, JavaClass javaClass2) {
        throw new UnsupportedOperationException("not yet");
    }
    public static List<Integer> getArgumentCommaLocations(SourceInvokeExpression sourceInvokeExpression) {
        throw new UnsupportedOperationException("not yet");
    }
    public static SourceMember getEnclosingMember(SourceElement sourceElement) {
        throw new UnsupportedOperationException("not yet");
    }
    public static JavaType getEnclosingType(SourceMethodCallExpression sourceMethodCallExpression) {
        throw new UnsupportedOperationException("not yet");
    }
    public static JavaMethod getFunctionalInterfaceMethod(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public static String getInstantiatedTypeToString(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public static JavaType[] getParameterTypes(JavaMethod javaMethod) {
        throw new UnsupportedOperationException("not yet");
    }
    public static Collection<JavaType> getTargetType(SourceExpression sourceExpression, Object object) {
        throw new UnsupportedOperationException("not yet");
    }
    public static boolean isFunctionalInterface(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public static boolean isValidQualifiedName(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public static void panic(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
