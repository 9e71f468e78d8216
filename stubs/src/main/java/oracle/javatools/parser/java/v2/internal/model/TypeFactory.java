// Part of the stand-in for the host's Java parser: the Java type model of one compilation, over javax.lang.model.
package oracle.javatools.parser.java.v2.internal.model;

import com.sun.source.util.TreePath;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.ModuleElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.Types;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.resolve.ClassIndex;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;

/**
 * Turns javac's elements and types into the model's Java* objects. An element declared in the
 * compiled file is answered by its source element (a ClassSym for a class, a MethodSym for a
 * method, ...), so that the Java view and the source view of a declaration are one object. Classes,
 * type variables and packages from elsewhere get one wrapper each; members are wrapped as seen
 * from a (possibly parameterized) type.
 */
public final class TypeFactory {
    private final Compilation compilation;
    private final Map<TypeElement, ClassImpl> classes = new HashMap<>();
    private final Map<TypeParameterElement, TypeVariableImpl> typeVariables = new HashMap<>();
    private final Map<String, PackageImpl> packages = new HashMap<>();
    private final Map<TypeElement, List<Element>> members = new HashMap<>();
    private Set<String> packageNames;
    private JavaProvider provider;

    public TypeFactory(Compilation compilation) {
        this.compilation = compilation;
    }

    /** The model object for a javac element: class, method, field, variable, type variable, package; null for null. */
    public JavaElement element(Element element) {
        if (element == null) {
            return null;
        }
        Object declaration = compilation.getDeclaration(element);
        if (declaration instanceof JavaElement) {
            return (JavaElement) declaration;
        }
        switch (element.getKind()) {
        case CLASS:
        case INTERFACE:
        case ENUM:
        case ANNOTATION_TYPE:
        case RECORD:
            return classes.computeIfAbsent((TypeElement) element, e -> new ClassImpl(compilation, e));
        case METHOD:
        case CONSTRUCTOR:
            return method((ExecutableElement) element, null);
        case FIELD:
        case ENUM_CONSTANT:
            return field((VariableElement) element, null);
        case PARAMETER:
        case LOCAL_VARIABLE:
        case EXCEPTION_PARAMETER:
        case RESOURCE_VARIABLE:
        case BINDING_VARIABLE:
            return new VariableImpl(compilation, (VariableElement) element, null);
        case TYPE_PARAMETER:
            return typeVariables.computeIfAbsent((TypeParameterElement) element,
                                                 e -> new TypeVariableImpl(compilation, (TypeVariable) e.asType()));
        case PACKAGE:
            return packageNamed(((PackageElement) element).getQualifiedName().toString());
        default:
            return null;
        }
    }

    /**
     * The model type for a javac type: class (parameterized or not), array, primitive, void, null,
     * type variable. A wildcard gives its upper bound (Object when it has none), a captured type
     * variable its upper bound, an intersection its first type, a union its erasure; an erroneous
     * type gives null.
     */
    public JavaType type(TypeMirror type) {
        if (type == null) {
            return null;
        }
        Types types = compilation.getTypes();
        switch (type.getKind()) {
        case BOOLEAN:
        case BYTE:
        case SHORT:
        case CHAR:
        case INT:
        case LONG:
        case FLOAT:
        case DOUBLE:
        case VOID:
        case NULL:
            return PrimitiveType.forKind(type.getKind());
        case ARRAY:
            return new ArrayTypeImpl(compilation, (ArrayType) type);
        case DECLARED:
            DeclaredType declared = (DeclaredType) type;
            if (isPlain(types, declared)) {
                JavaElement element = element(declared.asElement());
                return element instanceof JavaType ? (JavaType) element : null;
            }
            return new ParameterizedClassImpl(compilation, declared);
        case TYPEVAR:
            TypeVariable variable = (TypeVariable) type;
            if (isCaptured(variable)) {
                return type(variable.getUpperBound());
            }
            Object declaration = compilation.getDeclaration(variable.asElement());
            if (declaration instanceof JavaType) {
                return (JavaType) declaration;
            }
            // a type parameter declared in the file whose source element is not a type: its type is the wrapper
            return typeVariables.computeIfAbsent((TypeParameterElement) variable.asElement(),
                                                 e -> new TypeVariableImpl(compilation, (TypeVariable) e.asType()));
        case WILDCARD:
            TypeMirror bound = ((WildcardType) type).getExtendsBound();
            return bound != null ? type(bound) : provider().getClass("java.lang.Object");
        case INTERSECTION:
            return type(((IntersectionType) type).getBounds().get(0));
        case UNION:
            return type(types.erasure(type));
        default:
            return null;
        }
    }

