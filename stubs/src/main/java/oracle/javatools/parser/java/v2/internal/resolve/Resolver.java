// Part of the stand-in for the host's Java parser: what is visible and accessible at a place in the source.
package oracle.javatools.parser.java.v2.internal.resolve;

import com.sun.source.tree.ImportTree;
import com.sun.source.tree.Scope;
import com.sun.source.tree.Tree;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.common.QuickComponent;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.ClassBehavior;
import oracle.javatools.parser.java.v2.internal.model.FieldBehavior;
import oracle.javatools.parser.java.v2.internal.model.MethodBehavior;
import oracle.javatools.parser.java.v2.internal.model.TypeFactory;
import oracle.javatools.parser.java.v2.internal.symbol.AnnotationSym;
import oracle.javatools.parser.java.v2.internal.symbol.FieldVariableSym;
import oracle.javatools.parser.java.v2.internal.symbol.FormalParameterListSym;
import oracle.javatools.parser.java.v2.internal.symbol.LocalVariableDeclarationSym;
import oracle.javatools.parser.java.v2.internal.symbol.TryResourcesListSym;
import oracle.javatools.parser.java.v2.internal.symbol.VariableSym;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.internal.symbol.StatementSym;
import oracle.javatools.parser.java.v2.internal.symbol.SwitchLabelSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * Answers a CallerContext: the names visible and accessible at a source element, found with javac's
 * scope at that place (locals, parameters), the members of the enclosing classes, the imports, the
 * file's package, java.lang, and the class path's other classes for the name being typed.
 */
public final class Resolver implements CallerContext.Constants {
    private final Sym scopeSym;
    private final Compilation compilation;
    private final TypeFactory factory;
    private Scope scope;

    public Resolver(Sym scopeSym) {
        this.scopeSym = scopeSym;
        this.compilation = scopeSym.compilation();
        this.factory = compilation.getFactory();
    }

    public Sym getScopeSym() {
        return scopeSym;
    }

    /** javac's scope at the element: that of its own tree, or of the nearest element above that has one. */
    public Scope scope() {
        if (scope == null) {
            Trees trees = compilation.getTrees();
            for (Sym s = scopeSym; s != null && scope == null; s = (Sym) s.getParent()) {
                Tree tree = s.getTree();
                TreePath path = tree == null ? null : TreePath.getPath(compilation.getUnit(), tree);
                if (path != null) {
                    try {
                        scope = trees.getScope(path);
                    } catch (RuntimeException e) {
                        scope = null;
                    }
                }
            }
            if (scope == null) {
                scope = trees.getScope(new TreePath(compilation.getUnit()));
            }
        }
        return scope;
    }

    /** The class the element is in; null outside every class. */
    public TypeElement enclosingClass() {
        return scope().getEnclosingClass();
    }

    // ---------------------------------------------------------------- listing

    /** The names of the options' kinds: visible here when primary is null, else the members of primary. */
    public List<JavaElement> listNames(JavaHasType primary, CallerContext.InputOptions options) {
        List<JavaElement> names = new ArrayList<>();
        int input = options.input;
        if (primary == null) {
            if ((input & INPUT_LABELS) != 0) {
                labels(names);
            }
            if ((input & INPUT_ANNOTATION_ELEMENTS) != 0) {
                annotationElements(names);
            }
            if ((input & INPUT_VARIABLES) != 0) {
                variables(names);
            }
            if ((input & INPUT_METHODS) != 0) {
                methodsInScope(null, names);
            }
            if ((input & (INPUT_TYPES | INPUT_ALL_TYPES)) != 0) {
                typesInScope(names, options.squash);
            }
            if ((input & INPUT_PACKAGES) != 0 && (options.squash & SQUASH_TOP_LEVEL_PACKAGES) == 0) {
                packages("", names);
            }
        } else {
            JavaType type = primary.getResolvedType();
            if (type != null) {
                boolean isStatic = primary instanceof JavaType;
                members(type, isStatic, input, names);
            }
        }
        return squash(names, options);
    }

