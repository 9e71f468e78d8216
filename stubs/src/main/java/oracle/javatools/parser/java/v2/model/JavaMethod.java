// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaMethod: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaMethod extends JavaMember, JavaHasType, JavaHasName {
    Object getDefaultValue();
    Collection<? extends JavaType> getExceptions();
    int getModifiers();
    Collection<JavaMethod> getOverriddenMethods();
    JavaType[] getParameterTypes();
    Collection<JavaVariable> getParameters();
    JavaType getReturnType();
    String getSignature();
    SourceMethod getSourceElement();
    JavaType getTypeParameter(String name);
    Collection<JavaTypeVariable> getTypeParameters();
    boolean isConstructor();
    boolean isPrivate();
    boolean isProtected();
    boolean isPublic();
    boolean isSynthetic();
    boolean isVarargs();
}