    /** Looks classes and packages up by name in this compilation's class path. */
    public JavaProvider provider() {
        if (provider == null) {
            provider = new ProviderImpl(compilation);
        }
        return provider;
    }

    /**
     * A method or constructor seen as a member of site (null: of its declaring class). It is the
     * source element when seen from its own unparameterized declaring class in the parsed file.
     */
    public JavaMethod method(ExecutableElement method, DeclaredType site) {
        DeclaredType view = view(method, site);
        if (compilation.getTypes().isSameType(view, method.getEnclosingElement().asType())) {
            Object declaration = compilation.getDeclaration(method);
            if (declaration instanceof JavaMethod) {
                return (JavaMethod) declaration;
            }
        }
        return new MethodImpl(compilation, method, view, null, null);
    }

    /** A field or enum constant seen as a member of site (null: of its declaring class). */
    public JavaField field(VariableElement field, DeclaredType site) {
        DeclaredType view = view(field, site);
        if (compilation.getTypes().isSameType(view, field.getEnclosingElement().asType())) {
            Object declaration = compilation.getDeclaration(field);
            if (declaration instanceof JavaField) {
                return (JavaField) declaration;
            }
        }
        return new FieldImpl(compilation, field, view);
    }

    /** A parameter whose type, in the method's view, is the given one. */
    public JavaVariable parameter(VariableElement parameter, TypeMirror type) {
        Object declaration = compilation.getDeclaration(parameter);
        if (declaration instanceof JavaVariable && compilation.getTypes().isSameType(type, parameter.asType())) {
            return (JavaVariable) declaration;
        }
        return new VariableImpl(compilation, parameter, type);
    }

    /** An annotation given by javac, with the annotated element's model object as owner (may be null). */
    public JavaAnnotation annotation(AnnotationMirror annotation, JavaElement owner) {
        return annotation == null ? null : new AnnotationImpl(compilation, annotation, owner);
    }

    /**
     * The model value of an annotation element value: String or boxed primitive as is, an enum
     * constant as its field, a class literal as its JavaType, an array as Object[], a nested
     * annotation as JavaAnnotation; null for null and for a value javac could not attribute.
     */
    public Object annotationValue(AnnotationValue value) {
        if (value == null || isErroneous(value)) {
            return null;
        }
        Object v = value.getValue();
        if (v instanceof VariableElement) {
            return element((VariableElement) v);
        }
        if (v instanceof TypeMirror) {
            return type((TypeMirror) v);
        }
        if (v instanceof AnnotationMirror) {
            return annotation((AnnotationMirror) v, null);
        }
        if (v instanceof List) {
            List<?> values = (List<?>) v;
            Object[] result = new Object[values.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = values.get(i) instanceof AnnotationValue ? annotationValue((AnnotationValue) values.get(i)) : null;
            }
            return result;
        }
        return v;
    }