    /** The subpackages and types of a package. */
    public List<JavaElement> listNames(JavaPackage pkg, CallerContext.InputOptions options) {
        List<JavaElement> names = new ArrayList<>();
        if ((options.input & INPUT_PACKAGES) != 0) {
            packages(pkg.getName() + ".", names);
        }
        if ((options.input & (INPUT_TYPES | INPUT_ALL_TYPES)) != 0) {
            PackageElement element = compilation.getElements().getPackageElement(pkg.getName());
            if (element != null) {
                for (Element type : element.getEnclosedElements()) {
                    if (accessible(type)) {
                        names.add(factory.element(type));
                    }
                }
            }
        }
        return squash(names, options);
    }

    /**
     * The methods of the name (all names when null; constructors for "&lt;init&gt;") of the receiver's
     * type, or visible here when the receiver is null.
     */
    public List<JavaElement> listMethods(JavaHasType receiver, String name, CallerContext.InputOptions options) {
        List<JavaElement> names = new ArrayList<>();
        if (receiver == null) {
            if ("<init>".equals(name) || "this".equals(name) || "super".equals(name)) {
                TypeElement cls = enclosingClass();
                JavaType type = cls == null ? null : factory.type("super".equals(name) ? cls.getSuperclass() : cls.asType());
                if (type != null) {
                    constructors(type, names);
                }
            } else {
                methodsInScope(name, names);
            }
        } else if (receiver.getResolvedType() != null) {
            JavaType type = receiver.getResolvedType();
            if ("<init>".equals(name)) {
                constructors(type, names);
            } else {
                for (JavaMethod method : name == null ? type.getMethods() : type.getMethods(name)) {
                    if (accessible(method, type) && (!(receiver instanceof JavaType) || method.isStatic() || name != null
                                                     || (options.input & INPUT_METHOD_REFERENCES) != 0)) {
                        names.add(method);
                    }
                }
            }
        }
        return squash(names, options);
    }

    private void constructors(JavaType type, List<JavaElement> names) {
        for (JavaMethod constructor : type.getDeclaredConstructors()) {
            if (accessible(constructor, type)) {
                names.add(constructor);
            }
        }
    }

    /** Drops what the squash bits ask to leave out, and what the filter rejects. */
    private List<JavaElement> squash(List<JavaElement> names, CallerContext.InputOptions options) {
        List<JavaElement> kept = new ArrayList<>();
        Set<JavaElement> seen = new LinkedHashSet<>();
        for (JavaElement e : names) {
            if (e == null || !seen.add(e) || squashed(e, options.squash)) {
                continue;
            }
            if (options.filter != null && !options.filter.accepts(e)) {
                continue;
            }
            kept.add(e);
        }
        return kept;
    }

