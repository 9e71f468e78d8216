// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaType: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;
import java.util.List;
import oracle.javatools.parser.java.v2.JavaProvider;

public interface JavaType extends JavaHasType, JavaHasName {
    Collection<JavaType> getActualTypeArguments();
    JavaType getBaseComponentType();
    Collection getClasses();
    JavaType getComponentType();
    Collection<JavaMethod> getDeclaredConstructors();
    Collection<JavaField> getDeclaredFields();
    Collection<JavaMethod> getDeclaredMethods();
    String getDescriptor();
    Collection<JavaField> getFields();
    List<JavaType> getInterfaces();
    JavaMethod getMethod(String name, JavaType[] parameterTypes);
    Collection<JavaMethod> getMethods();
    Collection<JavaMethod> getMethods(String name);
    JavaClass getOwningClass();
    JavaProvider getProvider();
    String getQualifiedName();
    String getRawName();
    String getSimplifiedName();
    JavaType getSuperclass();
    JavaClass getTypeErasure();
    Collection getTypeParameters();
    String getUnqualifiedName();
    boolean hasActualTypeArguments();
    boolean hasTypeParameters();
    boolean isAbstract();
    boolean isAnnotation();
    boolean isArray();
    boolean isAssignableFrom(JavaType javaType);
    boolean isEnum();
    boolean isInterface();
    boolean isMemberClass();
    boolean isPrimitive();
    boolean isPublic();
    boolean isStatic();
    boolean isSubtypeOf(JavaType javaType);
}
