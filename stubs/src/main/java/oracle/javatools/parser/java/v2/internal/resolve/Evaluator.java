// Part of the stand-in for the host's Java parser: the meaning of names, type names and expressions at a place.
package oracle.javatools.parser.java.v2.internal.resolve;

import com.sun.source.tree.ArrayAccessTree;
import com.sun.source.tree.BinaryTree;
import com.sun.source.tree.ConditionalExpressionTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.LiteralTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.MethodInvocationTree;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.NewClassTree;
import com.sun.source.tree.ParenthesizedTree;
import com.sun.source.tree.Scope;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TypeCastTree;
import com.sun.source.tree.UnaryTree;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.ClassBehavior;
import oracle.javatools.parser.java.v2.internal.model.TypeFactory;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.util.Conversions;
import oracle.javatools.parser.java.v2.common.CommonUtilities;

/**
 * Works out, in the scope of a Resolver, what a name, a type name or an expression tree means: the
 * element it names (variable, field, method, class, package) and the type of its value. It follows
 * Java's rules for the common cases (scoping, members seen through parameterized types, overloads
 * by argument count and type, numeric promotion) without being a compiler.
 */
public final class Evaluator {
    /** The meaning of an expression: what it names, and the type of its value or the type it names. */
    static final class Value {
        Element element;
        TypeMirror type;
        boolean isType;
        String packageName;

        static Value of(Element element, TypeMirror type) {
            Value value = new Value();
            value.element = element;
            value.type = type;
            return value;
        }
    }

    private final Resolver resolver;
    private final Compilation compilation;
    private final Types types;
    private final Elements elements;

    Evaluator(Resolver resolver) {
        this.resolver = resolver;
        this.compilation = resolver.getScopeSym().compilation();
        this.types = compilation.getTypes();
        this.elements = compilation.getElements();
    }

    // ---------------------------------------------------------------- entry points

    public static JavaType resolveTypeName(Resolver resolver, JavaHasType qualifier, String name) {
        Evaluator evaluator = new Evaluator(resolver);
        TypeMirror type;
        if (qualifier != null) {
            JavaType owner = qualifier.getResolvedType();
            TypeMirror site = owner instanceof ClassBehavior ? ((ClassBehavior) owner).declaredType() : null;
            type = site == null ? null : evaluator.memberType(site, name);
        } else {
            type = evaluator.typeNamed(name.trim());
        }
        return type == null ? null : resolver.getScopeSym().compilation().getFactory().type(type);
    }

    public static JavaHasType resolveAmbiguousName(Resolver resolver, String name) {
        Evaluator evaluator = new Evaluator(resolver);
        Value value = null;
        for (String part : name.trim().split("\\s*\\.\\s*")) {
            value = value == null ? evaluator.simpleName(part) : evaluator.select(value, part);
            if (value == null) {
                return null;
            }
        }
        return evaluator.object(value, null);
    }

    /** The meaning of an expression's tree as a model object: see ExpressionResolver. */
    public static JavaHasType resolveObject(Resolver resolver, ExpressionTree tree, JavaHasType self) {
        Evaluator evaluator = new Evaluator(resolver);
        Value value = evaluator.evaluate(tree);
        return value == null ? null : evaluator.object(value, self);
    }

    public static JavaType resolveType(Resolver resolver, ExpressionTree tree) {
        Evaluator evaluator = new Evaluator(resolver);
        Value value = evaluator.evaluate(tree);
        return value == null || value.type == null ? null : resolver.getScopeSym().compilation().getFactory().type(value.type);
    }