    private boolean squashed(JavaElement e, int squash) {
        if ((squash & SQUASH_DEPRECATED) != 0 && e.isDeprecated()) {
            return true;
        }
        if ((squash & SQUASH_OBJECT_METHODS) != 0 && e instanceof JavaMethod) {
            JavaClass owner = ((JavaMethod) e).getOwningClass();
            if (owner != null && "java.lang.Object".equals(owner.getRawName())) {
                return true;
            }
        }
        if ((squash & SQUASH_HIDDEN) != 0 && e instanceof JavaMethod && ((JavaMethod) e).isSynthetic()) {
            return true;
        }
        if (e instanceof ClassBehavior) {
            TypeElement type = ((ClassBehavior) e).typeElement();
            if ((squash & SQUASH_IMPORTED_CLASSES) != 0 && isImported(type)) {
                return true;
            }
            if ((squash & SQUASH_NOT_EXTENDABLE) != 0 && type.getModifiers().contains(Modifier.FINAL)) {
                return true;
            }
            if ((squash & SQUASH_NOT_INSTANTIABLE) != 0 && !isInstantiable(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An enum or annotation type, or a class without an accessible constructor, cannot be created with
     * new; a protected constructor serves an anonymous subclass ("new AbstractList&lt;T&gt;() {...}").
     */
    private boolean isInstantiable(TypeElement type) {
        if (type.getKind() == ElementKind.ENUM || type.getKind() == ElementKind.ANNOTATION_TYPE) {
            return false;
        }
        if (type.getKind() == ElementKind.INTERFACE) {
            return true;
        }
        for (Element member : type.getEnclosedElements()) {
            if (member.getKind() == ElementKind.CONSTRUCTOR
                && (member.getModifiers().contains(Modifier.PROTECTED)
                    || compilation.getTrees().isAccessible(scope(), member, (DeclaredType) type.asType()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isImported(TypeElement type) {
        PackageElement pkg = compilation.getElements().getPackageOf(type);
        String name = type.getQualifiedName().toString();
        for (ImportTree imp : compilation.getUnit().getImports()) {
            String imported = imp.getQualifiedIdentifier().toString();
            if (!imp.isStatic() && (imported.equals(name) || imported.equals(pkg.getQualifiedName() + ".*"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- unqualified names

    private void labels(List<JavaElement> names) {
        for (SourceElement e = scopeSym; e != null; e = e.getParent()) {
            if (e instanceof StatementSym) {
                for (Object label : ((StatementSym) e).getStatementLabels()) {
                    names.add(new LabelElement((String) label));
                }
            }
        }
    }

    /** The elements of the annotation the scope is in, as in "@Retention(value = ...)", as names (QuickComponent). */
    private void annotationElements(List<JavaElement> names) {
        for (SourceElement e = scopeSym; e != null; e = e.getParent()) {
            if (e instanceof AnnotationSym) {
                JavaType type = ((AnnotationSym) e).getAnnotationType();
                if (type != null) {
                    for (JavaMethod element : type.getDeclaredMethods()) {
                        names.add(new QuickComponent(element));
                    }
                }
                return;
            }
        }
    }

    /**
     * Local variables and parameters of the enclosing blocks, statements, lambdas and methods
     * (innermost first, those declared after the place too: the plug-in hides them), then the
     * fields of the enclosing classes.
     */
    private void variables(List<JavaElement> names) {
        Set<String> seen = new java.util.HashSet<>();
        locals(seen, names);
        caseConstants(names, seen);
        boolean staticOnly = inStaticContext();
        for (TypeElement cls = enclosingClass(); cls != null; cls = enclosingType(cls)) {
            JavaType type = factory.type(cls.asType());
            if (type == null) {
                continue;
            }
            for (JavaField field : type.getFields()) {
                if (seen.add(field.getName()) && (!staticOnly || field.isStatic()) && accessible(field, type)) {
                    names.add(field);
                }
            }
            staticOnly |= cls.getModifiers().contains(Modifier.STATIC);
        }
        for (Element e : staticImports()) {
            if ((e.getKind().isField()) && seen.add(e.getSimpleName().toString())) {
                names.add(factory.element(e));
            }
        }
    }

    /** In a case label of a switch over an enum, the enum's constants, which are named there without their type. */
    private void caseConstants(List<JavaElement> names, Set<String> seen) {
        for (SourceElement e = scopeSym; e != null && !(e instanceof StatementSym); e = e.getParent()) {
            if (e instanceof SwitchLabelSym && ((SwitchLabelSym) e).getOwningSwitch() != null) {
                SourceExpression selector = ((SwitchLabelSym) e).getOwningSwitch().getControlExpression();
                JavaType type = selector == null ? null : selector.getResolvedType();
                if (type != null && type.isEnum()) {
                    for (JavaField field : type.getFields()) {
                        if (field.isEnumConstant() && seen.add(field.getName())) {
                            names.add(field);
                        }
                    }
                }
                return;
            }
        }
    }

    /** The local variable or parameter of that name seen here, innermost first; null when there is none. */
    VariableSym localNamed(String name) {
        List<JavaElement> locals = new ArrayList<>();
        locals(new java.util.HashSet<>(), locals);
        for (JavaElement local : locals) {
            if (((VariableSym) local).getName().equals(name)) {
                return (VariableSym) local;
            }
        }
        return null;
    }

    private void locals(Set<String> seen, List<JavaElement> names) {
        for (SourceElement e = scopeSym; e != null; e = e.getParent()) {
            for (Sym child : ((Sym) e).children()) {
                if (child instanceof VariableSym && !(child instanceof FieldVariableSym)) {
                    addLocal((VariableSym) child, seen, names);
                } else if (child instanceof LocalVariableDeclarationSym || child instanceof FormalParameterListSym
                           || child instanceof TryResourcesListSym) {
                    for (Sym variable : child.children()) {
                        if (variable instanceof VariableSym) {
                            addLocal((VariableSym) variable, seen, names);
                        } else if (variable instanceof LocalVariableDeclarationSym) {
                            for (Sym resource : variable.children()) {
                                if (resource instanceof VariableSym) {
                                    addLocal((VariableSym) resource, seen, names);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** The methods of the enclosing classes and of static imports, of the name or all when null. */
    private void methodsInScope(String name, List<JavaElement> names) {
        Set<String> seen = new java.util.HashSet<>();
        boolean staticOnly = inStaticContext();
        for (TypeElement cls = enclosingClass(); cls != null; cls = enclosingType(cls)) {
            JavaType type = factory.type(cls.asType());
            if (type == null) {
                continue;
            }
            for (JavaMethod method : name == null ? type.getMethods() : type.getMethods(name)) {
                if (seen.add(method.getSignature()) && (!staticOnly || method.isStatic()) && accessible(method, type)) {
                    names.add(method);
                }
            }
            staticOnly |= cls.getModifiers().contains(Modifier.STATIC);
        }
        for (Element e : staticImports()) {
            if (e.getKind() == ElementKind.METHOD && (name == null || e.getSimpleName().contentEquals(name))) {
                JavaElement method = factory.element(e);
                if (method instanceof JavaMethod && seen.add(((JavaMethod) method).getSignature())) {
                    names.add(method);
                }
            }
        }
    }

    /** Adds a local unless the place is in its own declaration, where it cannot be read yet. */
    private void addLocal(VariableSym variable, Set<String> seen, List<JavaElement> names) {
        for (SourceElement e = scopeSym; e != null; e = e.getParent()) {
            if (e == variable) {
                return;
            }
        }
        if (variable.getNameElement() != null && seen.add(variable.getName())) {
            names.add((JavaElement) variable);
        }
    }

    /** True in a static method, static initializer or static field's initializer of the innermost class. */
    private boolean inStaticContext() {
        ExecutableElement method = scope().getEnclosingMethod();
        if (method != null) {
            return method.getModifiers().contains(Modifier.STATIC);
        }
        for (SourceElement e = scopeSym; e != null; e = e.getParent()) {
            if (e instanceof oracle.javatools.parser.java.v2.model.SourceMember) {
                return ((oracle.javatools.parser.java.v2.model.SourceMember) e).isStatic()
                    && !(e instanceof oracle.javatools.parser.java.v2.model.SourceClass);
            }
        }
        return false;
    }

    static TypeElement enclosingType(TypeElement cls) {
        Element outer = cls.getEnclosingElement();
        while (outer != null && !(outer instanceof TypeElement)) {
            outer = outer.getEnclosingElement();
        }
        return (TypeElement) outer;
    }

    /** The static members named by the file's static imports that may be used here. */
    private List<Element> staticImports() {
        List<Element> members = new ArrayList<>();
        Elements elements = compilation.getElements();
        for (ImportTree imp : compilation.getUnit().getImports()) {
            if (!imp.isStatic()) {
                continue;
            }
            String name = imp.getQualifiedIdentifier().toString();
            int dot = name.lastIndexOf('.');
            TypeElement owner = dot < 0 ? null : elements.getTypeElement(name.substring(0, dot));
            if (owner == null) {
                continue;
            }
            String member = name.substring(dot + 1);
            for (Element e : elements.getAllMembers(owner)) {
                if (e.getModifiers().contains(Modifier.STATIC) && (member.equals("*") || e.getSimpleName().contentEquals(member))
                    && compilation.getTrees().isAccessible(scope(), e, (DeclaredType) owner.asType())) {
                    members.add(e);
                }
            }
        }
        return members;
    }

    /**
     * The types known here by simple name: member and local classes, imported ones, those of the
     * file's package and java.lang; then the class path's classes that match the name being typed.
     */
    private void typesInScope(List<JavaElement> names, int squash) {
        Map<String, Element> types = new LinkedHashMap<>();
        for (Scope s = scope(); s != null; s = s.getEnclosingScope()) {
            for (Element e : s.getLocalElements()) {
                if (e.getKind().isClass() || e.getKind().isInterface()) {
                    types.putIfAbsent(e.getSimpleName().toString(), e);
                }
            }
        }
        for (TypeElement cls = enclosingClass(); cls != null; cls = enclosingType(cls)) {
            types.putIfAbsent(cls.getSimpleName().toString(), cls);
            for (Element e : compilation.getElements().getAllMembers(cls)) {
                if (e.getKind().isClass() || e.getKind().isInterface()) {
                    types.putIfAbsent(e.getSimpleName().toString(), e);
                }
            }
        }
        Elements elements = compilation.getElements();
        List<String> onDemand = new ArrayList<>();
        for (ImportTree imp : compilation.getUnit().getImports()) {
            if (imp.isStatic()) {
                continue;
            }
            String name = imp.getQualifiedIdentifier().toString();
            if (name.endsWith(".*")) {
                onDemand.add(name.substring(0, name.length() - 2));
            } else {
                TypeElement type = elements.getTypeElement(name);
                if (type != null) {
                    types.putIfAbsent(type.getSimpleName().toString(), type);
                }
            }
        }
        for (TypeElement top : topLevelTypes()) {
            types.putIfAbsent(top.getSimpleName().toString(), top);
        }
        onDemand.add("java.lang");
        for (String pkgName : onDemand) {
            PackageElement pkg = elements.getPackageElement(pkgName);
            if (pkg != null) {
                for (Element e : pkg.getEnclosedElements()) {
                    types.putIfAbsent(e.getSimpleName().toString(), e);
                }
            }
        }
        for (Element e : types.values()) {
            if (accessible(e)) {
                names.add(factory.element(e));
            }
        }
        String hint = typedName();
        if (!hint.isEmpty()) {
            for (String name : ClassIndex.classNames(compilation)) {
                String simple = name.substring(name.lastIndexOf('.') + 1);
                if (!types.containsKey(simple) && matches(simple, hint)) {
                    TypeElement type = elements.getTypeElement(name);
                    if (type != null && accessible(type)) {
                        names.add(factory.element(type));
                    }
                }
            }
        }
    }

    /** The types of the file's own package and the file's top-level types. */
    private List<TypeElement> topLevelTypes() {
        List<TypeElement> types = new ArrayList<>();
        Elements elements = compilation.getElements();
        Tree pkg = compilation.getUnit().getPackageName();
        PackageElement element = pkg == null ? elements.getPackageElement("") : elements.getPackageElement(pkg.toString());
        if (element != null) {
            for (Element e : element.getEnclosedElements()) {
                if (e instanceof TypeElement) {
                    types.add((TypeElement) e);
                }
            }
        }
        for (Tree type : compilation.getUnit().getTypeDecls()) {
            Element e = compilation.getTrees().getElement(TreePath.getPath(compilation.getUnit(), type));
            if (e instanceof TypeElement && !types.contains(e)) {
                types.add((TypeElement) e);
            }
        }
        return types;
    }

    /** The identifier being typed, when the scope is a name; the class path's other classes are matched against it. */
    private String typedName() {
        if (!(scopeSym instanceof NameSym)) {
            return "";
        }
        String name = ((NameSym) scopeSym).getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** A name matches what is typed if it contains it, ignoring case, or if its words start with the typed capitals. */
    static boolean matches(String name, String typed) {
        if (name.toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) {
            return true;
        }
        int n = 0;
        for (int t = 0; t < typed.length(); t++) {
            char c = typed.charAt(t);
            if (Character.isUpperCase(c)) {
                while (n < name.length() && name.charAt(n) != c) {
                    n++;
                }
            }
            if (n >= name.length() || Character.toLowerCase(name.charAt(n)) != Character.toLowerCase(c)) {
                return false;
            }
            n++;
        }
        return true;
    }

    /** The packages under prefix ("" for the top-level ones), one level deep. */
    private void packages(String prefix, List<JavaElement> names) {
        Set<String> seen = new LinkedHashSet<>();
        for (String name : ClassIndex.classNames(compilation)) {
            int dot = name.lastIndexOf('.');
            String pkg = dot < 0 ? "" : name.substring(0, dot);
            if (pkg.startsWith(prefix) && pkg.length() > prefix.length()) {
                int next = pkg.indexOf('.', prefix.length());
                seen.add(next < 0 ? pkg : pkg.substring(0, next));
            }
        }
        for (String pkg : seen) {
            JavaPackage element = factory.getPackage(pkg);
            if (element != null) {
                names.add(element);
            }
        }
    }

    // ---------------------------------------------------------------- members of a type

    private void members(JavaType type, boolean isStatic, int input, List<JavaElement> names) {
        if ((input & INPUT_VARIABLES) != 0) {
            for (JavaField field : type.getFields()) {
                if ((field.isStatic() || !isStatic) && accessible(field, type)) {
                    names.add(field);
                }
            }
        }
        if ((input & INPUT_METHODS) != 0) {
            for (JavaMethod method : type.getMethods()) {
                boolean fits = isStatic ? method.isStatic() : !method.isStatic() || !isInterfaceMember(method);
                if (fits && accessible(method, type)) {
                    names.add(method);
                }
            }
        }
        if (isStatic && (input & (INPUT_MEMBER_TYPES | INPUT_TYPES | INPUT_ALL_TYPES)) != 0) {
            for (Object member : type.getClasses()) {
                if (member instanceof ClassBehavior && accessible(((ClassBehavior) member).typeElement())) {
                    names.add((JavaElement) member);
                }
            }
        }
    }

    /** A static method of an interface can be called through the interface only. */
    private static boolean isInterfaceMember(JavaMethod method) {
        JavaClass owner = method.getOwningClass();
        return owner != null && owner.isInterface();
    }

    // ---------------------------------------------------------------- access

    private boolean accessible(Element e) {
        if (e instanceof TypeElement) {
            return compilation.getTrees().isAccessible(scope(), (TypeElement) e);
        }
        return true;
    }

    /** Whether a member seen through the type may be used here. */
    private boolean accessible(JavaElement member, JavaType through) {
        Element element = member instanceof MethodBehavior ? ((MethodBehavior) member).executableElement()
                        : member instanceof FieldBehavior ? ((FieldBehavior) member).variableElement() : null;
        TypeMirror site = through instanceof ClassBehavior ? ((ClassBehavior) through).declaredType() : null;
        if (element == null || !(site instanceof DeclaredType) || site.getKind() != TypeKind.DECLARED) {
            return true;
        }
        return compilation.getTrees().isAccessible(scope(), element, (DeclaredType) site);
    }

    /** Helper for isAccessibleFrom: whether a member may be used at the element. */
    public boolean isAccessible(JavaElement member) {
        if (member instanceof ClassBehavior) {
            return accessible(((ClassBehavior) member).typeElement());
        }
        JavaClass owner = member instanceof JavaMethod ? ((JavaMethod) member).getOwningClass()
                        : member instanceof JavaField ? ((JavaField) member).getOwningClass() : null;
        return owner == null || accessible(member, owner);
    }

    /** The elements of the collection that are JavaElements, for callers handing on raw collections. */
    static List<JavaElement> elements(Collection<?> values) {
        List<JavaElement> list = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof JavaElement) {
                list.add((JavaElement) value);
            }
        }
        return list;
    }
}