    /** javac's value for an expression it could not attribute, such as a name being typed (it reads as "<error>"). */
    private static boolean isErroneous(AnnotationValue value) {
        for (Class<?> type = value.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getName().equals("com.sun.tools.javac.code.Attribute$Error")) {
                return true;
            }
        }
        return false;
    }

    /** The package of that name, when the class path has it or a package inside it; null otherwise. */
    public JavaPackage getPackage(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (compilation.getElements().getPackageElement(name) != null) {
            return packageNamed(name);
        }
        String prefix = name + ".";
        for (String packageName : packageNames()) {
            if (packageName.startsWith(prefix)) {
                return packageNamed(name);
            }
        }
        return null;
    }

    /** The file of the parsed text, or null when it has no URL. */
    public JavaFile sourceFile() {
        return compilation.getURL() == null ? null : new FileImpl(compilation.getURL());
    }

    /**
     * The file declaring an element: the parsed file, another file of the source path, or the class
     * file of its top-level class found in the class path or the running JDK; null when none is found.
     */
    public JavaFile fileOf(Element element) {
        if (element == null) {
            return null;
        }
        TreePath tree = compilation.getTrees().getPath(element);
        if (tree != null) {
            if (tree.getCompilationUnit() == compilation.getUnit()) {
                return sourceFile();
            }
            try {
                return new FileImpl(tree.getCompilationUnit().getSourceFile().toUri().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        TypeElement top = Compilation.topLevelClass(element);
        if (top == null) {
            return null;
        }
        String path = compilation.getElements().getBinaryName(top).toString().replace('.', '/') + ".class";
        URL url = classFile(path);
        return url == null ? null : new FileImpl(url);
    }

    private URL classFile(String path) {
        for (File entry : compilation.getClassPath()) {
            try {
                if (entry.isDirectory()) {
                    File file = new File(entry, path);
                    if (file.isFile()) {
                        return file.toURI().toURL();
                    }
                } else if (entry.isFile()) {
                    try (JarFile jar = new JarFile(entry)) {
                        if (jar.getEntry(path) != null) {
                            return new URL("jar:" + entry.toURI().toURL() + "!/" + path);
                        }
                    }
                }
            } catch (IOException e) {
                // an unreadable entry has no classes
            }
        }
        return ClassLoader.getSystemResource(path);
    }

    /** The members of a class, inherited ones too: the class's own members first, in declaration order. */
    List<Element> members(TypeElement type) {
        return members.computeIfAbsent(type, t -> {
            List<Element> list = new ArrayList<>(t.getEnclosedElements());
            try {
                for (Element member : compilation.getElements().getAllMembers(t)) {
                    if (!member.getEnclosingElement().equals(t)) {
                        list.add(member);
                    }
                }
            } catch (RuntimeException e) {
                // a supertype that cannot be read leaves the declared members only
            }
            return Collections.unmodifiableList(list);
        });
    }

    private JavaPackage packageNamed(String name) {
        return packages.computeIfAbsent(name, n -> new PackageImpl(compilation, n));
    }

    /** The packages of the running JDK's modules and those of the class path's and source path's classes. */
    private Set<String> packageNames() {
        if (packageNames == null) {
            packageNames = new HashSet<>();
            for (ModuleElement module : compilation.getElements().getAllModuleElements()) {
                for (Element element : module.getEnclosedElements()) {
                    if (element instanceof PackageElement) {
                        packageNames.add(((PackageElement) element).getQualifiedName().toString());
                    }
                }
            }
            for (String className : ClassIndex.classNames(compilation)) {
                packageNames.add(className.substring(0, Math.max(className.lastIndexOf('.'), 0)));
            }
        }
        return packageNames;
    }

    /** The member's declaring class as seen from site (the supertype of site that is that class). */
    private DeclaredType view(Element member, DeclaredType site) {
        TypeElement owner = (TypeElement) member.getEnclosingElement();
        DeclaredType view = site == null ? null : findSuper(site, owner);
        return view != null ? view : (DeclaredType) owner.asType();
    }

    /** The supertype of type (or type itself) whose class is target, with type arguments substituted; null if none. */
    DeclaredType findSuper(TypeMirror type, TypeElement target) {
        Types types = compilation.getTypes();
        Deque<TypeMirror> queue = new ArrayDeque<>();
        Set<Element> seen = new HashSet<>();
        queue.add(type);
        while (!queue.isEmpty()) {
            TypeMirror next = queue.removeFirst();
            if (next.getKind() != TypeKind.DECLARED) {
                continue;
            }
            Element element = ((DeclaredType) next).asElement();
            if (element.equals(target)) {
                return (DeclaredType) next;
            }
            if (seen.add(element)) {
                queue.addAll(types.directSupertypes(next));
            }
        }
        return null;
    }

    /** The type with type variables replaced as the map says (for explicit method type arguments). */
    TypeMirror substitute(TypeMirror type, Map<? extends Element, ? extends TypeMirror> map) {
        Types types = compilation.getTypes();
        switch (type.getKind()) {
        case TYPEVAR:
            TypeMirror replacement = map.get(((TypeVariable) type).asElement());
            return replacement != null ? replacement : type;
        case ARRAY:
            return types.getArrayType(substitute(((ArrayType) type).getComponentType(), map));
        case WILDCARD:
            WildcardType wildcard = (WildcardType) type;
            TypeMirror extendsBound = wildcard.getExtendsBound();
            TypeMirror superBound = wildcard.getSuperBound();
            return types.getWildcardType(extendsBound == null ? null : substitute(extendsBound, map),
                                         superBound == null ? null : substitute(superBound, map));
        case DECLARED:
            DeclaredType declared = (DeclaredType) type;
            if (declared.getTypeArguments().isEmpty()) {
                return type;
            }
            TypeMirror[] arguments = new TypeMirror[declared.getTypeArguments().size()];
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = substitute(declared.getTypeArguments().get(i), map);
            }
            TypeElement element = (TypeElement) declared.asElement();
            TypeMirror enclosing = declared.getEnclosingType();
            if (enclosing.getKind() == TypeKind.DECLARED && !element.getModifiers().contains(Modifier.STATIC)) {
                return types.getDeclaredType((DeclaredType) substitute(enclosing, map), element, arguments);
            }
            return types.getDeclaredType(element, arguments);
        default:
            return type;
        }
    }

    /**
     * True for a class seen as itself: a class without type arguments, a raw type, or a generic
     * class with its own type parameters as arguments (List&lt;E&gt; inside List).
     */
    static boolean isPlain(Types types, DeclaredType type) {
        if (!hasTypeArguments(type)) {
            return true;
        }
        return types.isSameType(type, type.asElement().asType());
    }

    /** True when the class object stands for a parameterization (List&lt;String&gt;) rather than the class. */
    static boolean isParameterized(ClassBehavior type) {
        return !isPlain(type.compilation().getTypes(), type.declaredType());
    }

    private static boolean hasTypeArguments(DeclaredType type) {
        if (!type.getTypeArguments().isEmpty()) {
            return true;
        }
        TypeMirror enclosing = type.getEnclosingType();
        return enclosing.getKind() == TypeKind.DECLARED && hasTypeArguments((DeclaredType) enclosing);
    }

    /** True for the type variable javac makes by capture conversion of a wildcard. */
    static boolean isCaptured(TypeVariable variable) {
        return variable.asElement().getSimpleName().toString().startsWith("<captured");
    }

    /** Modifier bits as in JavaConstants.ACC_*. */
    static int modifierBits(Set<Modifier> modifiers) {
        int bits = 0;
        for (Modifier modifier : modifiers) {
            switch (modifier) {
            case PUBLIC:
                bits |= JavaConstants.ACC_PUBLIC;
                break;
            case PRIVATE:
                bits |= JavaConstants.ACC_PRIVATE;
                break;
            case PROTECTED:
                bits |= JavaConstants.ACC_PROTECTED;
                break;
            case STATIC:
                bits |= JavaConstants.ACC_STATIC;
                break;
            case FINAL:
                bits |= JavaConstants.ACC_FINAL;
                break;
            case SYNCHRONIZED:
                bits |= JavaConstants.ACC_SYNCHRONIZED;
                break;
            case VOLATILE:
                bits |= JavaConstants.ACC_VOLATILE;
                break;
            case TRANSIENT:
                bits |= JavaConstants.ACC_TRANSIENT;
                break;
            case NATIVE:
                bits |= JavaConstants.ACC_NATIVE;
                break;
            case DEFAULT:
                bits |= JavaConstants.ACC_DEFAULT;
                break;
            case ABSTRACT:
                bits |= JavaConstants.ACC_ABSTRACT;
                break;
            case STRICTFP:
                bits |= JavaConstants.ACC_STRICT;
                break;
            default:
                break;
            }
        }
        return bits;
    }

    /** A JavaFile is only its URL. */
    private static final class FileImpl implements JavaFile {
        private final URL url;

        FileImpl(URL url) {
            this.url = url;
        }

        public URL getURL() {
            return url;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof FileImpl && url.toString().equals(((FileImpl) other).url.toString());
        }

        @Override
        public int hashCode() {
            return url.toString().hashCode();
        }

        @Override
        public String toString() {
            return url.toString();
        }
    }
}