    /**
     * Whether "lhs::name" fits the functional interface target: a method of that name whose
     * parameters take the target's parameters (or all but the first, which is then the receiver,
     * when lhs is a type), or a constructor for "new" / "&lt;init&gt;". The result type is not
     * judged.
     */
    public static boolean isCompatibleMethodReference(Resolver resolver, JavaHasType lhs, String name, JavaType target) {
        JavaMethod functional = target == null ? null : CommonUtilities.getFunctionalInterfaceMethod(target);
        JavaType type = lhs == null ? null : lhs.getResolvedType();
        if (functional == null || type == null) {
            return false;
        }
        JavaType[] arguments = functional.getParameterTypes();
        boolean typeQualified = lhs instanceof JavaType;
        boolean constructor = "new".equals(name) || "<init>".equals(name);
        for (JavaMethod method : constructor ? type.getDeclaredConstructors() : type.getMethods(name)) {
            if ((constructor || !typeQualified || method.isStatic()) && takes(method, arguments, 0)) {
                return true;
            }
            // Type::method with an instance method: the first argument is the receiver
            if (typeQualified && !constructor && !method.isStatic() && arguments.length > 0
                && converts(arguments[0], type) && takes(method, arguments, 1)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the method can be called with the arguments from index first on (varargs spread or not). */
    private static boolean takes(JavaMethod method, JavaType[] arguments, int first) {
        JavaType[] parameters = method.getParameterTypes();
        int count = arguments.length - first;
        if (count == parameters.length) {
            boolean all = true;
            for (int i = 0; i < count && all; i++) {
                all = converts(arguments[first + i], parameters[i]);
            }
            if (all) {
                return true;
            }
        }
        if (!method.isVarargs() || count < parameters.length - 1) {
            return false;
        }
        JavaType component = parameters[parameters.length - 1].getComponentType();
        for (int i = 0; i < count; i++) {
            JavaType parameter = i < parameters.length - 1 ? parameters[i] : component;
            if (!converts(arguments[first + i], parameter)) {
                return false;
            }
        }
        return true;
    }

    /** Method invocation conversion, judged on the erasures when the types hold type variables. */
    private static boolean converts(JavaType from, JavaType to) {
        if (Conversions.applyMethodConversion(from, to, true, null, null)) {
            return true;
        }
        JavaType fromErasure = from.isPrimitive() ? from : from.getTypeErasure();
        JavaType toErasure = to.isPrimitive() ? to : to.getTypeErasure();
        return fromErasure != null && toErasure != null
            && Conversions.applyMethodConversion(fromErasure, toErasure, true, null, null);
    }

    /** The model object for a value: the variable, field or class named, else the expression itself. */
    private JavaHasType object(Value value, JavaHasType self) {
        TypeFactory factory = compilation.getFactory();
        if (value.isType) {
            return factory.type(value.type);
        }
        if (value.packageName != null) {
            return null;
        }
        if (value.element instanceof VariableElement) {
            VariableElement variable = (VariableElement) value.element;
            if (variable.getKind().isField()) {
                return factory.field(variable, null);
            }
            JavaElement element = factory.element(variable);
            return element instanceof JavaHasType ? (JavaHasType) element : null;
        }
        return value.type != null ? self : null;
    }

    // ---------------------------------------------------------------- expressions

    Value evaluate(ExpressionTree tree) {
        if (tree == null) {
            return null;
        }
        switch (tree.getKind()) {
        case IDENTIFIER:
            return simpleName(((IdentifierTree) tree).getName().toString());
        case MEMBER_SELECT: {
            MemberSelectTree select = (MemberSelectTree) tree;
            Value qualifier = evaluate(select.getExpression());
            return qualifier == null ? null : select(qualifier, select.getIdentifier().toString());
        }
        case METHOD_INVOCATION:
            return invocation((MethodInvocationTree) tree);
        case NEW_CLASS: {
            NewClassTree newClass = (NewClassTree) tree;
            TypeMirror type = typeNamed(newClass.getIdentifier().toString().replace("<>", ""));
            return type == null ? null : Value.of(null, type);
        }
        case NEW_ARRAY: {
            NewArrayTree array = (NewArrayTree) tree;
            TypeMirror type = array.getType() == null ? null : typeNamed(array.getType().toString());
            if (type == null) {
                return null;
            }
            for (int i = 0; i < Math.max(1, array.getDimensions().size()); i++) {
                type = types.getArrayType(type);
            }
            return Value.of(null, type);
        }
        case PARENTHESIZED:
            return value(evaluate(((ParenthesizedTree) tree).getExpression()));
        case TYPE_CAST: {
            TypeMirror type = typeNamed(((TypeCastTree) tree).getType().toString());
            return type == null ? null : Value.of(null, type);
        }
        case ARRAY_ACCESS: {
            Value array = evaluate(((ArrayAccessTree) tree).getExpression());
            return array != null && array.type instanceof ArrayType
                ? Value.of(null, ((ArrayType) array.type).getComponentType()) : null;
        }
        case CONDITIONAL_EXPRESSION: {
            ConditionalExpressionTree conditional = (ConditionalExpressionTree) tree;
            Value value = value(evaluate(conditional.getTrueExpression()));
            return value != null && value.type != null && value.type.getKind() != TypeKind.NULL
                ? value : value(evaluate(conditional.getFalseExpression()));
        }
        case ASSIGNMENT:
            return value(evaluate(((com.sun.source.tree.AssignmentTree) tree).getVariable()));
        case INSTANCE_OF:
        case LOGICAL_COMPLEMENT:
        case CONDITIONAL_AND:
        case CONDITIONAL_OR:
        case EQUAL_TO:
        case NOT_EQUAL_TO:
        case LESS_THAN:
        case LESS_THAN_EQUAL:
        case GREATER_THAN:
        case GREATER_THAN_EQUAL:
            return Value.of(null, types.getPrimitiveType(TypeKind.BOOLEAN));
        case STRING_LITERAL:
            return Value.of(null, elements.getTypeElement("java.lang.String").asType());
        case NULL_LITERAL:
            return Value.of(null, types.getNullType());
        case INT_LITERAL:
        case LONG_LITERAL:
        case FLOAT_LITERAL:
        case DOUBLE_LITERAL:
        case BOOLEAN_LITERAL:
        case CHAR_LITERAL:
            return Value.of(null, types.getPrimitiveType(literalKind(((LiteralTree) tree).getKind())));
        default:
            break;
        }
        if (tree instanceof BinaryTree) {
            return binary((BinaryTree) tree);
        }
        if (tree instanceof UnaryTree) {
            return value(evaluate(((UnaryTree) tree).getExpression()));
        }
        return null;
    }

    /** The value of a named thing: a type or package used as a value means nothing. */
    private Value value(Value value) {
        return value == null || value.isType || value.packageName != null ? null : Value.of(null, value.type);
    }

    private static TypeKind literalKind(Tree.Kind kind) {
        switch (kind) {
        case LONG_LITERAL: return TypeKind.LONG;
        case FLOAT_LITERAL: return TypeKind.FLOAT;
        case DOUBLE_LITERAL: return TypeKind.DOUBLE;
        case BOOLEAN_LITERAL: return TypeKind.BOOLEAN;
        case CHAR_LITERAL: return TypeKind.CHAR;
        default: return TypeKind.INT;
        }
    }

    /** String concatenation gives String; other operators binary numeric promotion. */
    private Value binary(BinaryTree tree) {
        Value left = value(evaluate(tree.getLeftOperand()));
        Value right = value(evaluate(tree.getRightOperand()));
        if (left == null || right == null || left.type == null || right.type == null) {
            return null;
        }
        TypeMirror string = elements.getTypeElement("java.lang.String").asType();
        if (tree.getKind() == Tree.Kind.PLUS && (types.isSameType(left.type, string) || types.isSameType(right.type, string))) {
            return Value.of(null, string);
        }
        TypeMirror a = unboxed(left.type);
        TypeMirror b = unboxed(right.type);
        if (!a.getKind().isPrimitive() || !b.getKind().isPrimitive()) {
            return null;
        }
        if (a.getKind() == TypeKind.BOOLEAN) {
            return Value.of(null, a);
        }
        if (tree.getKind() == Tree.Kind.LEFT_SHIFT || tree.getKind() == Tree.Kind.RIGHT_SHIFT
            || tree.getKind() == Tree.Kind.UNSIGNED_RIGHT_SHIFT) {
            return Value.of(null, promoted(a, a));
        }
        return Value.of(null, promoted(a, b));
    }

    private TypeMirror unboxed(TypeMirror type) {
        try {
            return type.getKind() == TypeKind.DECLARED ? types.unboxedType(type) : type;
        } catch (IllegalArgumentException e) {
            return type;
        }
    }

    private TypeMirror promoted(TypeMirror a, TypeMirror b) {
        for (TypeKind kind : new TypeKind[] { TypeKind.DOUBLE, TypeKind.FLOAT, TypeKind.LONG }) {
            if (a.getKind() == kind || b.getKind() == kind) {
                return types.getPrimitiveType(kind);
            }
        }
        return types.getPrimitiveType(TypeKind.INT);
    }

    // ---------------------------------------------------------------- names

    /** A simple name: this, super, a local variable or parameter, a field, a type, a package. */
    Value simpleName(String name) {
        TypeElement cls = resolver.enclosingClass();
        if (name.equals("this") && cls != null) {
            return Value.of(cls, cls.asType());
        }
        if (name.equals("super") && cls != null) {
            return Value.of(null, cls.getSuperclass());
        }
        oracle.javatools.parser.java.v2.internal.symbol.VariableSym local = resolver.localNamed(name);
        if (local != null && local.variableElement() != null) {
            return Value.of(local.variableElement(), local.variableElement().asType());
        }
        for (TypeElement c = cls; c != null; c = Resolver.enclosingType(c)) {
            for (Element e : elements.getAllMembers(c)) {
                if (e.getKind().isField() && e.getSimpleName().contentEquals(name)) {
                    return Value.of(e, types.asMemberOf((DeclaredType) c.asType(), e));
                }
            }
        }
        for (Element e : staticImported(name)) {
            if (e.getKind().isField()) {
                return Value.of(e, e.asType());
            }
        }
        TypeMirror type = typeNamed(name);
        if (type != null) {
            Value value = Value.of(((DeclaredType) types.erasure(type)).asElement(), type);
            value.isType = true;
            return value;
        }
        if (isPackage(name)) {
            Value value = new Value();
            value.packageName = name;
            return value;
        }
        return null;
    }

    /** "qualifier.name": a member of a package, of a type, or of a value's type. */
    Value select(Value qualifier, String name) {
        if (qualifier.packageName != null) {
            String qualified = qualifier.packageName + "." + name;
            TypeElement type = elements.getTypeElement(qualified);
            if (type != null) {
                Value value = Value.of(type, type.asType());
                value.isType = true;
                return value;
            }
            if (isPackage(qualified)) {
                Value value = new Value();
                value.packageName = qualified;
                return value;
            }
            return null;
        }
        TypeMirror site = qualifier.type;
        if (site == null) {
            return null;
        }
        if (qualifier.isType) {
            if (name.equals("class")) {
                TypeElement classType = elements.getTypeElement("java.lang.Class");
                return Value.of(null, types.getDeclaredType(classType, types.erasure(site)));
            }
            if (name.equals("this")) {
                return Value.of(null, site);
            }
            TypeMirror member = memberType(site, name);
            if (member != null) {
                Value value = Value.of(((DeclaredType) member).asElement(), member);
                value.isType = true;
                return value;
            }
        }
        if (site.getKind() == TypeKind.ARRAY && name.equals("length")) {
            return Value.of(null, types.getPrimitiveType(TypeKind.INT));
        }
        DeclaredType declared = declared(site);
        if (declared == null) {
            return null;
        }
        for (Element e : elements.getAllMembers((TypeElement) declared.asElement())) {
            if (e.getKind().isField() && e.getSimpleName().contentEquals(name)) {
                return Value.of(e, types.asMemberOf(declared, e));
            }
        }
        return null;
    }

    /** The declared type whose members a value of the type has: itself, a type variable's bound, Object for an array. */
    private DeclaredType declared(TypeMirror type) {
        switch (type.getKind()) {
        case DECLARED:
            return (DeclaredType) type;
        case TYPEVAR:
            return declared(((TypeVariable) type).getUpperBound());
        case INTERSECTION:
            return declared(((javax.lang.model.type.IntersectionType) type).getBounds().get(0));
        case WILDCARD: {
            TypeMirror bound = ((javax.lang.model.type.WildcardType) type).getExtendsBound();
            return bound != null ? declared(bound) : (DeclaredType) elements.getTypeElement("java.lang.Object").asType();
        }
        case ARRAY:
            return (DeclaredType) elements.getTypeElement("java.lang.Object").asType();
        default:
            return null;
        }
    }

    /** A method call: the method chosen among those of the name by argument count and types. */
    private Value invocation(MethodInvocationTree tree) {
        ExpressionTree select = tree.getMethodSelect();
        String name;
        List<DeclaredType> sites = new ArrayList<>();
        boolean staticOnly = false;
        if (select instanceof MemberSelectTree) {
            name = ((MemberSelectTree) select).getIdentifier().toString();
            Value qualifier = evaluate(((MemberSelectTree) select).getExpression());
            if (qualifier == null || qualifier.type == null) {
                return null;
            }
            DeclaredType site = declared(qualifier.type);
            if (site != null) {
                sites.add(site);
            }
            staticOnly = qualifier.isType;
        } else if (select instanceof IdentifierTree) {
            name = ((IdentifierTree) select).getName().toString();
            for (TypeElement c = resolver.enclosingClass(); c != null; c = Resolver.enclosingType(c)) {
                sites.add((DeclaredType) c.asType());
            }
        } else {
            return null;
        }
        List<TypeMirror> arguments = new ArrayList<>();
        for (ExpressionTree argument : tree.getArguments()) {
            Value value = value(evaluate(argument));
            arguments.add(value != null ? value.type : null);
        }
        for (DeclaredType site : sites) {
            ExecutableElement best = null;
            int bestScore = -1;
            for (Element e : elements.getAllMembers((TypeElement) site.asElement())) {
                if (e.getKind() != ElementKind.METHOD || !e.getSimpleName().contentEquals(name)
                    || staticOnly && !e.getModifiers().contains(Modifier.STATIC)) {
                    continue;
                }
                int score = score((ExecutableElement) e, (ExecutableType) types.asMemberOf(site, e), arguments);
                if (score > bestScore) {
                    best = (ExecutableElement) e;
                    bestScore = score;
                }
            }
            if (best != null) {
                ExecutableType method = (ExecutableType) types.asMemberOf(site, best);
                return Value.of(best, returnType(best, method, arguments));
            }
        }
        if (select instanceof IdentifierTree) {
            for (Element e : staticImported(name)) {
                if (e.getKind() == ElementKind.METHOD) {
                    ExecutableElement method = (ExecutableElement) e;
                    return Value.of(method, returnType(method, (ExecutableType) method.asType(), arguments));
                }
            }
        }
        return null;
    }

    /** How well the arguments fit: 0 when the count does not, 1 when it does, 2 when every known argument type is assignable. */
    private int score(ExecutableElement method, ExecutableType type, List<TypeMirror> arguments) {
        List<? extends TypeMirror> parameters = type.getParameterTypes();
        boolean countFits = parameters.size() == arguments.size()
            || method.isVarArgs() && arguments.size() >= parameters.size() - 1;
        if (!countFits) {
            return 0;
        }
        for (int i = 0; i < arguments.size() && i < parameters.size(); i++) {
            TypeMirror argument = arguments.get(i);
            TypeMirror parameter = types.erasure(parameters.get(i));
            if (argument != null && argument.getKind() != TypeKind.NULL
                && !types.isAssignable(types.erasure(argument), parameter)) {
                return 1;
            }
        }
        return 2;
    }

    /** The return type, with the method's own type variables taken from the arguments where they appear plainly, else erased. */
    private TypeMirror returnType(ExecutableElement method, ExecutableType type, List<TypeMirror> arguments) {
        TypeMirror result = type.getReturnType();
        if (result.getKind() != TypeKind.TYPEVAR) {
            return method.getTypeParameters().isEmpty() ? result : erasedIfGeneric(method, result);
        }
        Element variable = ((TypeVariable) result).asElement();
        if (variable instanceof TypeParameterElement && ((TypeParameterElement) variable).getGenericElement().equals(method)) {
            List<? extends TypeMirror> parameters = type.getParameterTypes();
            for (int i = 0; i < parameters.size() && i < arguments.size(); i++) {
                if (types.isSameType(parameters.get(i), result) && arguments.get(i) != null) {
                    TypeMirror argument = arguments.get(i);
                    return argument.getKind().isPrimitive() ? types.boxedClass((javax.lang.model.type.PrimitiveType) argument).asType()
                                                            : argument;
                }
            }
            return types.erasure(result);
        }
        return result;
    }

    private TypeMirror erasedIfGeneric(ExecutableElement method, TypeMirror result) {
        for (TypeParameterElement parameter : method.getTypeParameters()) {
            if (mentions(result, parameter.asType())) {
                return types.erasure(result);
            }
        }
        return result;
    }

    private boolean mentions(TypeMirror type, TypeMirror variable) {
        if (types.isSameType(type, variable)) {
            return true;
        }
        if (type instanceof DeclaredType) {
            for (TypeMirror argument : ((DeclaredType) type).getTypeArguments()) {
                if (mentions(argument, variable)) {
                    return true;
                }
            }
        }
        return type instanceof ArrayType && mentions(((ArrayType) type).getComponentType(), variable);
    }

    private List<Element> staticImported(String name) {
        List<Element> found = new ArrayList<>();
        for (com.sun.source.tree.ImportTree imp : compilation.getUnit().getImports()) {
            if (!imp.isStatic()) {
                continue;
            }
            String imported = imp.getQualifiedIdentifier().toString();
            int dot = imported.lastIndexOf('.');
            String member = imported.substring(dot + 1);
            TypeElement owner = dot < 0 ? null : elements.getTypeElement(imported.substring(0, dot));
            if (owner == null || !(member.equals("*") || member.equals(name))) {
                continue;
            }
            for (Element e : elements.getAllMembers(owner)) {
                if (e.getSimpleName().contentEquals(name) && e.getModifiers().contains(Modifier.STATIC)) {
                    found.add(e);
                }
            }
        }
        return found;
    }

    private boolean isPackage(String name) {
        if (elements.getPackageElement(name) != null) {
            return true;
        }
        String prefix = name + ".";
        for (String className : ClassIndex.classNames(compilation)) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- type names

    /**
     * The type a type name means here: primitive, array ("int[]", "String..."), simple (member,
     * local, imported, the file's package, java.lang), qualified ("java.util.Map.Entry"), with type
     * arguments ("List&lt;String&gt;", wildcards "?" as Object); null when it does not resolve.
     */
    TypeMirror typeNamed(String name) {
        name = name.trim();
        if (name.endsWith("[]") || name.endsWith("...")) {
            TypeMirror component = typeNamed(name.substring(0, name.length() - (name.endsWith("[]") ? 2 : 3)));
            return component == null ? null : types.getArrayType(component);
        }
        for (TypeKind kind : TypeKind.values()) {
            if (kind.isPrimitive() && kind.name().toLowerCase().equals(name)) {
                return types.getPrimitiveType(kind);
            }
        }
        if (name.equals("void")) {
            return types.getNoType(TypeKind.VOID);
        }
        int open = name.indexOf('<');
        if (open > 0 && name.endsWith(">")) {
            TypeMirror raw = typeNamed(name.substring(0, open));
            if (!(raw instanceof DeclaredType)) {
                return null;
            }
            TypeElement element = (TypeElement) ((DeclaredType) raw).asElement();
            List<TypeMirror> arguments = new ArrayList<>();
            for (String argument : splitArguments(name.substring(open + 1, name.length() - 1))) {
                TypeMirror type = argument.startsWith("?") ? argumentBound(argument) : typeNamed(argument);
                if (type == null || type.getKind().isPrimitive()) {
                    return types.erasure(raw);
                }
                arguments.add(type);
            }
            if (arguments.size() != element.getTypeParameters().size()) {
                return types.erasure(raw);
            }
            return types.getDeclaredType(element, arguments.toArray(new TypeMirror[0]));
        }
        String[] parts = name.split("\\s*\\.\\s*");
        TypeMirror type = simpleTypeNamed(parts[0]);
        int next = 1;
        if (type == null) {
            String pkg = parts[0];
            for (; next < parts.length && type == null; next++) {
                TypeElement element = elements.getTypeElement(pkg + "." + parts[next]);
                if (element != null) {
                    type = element.asType();
                } else {
                    pkg = pkg + "." + parts[next];
                }
            }
        }
        for (; type != null && next < parts.length; next++) {
            type = memberType(type, parts[next]);
        }
        return type == null ? null : rawIfGeneric(type);
    }

    /** A class named without type arguments stands for its raw type. */
    private TypeMirror rawIfGeneric(TypeMirror type) {
        return type instanceof DeclaredType && !((DeclaredType) type).getTypeArguments().isEmpty() ? types.erasure(type) : type;
    }

    private TypeMirror argumentBound(String wildcard) {
        String rest = wildcard.substring(1).trim();
        if (rest.startsWith("extends")) {
            return typeNamed(rest.substring(7));
        }
        return elements.getTypeElement("java.lang.Object").asType();
    }

    private static List<String> splitArguments(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(text.substring(start).trim());
        return parts;
    }

    /** A type by simple name, as Java scopes it. */
    private TypeMirror simpleTypeNamed(String name) {
        for (Scope s = resolver.scope(); s != null; s = s.getEnclosingScope()) {
            for (Element e : s.getLocalElements()) {
                if ((e.getKind().isClass() || e.getKind().isInterface()) && e.getSimpleName().contentEquals(name)) {
                    return e.asType();
                }
                if (e.getKind() == ElementKind.TYPE_PARAMETER && e.getSimpleName().contentEquals(name)) {
                    return e.asType();
                }
            }
        }
        for (TypeElement c = resolver.enclosingClass(); c != null; c = Resolver.enclosingType(c)) {
            if (c.getSimpleName().contentEquals(name)) {
                return c.asType();
            }
            for (TypeParameterElement parameter : c.getTypeParameters()) {
                if (parameter.getSimpleName().contentEquals(name)) {
                    return parameter.asType();
                }
            }
            TypeMirror member = memberType(c.asType(), name);
            if (member != null) {
                return member;
            }
        }
        ExecutableElement method = resolver.scope().getEnclosingMethod();
        if (method != null) {
            for (TypeParameterElement parameter : method.getTypeParameters()) {
                if (parameter.getSimpleName().contentEquals(name)) {
                    return parameter.asType();
                }
            }
        }
        List<String> onDemand = new ArrayList<>();
        for (com.sun.source.tree.ImportTree imp : compilation.getUnit().getImports()) {
            String imported = imp.getQualifiedIdentifier().toString();
            if (imp.isStatic()) {
                continue;
            }
            if (imported.endsWith("." + name)) {
                TypeElement type = elements.getTypeElement(imported);
                if (type != null) {
                    return type.asType();
                }
            } else if (imported.endsWith(".*")) {
                onDemand.add(imported.substring(0, imported.length() - 2));
            }
        }
        Tree pkg = compilation.getUnit().getPackageName();
        TypeElement own = elements.getTypeElement(pkg == null ? name : pkg + "." + name);
        if (own != null) {
            return own.asType();
        }
        onDemand.add("java.lang");
        for (String prefix : onDemand) {
            TypeElement type = elements.getTypeElement(prefix + "." + name);
            if (type != null) {
                return type.asType();
            }
        }
        return null;
    }

    /** The member type of that name of a type, inherited ones included. */
    TypeMirror memberType(TypeMirror site, String name) {
        DeclaredType declared = site instanceof DeclaredType ? (DeclaredType) site : null;
        if (declared == null) {
            return null;
        }
        for (Element e : elements.getAllMembers((TypeElement) declared.asElement())) {
            if ((e.getKind().isClass() || e.getKind().isInterface()) && e.getSimpleName().contentEquals(name)) {
                return e.asType();
            }
        }
        return null;
    }
}
