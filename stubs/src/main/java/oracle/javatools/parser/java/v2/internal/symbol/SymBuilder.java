// Part of the stand-in for the host's Java parser: builds the source elements from javac's tree.
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.AnnotatedTypeTree;
import com.sun.source.tree.AnnotationTree;
import com.sun.source.tree.ArrayAccessTree;
import com.sun.source.tree.ArrayTypeTree;
import com.sun.source.tree.AssertTree;
import com.sun.source.tree.AssignmentTree;
import com.sun.source.tree.BinaryTree;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.CaseTree;
import com.sun.source.tree.CatchTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.CompoundAssignmentTree;
import com.sun.source.tree.ConditionalExpressionTree;
import com.sun.source.tree.DoWhileLoopTree;
import com.sun.source.tree.EnhancedForLoopTree;
import com.sun.source.tree.ErroneousTree;
import com.sun.source.tree.ExpressionStatementTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.ForLoopTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.IfTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.InstanceOfTree;
import com.sun.source.tree.LabeledStatementTree;
import com.sun.source.tree.LambdaExpressionTree;
import com.sun.source.tree.MemberReferenceTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.MethodInvocationTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.NewClassTree;
import com.sun.source.tree.PackageTree;
import com.sun.source.tree.ParameterizedTypeTree;
import com.sun.source.tree.ParenthesizedTree;
import com.sun.source.tree.ReturnTree;
import com.sun.source.tree.StatementTree;
import com.sun.source.tree.SwitchTree;
import com.sun.source.tree.SynchronizedTree;
import com.sun.source.tree.ThrowTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TryTree;
import com.sun.source.tree.TypeCastTree;
import com.sun.source.tree.TypeParameterTree;
import com.sun.source.tree.UnaryTree;
import com.sun.source.tree.UnionTypeTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.tree.WhileLoopTree;
import com.sun.source.tree.WildcardTree;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.type.TypeKind;

import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.doc.DocCommentSym;
import oracle.javatools.parser.java.v2.internal.symbol.expr.AssignmentExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.DotExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.ExpressionSym;
import oracle.javatools.parser.java.v2.internal.symbol.expr.InfixExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.ListExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.MethodCallExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.MethodReferenceExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.NewClassExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.SimpleNameExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.TypeExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.TypecastExpr;
import oracle.javatools.parser.java.v2.internal.symbol.expr.WrapperExpr;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;

/**
 * Walks javac's compilation unit and builds the source element tree of the file: one element per
 * declaration, statement and expression, plus the names, clauses, parameter and argument lists
 * that javac does not keep as trees, found from the file's tokens; then the comments, doc comments
 * and blank lines, each under the deepest element that holds it.
 */
public final class SymBuilder implements JavaConstants {
    private final Compilation compilation;
    private final CompilationUnitTree unit;
    private final SourcePositions positions;
    private final String text;
    /** The file's tokens, comments included: code, start, end for each. */
    private final List<int[]> tokens = new ArrayList<>();
    private final List<Sym> declarations = new ArrayList<>();

    public SymBuilder(Compilation compilation) {
        this.compilation = compilation;
        this.unit = compilation.getUnit();
        this.positions = compilation.getTrees().getSourcePositions();
        this.text = compilation.getText();
        JavaLexer lexer = new JavaLexer();
        lexer.setText(text);
        LexerToken token = lexer.createLexerToken();
        for (int code = lexer.lex(token); code != TK_EOF; code = lexer.lex(token)) {
            tokens.add(new int[] { code, token.getStartOffset(), token.getEndOffset() });
        }
    }

    public FileSym build() {
        FileSym file = new FileSym(compilation);
        PackageTree pkg = unit.getPackage();
        if (pkg != null) {
            PackageSym sym = declare(new PackageSym(compilation, pkg, declarationStart(pkg), end(pkg)), file);
            annotations(pkg.getAnnotations(), sym);
            sym.addChild(name(pkg.getPackageName()));
        }
        for (ImportTree imp : unit.getImports()) {
            ImportSym sym = new ImportSym(compilation, imp, start(imp), end(imp));
            file.addChild(sym);
            sym.addChild(name(imp.getQualifiedIdentifier()));
        }
        for (Tree type : unit.getTypeDecls()) {
            if (type instanceof ClassTree) {
                classDecl((ClassTree) type, file);
            }
        }
        lexicalElements(file);
        for (Sym declaration : declarations) {
            Element element = declaration.treeElement();
            if (element != null) {
                compilation.addDeclaration(element, declaration);
            }
        }
        return file;
    }

    // ---------------------------------------------------------------- declarations

    private void classDecl(ClassTree tree, Sym parent) {
        int start = declarationStart(tree);
        int end = end(tree);
        ClassSym sym = declare(new ClassSym(compilation, tree, start, end), parent);
        declarations.add(sym);
        annotations(tree.getModifiers().getAnnotations(), sym);
        int nameToken = -1;
        if (tree.getSimpleName().length() > 0) {
            nameToken = identifier(tree.getSimpleName().toString(), start, end);
            if (nameToken >= 0) {
                sym.addChild(nameAt(nameToken));
            }
        }
        for (TypeParameterTree parameter : tree.getTypeParameters()) {
            typeParameter(parameter, sym);
        }
        int headerEnd = nameToken >= 0 ? tokenEnd(nameToken) : start;
        boolean isInterface = tree.getKind() == Tree.Kind.INTERFACE || tree.getKind() == Tree.Kind.ANNOTATION_TYPE;
        if (tree.getExtendsClause() != null) {
            Tree type = tree.getExtendsClause();
            SuperclassClauseSym clause = new SuperclassClauseSym(compilation, keywordBefore(KW_EXTENDS, start(type), start), end(type));
            sym.addChild(clause);
            typeRef(type, clause);
            headerEnd = Math.max(headerEnd, end(type));
        }
        if (!tree.getImplementsClause().isEmpty()) {
            List<? extends Tree> types = tree.getImplementsClause();
            int first = start(types.get(0));
            int keyword = keywordBefore(isInterface ? KW_EXTENDS : KW_IMPLEMENTS, first, start);
            InterfacesClauseSym clause = new InterfacesClauseSym(compilation, keyword, end(types.get(types.size() - 1)));
            sym.addChild(clause);
            for (Tree type : types) {
                typeRef(type, clause);
            }
            headerEnd = Math.max(headerEnd, clause.getEndOffset());
        }
        for (Tree bound : tree.getTypeParameters()) {
            headerEnd = Math.max(headerEnd, end(bound));
        }
        int brace = tokenFrom(TK_LBRACE, headerEnd, end);
        Sym body;
        if (brace >= 0) {
            body = new ClassBodySym(compilation, tokenStart(brace), end);
        } else {
            body = new ClassBodySym(compilation, -1, -1);
        }
        sym.addChild(body);
        members(tree.getMembers(), brace >= 0 ? body : sym);
    }

    private void members(List<? extends Tree> members, Sym parent) {
        List<VariableTree> group = new ArrayList<>();
        for (Tree member : members) {
            if (member instanceof VariableTree && !group.isEmpty() && start(member) != start(group.get(0))) {
                fieldDecl(group, parent);
                group.clear();
            }
            if (isSynthetic(member)) {
                continue;
            }
            if (member instanceof VariableTree) {
                if (isEnumConstant((VariableTree) member)) {
                    enumConstant((VariableTree) member, parent);
                } else {
                    group.add((VariableTree) member);
                }
                continue;
            }
            if (!group.isEmpty()) {
                fieldDecl(group, parent);
                group.clear();
            }
            if (member instanceof MethodTree) {
                method((MethodTree) member, parent);
            } else if (member instanceof ClassTree) {
                classDecl((ClassTree) member, parent);
            } else if (member instanceof BlockTree) {
                ClassInitializerSym sym = declare(new ClassInitializerSym(compilation, (BlockTree) member,
                                                                          declarationStart(member), end(member)), parent);
                block((BlockTree) member, sym, true);
            }
        }
        if (!group.isEmpty()) {
            fieldDecl(group, parent);
        }
    }

    private boolean isSynthetic(Tree member) {
        return positions.getEndPosition(unit, member) < 0 || start(member) < 0;
    }

    private boolean isEnumConstant(VariableTree variable) {
        TreePath path = TreePath.getPath(unit, variable);
        Element element = path != null ? compilation.getTrees().getElement(path) : null;
        return element != null && element.getKind() == ElementKind.ENUM_CONSTANT;
    }

    private void enumConstant(VariableTree tree, Sym parent) {
        int start = declarationStart(tree);
        EnumConstantSym sym = declare(new EnumConstantSym(compilation, tree, start, end(tree)), parent);
        declarations.add(sym);
        annotations(tree.getModifiers().getAnnotations(), sym);
        int name = identifier(tree.getName().toString(), start, end(tree));
        if (name >= 0) {
            sym.addChild(nameAt(name));
        }
        if (tree.getInitializer() instanceof NewClassTree) {
            NewClassTree init = (NewClassTree) tree.getInitializer();
            if (!init.getArguments().isEmpty() || positions.getEndPosition(unit, init) > start) {
                int open = tokenFrom(TK_LPAREN, start, end(tree));
                if (open >= 0 && (init.getClassBody() == null || tokenStart(open) < start(init.getClassBody()))) {
                    arguments(init.getArguments(), open, sym);
                }
                if (init.getClassBody() != null) {
                    anonymousClass(init.getClassBody(), sym);
                }
            }
        }
    }

    private void fieldDecl(List<VariableTree> group, Sym parent) {
        VariableTree first = group.get(0);
        int start = declarationStart(first);
        int end = end(group.get(group.size() - 1));
        FieldDeclarationSym sym = declare(new FieldDeclarationSym(compilation, first, start, end), parent);
        annotations(first.getModifiers().getAnnotations(), sym);
        if (first.getType() != null) {
            typeRef(first.getType(), sym);
        }
        for (VariableTree variable : group) {
            variable(new FieldVariableSym(compilation, variable, variableStart(variable), variableEnd(variable)), variable, sym);
        }
    }

    private void localVariables(List<VariableTree> group, Sym parent) {
        VariableTree first = group.get(0);
        int start = start(first);
        int end = end(group.get(group.size() - 1));
        LocalVariableDeclarationSym sym = new LocalVariableDeclarationSym(compilation, start, end);
        parent.addChild(sym);
        annotations(first.getModifiers().getAnnotations(), sym);
        if (first.getType() != null && start(first.getType()) >= 0) {
            typeRef(first.getType(), sym);
        }
        for (VariableTree variable : group) {
            variable(new LocalVariableSym(compilation, variable, variableStart(variable), variableEnd(variable)), variable, sym);
        }
    }

    /** Adds a variable with its name and initializer. */
    private void variable(VariableSym sym, VariableTree tree, Sym parent) {
        parent.addChild(sym);
        declarations.add(sym);
        int name = identifier(tree.getName().toString(), sym.getStartOffset(), sym.getEndOffset());
        if (name >= 0) {
            sym.addChild(nameAt(name));
        }
        if (tree.getInitializer() instanceof ErroneousTree && ((ErroneousTree) tree.getInitializer()).getErrorTrees().isEmpty()) {
            // "Reader r = |": the missing initializer is an empty name right after "=", as a name being typed would be
            int assign = tokenFrom(TK_ASSIGN, sym.getStartOffset(), start(tree.getInitializer()) + 1);
            int at = assign >= 0 ? tokenEnd(assign) : start(tree.getInitializer());
            SimpleNameExpr missing = new SimpleNameExpr(compilation, tree.getInitializer(), at, at);
            sym.addChild(missing);
            missing.addChild(new NameSym(compilation, at, at));
        } else if (tree.getInitializer() != null) {
            expression(tree.getInitializer(), sym);
        }
    }

    /** A variable of a declaration starts at its name, after the type. */
    private int variableStart(VariableTree tree) {
        int from = tree.getType() != null && end(tree.getType()) > start(tree) ? end(tree.getType()) : start(tree);
        int name = identifier(tree.getName().toString(), from, end(tree));
        return name >= 0 ? tokenStart(name) : from;
    }

    /** A variable of a declaration ends with its initializer, or its name and dimensions. */
    private int variableEnd(VariableTree tree) {
        if (tree.getInitializer() != null && end(tree.getInitializer()) > 0) {
            return end(tree.getInitializer());
        }
        int name = identifier(tree.getName().toString(), variableStart(tree), end(tree));
        if (name < 0) {
            return end(tree);
        }
        int i = name + 1;
        while (i + 1 < tokens.size() && tokens.get(i)[0] == TK_LBRACKET && tokens.get(i + 1)[0] == TK_RBRACKET) {
            i += 2;
        }
        return tokenEnd(i - 1);
    }

    private void method(MethodTree tree, Sym parent) {
        int start = declarationStart(tree);
        int end = end(tree);
        MethodSym sym = declare(new MethodSym(compilation, tree, start, end), parent);
        declarations.add(sym);
        annotations(tree.getModifiers().getAnnotations(), sym);
        for (TypeParameterTree parameter : tree.getTypeParameters()) {
            typeParameter(parameter, sym);
        }
        int from = start;
        if (tree.getReturnType() != null && start(tree.getReturnType()) >= 0) {
            typeRef(tree.getReturnType(), sym);
            from = end(tree.getReturnType());
        } else if (!tree.getTypeParameters().isEmpty()) {
            from = end(tree.getTypeParameters().get(tree.getTypeParameters().size() - 1));
        }
        String name = tree.getName().toString();
        if (name.equals("<init>")) {
            ClassSym owner = SymUtil.enclosingClass(sym);
            name = owner != null && owner.getNameElement() != null ? owner.getNameElement().getName() : name;
        }
        int nameToken = identifier(name, from, end);
        int open = tokenFrom(TK_LPAREN, nameToken >= 0 ? tokenEnd(nameToken) : from, end);
        if (nameToken >= 0) {
            sym.addChild(nameAt(nameToken));
        }
        if (open >= 0) {
            int close = matching(open);
            FormalParameterListSym list = new FormalParameterListSym(compilation, tokenStart(open), close >= 0 ? tokenEnd(close) : end);
            sym.addChild(list);
            for (VariableTree parameter : tree.getParameters()) {
                parameter(parameter, list);
            }
        }
        if (!tree.getThrows().isEmpty()) {
            List<? extends ExpressionTree> types = tree.getThrows();
            ThrowsClauseSym clause = new ThrowsClauseSym(compilation, keywordBefore(KW_THROWS, start(types.get(0)), start),
                                                         end(types.get(types.size() - 1)));
            sym.addChild(clause);
            for (Tree type : types) {
                typeRef(type, clause);
            }
        }
        if (tree.getDefaultValue() != null) {
            expression((ExpressionTree) tree.getDefaultValue(), sym);
        }
        if (tree.getBody() != null) {
            block(tree.getBody(), sym, true);
        }
    }

    private void parameter(VariableTree tree, Sym parent) {
        FormalParameterSym sym = add(new FormalParameterSym(compilation, tree, start(tree), end(tree)), parent);
        declarations.add(sym);
        annotations(tree.getModifiers().getAnnotations(), sym);
        if (tree.getType() != null && start(tree.getType()) >= 0) {
            typeRef(tree.getType(), sym);
        }
        int from = tree.getType() != null && start(tree.getType()) >= 0 ? end(tree.getType()) : sym.getStartOffset();
        int name = identifier(tree.getName().toString(), from, sym.getEndOffset());
        if (name >= 0) {
            sym.addChild(nameAt(name));
        }
    }

    private void typeParameter(TypeParameterTree tree, Sym parent) {
        TypeParameterSym sym = new TypeParameterSym(compilation, tree, start(tree), end(tree));
        parent.addChild(sym);
        declarations.add(sym);
        sym.addChild(new NameSym(compilation, start(tree), start(tree) + tree.getName().length()));
        for (Tree bound : tree.getBounds()) {
            typeRef(bound, sym);
        }
    }

    private void annotations(List<? extends AnnotationTree> annotations, Sym parent) {
        for (AnnotationTree annotation : annotations) {
            annotation(annotation, parent);
        }
    }

    private void annotation(AnnotationTree tree, Sym parent) {
        AnnotationSym sym = new AnnotationSym(compilation, tree, start(tree), end(tree));
        parent.addChild(sym);
        typeRef(tree.getAnnotationType(), sym);
        int open = tokenFrom(TK_LPAREN, end(tree.getAnnotationType()), sym.getEndOffset());
        if (open >= 0) {
            arguments(tree.getArguments(), open, sym);
        }
    }

    /** Where a declaration starts: at the doc comment right before it, if there is one. */
    private int declarationStart(Tree tree) {
        int start = start(tree);
        int before = tokenBefore(start);
        return before >= 0 && tokens.get(before)[0] == TK_DOC_COMMENT ? tokenStart(before) : start;
    }

    /** Adds a declaration, and the doc comment it starts with as its child. */
    private <T extends Sym> T declare(T sym, Sym parent) {
        parent.addChild(sym);
        int first = firstTokenAt(sym.getStartOffset());
        if (first < tokens.size() && tokens.get(first)[0] == TK_DOC_COMMENT && tokenStart(first) == sym.getStartOffset()) {
            int[] doc = tokens.get(first);
            sym.addChild(new DocCommentSym(compilation, doc[1], doc[2]));
            doc[0] = -TK_DOC_COMMENT;
        }
        return sym;
    }

    // ---------------------------------------------------------------- types

    private void typeRef(Tree tree, Sym parent) {
        if (tree instanceof AnnotatedTypeTree) {
            annotations(((AnnotatedTypeTree) tree).getAnnotations(), parent);
            tree = ((AnnotatedTypeTree) tree).getUnderlyingType();
        }
        if (tree instanceof UnionTypeTree) {
            for (Tree alternative : ((UnionTypeTree) tree).getTypeAlternatives()) {
                typeRef(alternative, parent);
            }
            return;
        }
        int start = start(tree);
        int end = end(tree);
        if (start < 0 || end <= start && !(tree instanceof ErroneousTree)) {
            return;
        }
        TypeReferenceSym sym = new TypeReferenceSym(compilation, tree, start, end);
        parent.addChild(sym);
        Tree base = tree;
        while (base instanceof ArrayTypeTree) {
            base = ((ArrayTypeTree) base).getType();
        }
        if (base instanceof ParameterizedTypeTree) {
            ParameterizedTypeTree parameterized = (ParameterizedTypeTree) base;
            sym.addChild(name(parameterized.getType()));
            for (Tree argument : parameterized.getTypeArguments()) {
                TypeArgumentSym arg = new TypeArgumentSym(compilation, argument, start(argument), end(argument));
                sym.addChild(arg);
                Tree bound = argument instanceof WildcardTree ? ((WildcardTree) argument).getBound() : argument;
                if (bound != null) {
                    typeRef(bound, arg);
                }
            }
        } else if (end > start) {
            sym.addChild(name(base));
        }
    }

    private NameSym name(Tree tree) {
        return new NameSym(compilation, start(tree), Math.max(start(tree), end(tree)));
    }

    private NameSym nameAt(int token) {
        return new NameSym(compilation, tokenStart(token), tokenEnd(token));
    }

    // ---------------------------------------------------------------- statements

    /** A block: directly the element (kind 2) of a body, or a block statement (33) holding it. */
    private void block(BlockTree tree, Sym parent, boolean body) {
        BlockSym block;
        if (body) {
            block = new BlockSym(compilation, tree, start(tree), end(tree));
            parent.addChild(block);
        } else {
            BlockStatementSym statement = new BlockStatementSym(compilation, tree, start(tree), end(tree));
            parent.addChild(statement);
            block = new BlockSym(compilation, null, start(tree), end(tree));
            statement.addChild(block);
        }
        statements(tree.getStatements(), block);
    }

    private void statements(List<? extends StatementTree> statements, Sym parent) {
        List<VariableTree> group = new ArrayList<>();
        for (StatementTree statement : statements) {
            if (!group.isEmpty() && !(statement instanceof VariableTree && start(statement) == start(group.get(0)))) {
                localVariables(group, parent);
                group.clear();
            }
            if (statement instanceof VariableTree) {
                group.add((VariableTree) statement);
            } else {
                statement(statement, parent);
            }
        }
        if (!group.isEmpty()) {
            localVariables(group, parent);
        }
    }

    private StatementSym statement(StatementTree tree, Sym parent) {
        int start = start(tree);
        int end = end(tree);
        if (start < 0 || positions.getEndPosition(unit, tree) < 0) {
            return null;
        }
        StatementSym sym;
        switch (tree.getKind()) {
        case BLOCK:
            block((BlockTree) tree, parent, false);
            return (StatementSym) parent.children().get(parent.children().size() - 1);
        case VARIABLE:
            localVariables(List.of((VariableTree) tree), parent);
            return null;
        case CLASS:
        case INTERFACE:
        case ENUM:
        case ANNOTATION_TYPE:
            classDecl((ClassTree) tree, parent);
            return null;
        case EXPRESSION_STATEMENT:
            if (text.charAt(end - 1) != ';') {
                // Without its semicolon the statement ends with its expression, not at the next token.
                end = end(((ExpressionStatementTree) tree).getExpression());
            }
            sym = add(new ExpressionStatementSym(compilation, tree, start, end), parent);
            expression(((ExpressionStatementTree) tree).getExpression(), sym);
            return sym;
        case IF: {
            IfTree ifTree = (IfTree) tree;
            sym = add(new IfStatementSym(compilation, tree, start, end), parent);
            expression(ifTree.getCondition(), sym);
            statement(ifTree.getThenStatement(), sym);
            if (ifTree.getElseStatement() != null) {
                StatementTree other = ifTree.getElseStatement();
                ElseClauseSym clause = new ElseClauseSym(compilation, other, keywordBefore(KW_ELSE, start(other), start), end(other));
                sym.addChild(clause);
                statement(other, clause);
            }
            return sym;
        }
        case FOR_LOOP: {
            ForLoopTree loop = (ForLoopTree) tree;
            sym = add(new ForStatementSym(compilation, tree, start, end), parent);
            statements(loop.getInitializer(), sym);
            if (loop.getCondition() != null) {
                expression(loop.getCondition(), sym);
            }
            statements(loop.getUpdate(), sym);
            statement(loop.getStatement(), sym);
            return sym;
        }
        case ENHANCED_FOR_LOOP: {
            EnhancedForLoopTree loop = (EnhancedForLoopTree) tree;
            sym = add(new ForStatementSym(compilation, tree, start, end), parent);
            localVariables(List.of(loop.getVariable()), sym);
            expression(loop.getExpression(), sym);
            statement(loop.getStatement(), sym);
            return sym;
        }
        case WHILE_LOOP:
            sym = add(new WhileStatementSym(compilation, tree, start, end), parent);
            expression(((WhileLoopTree) tree).getCondition(), sym);
            statement(((WhileLoopTree) tree).getStatement(), sym);
            return sym;
        case DO_WHILE_LOOP:
            sym = add(new DoStatementSym(compilation, tree, start, end), parent);
            statement(((DoWhileLoopTree) tree).getStatement(), sym);
            expression(((DoWhileLoopTree) tree).getCondition(), sym);
            return sym;
        case SWITCH: {
            SwitchTree switchTree = (SwitchTree) tree;
            sym = add(new SwitchStatementSym(compilation, tree, start, end), parent);
            expression(switchTree.getExpression(), sym);
            for (CaseTree caseTree : switchTree.getCases()) {
                switchCase(caseTree, sym);
            }
            return sym;
        }
        case RETURN:
            sym = add(new ReturnStatementSym(compilation, tree, start, end), parent);
            if (((ReturnTree) tree).getExpression() != null) {
                expression(((ReturnTree) tree).getExpression(), sym);
            }
            return sym;
        case THROW:
            sym = add(new ThrowStatementSym(compilation, tree, start, end), parent);
            expression(((ThrowTree) tree).getExpression(), sym);
            return sym;
        case TRY:
            return tryStatement((TryTree) tree, parent);
        case LABELED_STATEMENT: {
            LabeledStatementTree labeled = (LabeledStatementTree) tree;
            StatementSym inner = statement(labeled.getStatement(), parent);
            if (inner != null) {
                inner.addLabel(labeled.getLabel().toString());
            }
            return inner;
        }
        case SYNCHRONIZED:
            sym = add(new SynchronizedStatementSym(compilation, tree, start, end), parent);
            expression(((SynchronizedTree) tree).getExpression(), sym);
            block(((SynchronizedTree) tree).getBlock(), sym, true);
            return sym;
        case EMPTY_STATEMENT:
            return add(new EmptyStatementSym(compilation, tree, start, end), parent);
        case ASSERT:
            sym = add(new SimpleStatementSym(compilation, SRC_ASSERT_STATEMENT, tree, start, end), parent);
            expression(((AssertTree) tree).getCondition(), sym);
            if (((AssertTree) tree).getDetail() != null) {
                expression(((AssertTree) tree).getDetail(), sym);
            }
            return sym;
        case BREAK:
            return add(new SimpleStatementSym(compilation, SRC_BREAK_STATEMENT, tree, start, end), parent);
        case CONTINUE:
            return add(new SimpleStatementSym(compilation, SRC_CONTINUE_STATEMENT, tree, start, end), parent);
        default:
            return add(new StatementSym(compilation, SRC_EXPRESSION_STATEMENT, tree, start, end), parent);
        }
    }

    private <T extends Sym> T add(T sym, Sym parent) {
        parent.addChild(sym);
        return sym;
    }

    /** A case of a switch: its label, then its statements as children of the switch. */
    private void switchCase(CaseTree tree, Sym parent) {
        int start = start(tree);
        int labelEnd = end(tree);
        List<? extends StatementTree> body = tree.getStatements();
        int colon = tokenFrom(TK_COLON, start, labelEnd);
        int arrow = tokenFrom(TK_ARROW, start, labelEnd);
        int separator = colon >= 0 && (arrow < 0 || colon < arrow) ? colon : arrow;
        if (separator >= 0) {
            labelEnd = tokenEnd(separator);
        } else if (body != null && !body.isEmpty()) {
            labelEnd = start(body.get(0));
        }
        SwitchLabelSym label = new SwitchLabelSym(compilation, tree, start, labelEnd);
        parent.addChild(label);
        for (ExpressionTree expression : tree.getExpressions()) {
            expression(expression, label);
        }
        if (body != null) {
            statements(body, parent);
        } else if (tree.getBody() instanceof StatementTree) {
            statement((StatementTree) tree.getBody(), parent);
        } else if (tree.getBody() instanceof ExpressionTree) {
            expression((ExpressionTree) tree.getBody(), parent);
        }
    }

    private StatementSym tryStatement(TryTree tree, Sym parent) {
        int start = start(tree);
        TryStatementSym sym = add(new TryStatementSym(compilation, tree, start, end(tree)), parent);
        if (!tree.getResources().isEmpty()) {
            int open = tokenFrom(TK_LPAREN, start, start(tree.getBlock()));
            int close = open >= 0 ? matching(open) : -1;
            int listEnd = close >= 0 ? tokenEnd(close) : end(tree.getResources().get(tree.getResources().size() - 1));
            TryResourcesListSym list = new TryResourcesListSym(compilation, open >= 0 ? tokenStart(open) : start, listEnd);
            sym.addChild(list);
            for (Tree resource : tree.getResources()) {
                if (resource instanceof VariableTree) {
                    VariableTree variable = (VariableTree) resource;
                    localVariables(List.of(variable), list);
                } else if ((resource.getKind() == Tree.Kind.IDENTIFIER || resource.getKind() == Tree.Kind.MEMBER_SELECT)
                           && !isVariable(resource)) {
                    // "try (Reader |": a name that is no variable is the type of a declaration begun
                    LocalVariableDeclarationSym declaration =
                        new LocalVariableDeclarationSym(compilation, start(resource), end(resource));
                    list.addChild(declaration);
                    typeRef(resource, declaration);
                } else if (resource instanceof ExpressionTree) {
                    expression((ExpressionTree) resource, list);
                }
            }
        }
        block(tree.getBlock(), sym, false);
        for (CatchTree catchTree : tree.getCatches()) {
            CatchClauseSym clause = new CatchClauseSym(compilation, catchTree, start(catchTree), end(catchTree));
            sym.addChild(clause);
            int open = tokenFrom(TK_LPAREN, start(catchTree), end(catchTree));
            if (open >= 0) {
                int close = matching(open);
                int listEnd = close >= 0 ? tokenEnd(close) : start(catchTree.getBlock());
                FormalParameterListSym list = new FormalParameterListSym(compilation, tokenStart(open), listEnd);
                clause.addChild(list);
                VariableTree parameter = catchTree.getParameter();
                CatchParameterSym variable = new CatchParameterSym(compilation, parameter, start(parameter), end(parameter));
                list.addChild(variable);
                declarations.add(variable);
                typeRef(parameter.getType(), variable);
                int name = identifier(parameter.getName().toString(), variable.getStartOffset(), variable.getEndOffset());
                if (name >= 0 && parameter.getName().length() > 0) {
                    variable.addChild(nameAt(name));
                }
            }
            if (start(catchTree.getBlock()) >= 0) {
                block(catchTree.getBlock(), clause, true);
            }
        }
        if (tree.getFinallyBlock() != null) {
            BlockTree block = tree.getFinallyBlock();
            FinallyClauseSym clause = new FinallyClauseSym(compilation, null, keywordBefore(KW_FINALLY, start(block), start), end(block));
            sym.addChild(clause);
            block(block, clause, true);
        }
        return sym;
    }

    // ---------------------------------------------------------------- expressions

    private void expression(ExpressionTree tree, Sym parent) {
        if (tree instanceof ErroneousTree) {
            for (Tree error : ((ErroneousTree) tree).getErrorTrees()) {
                if (error instanceof ExpressionTree) {
                    expression((ExpressionTree) error, parent);
                } else if (error instanceof StatementTree) {
                    statement((StatementTree) error, parent);
                }
            }
            return;
        }
        int start = start(tree);
        int end = end(tree);
        if (start < 0 || end < start) {
            return;
        }
        switch (tree.getKind()) {
        case IDENTIFIER: {
            ExpressionSym sym = isTypeOrPackage(tree)
                ? new TypeExpr(compilation, tree, start, end) : new SimpleNameExpr(compilation, tree, start, end);
            parent.addChild(sym);
            sym.addChild(name(tree));
            return;
        }
        case MEMBER_SELECT: {
            MemberSelectTree select = (MemberSelectTree) tree;
            if (isTypeOrPackage(tree)) {
                TypeExpr sym = add(new TypeExpr(compilation, tree, start, end), parent);
                sym.addChild(name(tree));
                return;
            }
            DotExpr sym = add(new DotExpr(compilation, tree, start, end), parent);
            expression(select.getExpression(), sym);
            memberName(select, sym);
            return;
        }
        case METHOD_INVOCATION: {
            MethodInvocationTree call = (MethodInvocationTree) tree;
            MethodCallExpr sym = add(new MethodCallExpr(compilation, tree, start, end), parent);
            ExpressionTree select = call.getMethodSelect();
            int nameEnd;
            if (select instanceof MemberSelectTree) {
                expression(((MemberSelectTree) select).getExpression(), sym);
                NameSym name = memberName((MemberSelectTree) select, sym);
                nameEnd = name != null ? name.getEndOffset() : end(select);
            } else {
                sym.addChild(name(select));
                nameEnd = end(select);
            }
            for (Tree argument : call.getTypeArguments()) {
                typeArgument(argument, sym);
            }
            int open = tokenFrom(TK_LPAREN, nameEnd, end);
            if (open >= 0) {
                arguments(call.getArguments(), open, sym);
            }
            return;
        }
        case NEW_CLASS: {
            NewClassTree newClass = (NewClassTree) tree;
            NewClassExpr sym = add(new NewClassExpr(compilation, tree, start, end), parent);
            if (newClass.getEnclosingExpression() != null) {
                expression(newClass.getEnclosingExpression(), sym);
            }
            typeRef(newClass.getIdentifier(), sym);
            int open = tokenFrom(TK_LPAREN, end(newClass.getIdentifier()), end);
            if (open >= 0 && (newClass.getClassBody() == null || tokenStart(open) < start(newClass.getClassBody()))) {
                arguments(newClass.getArguments(), open, sym);
            } else if (newClass.getClassBody() == null) {
                // "new X" with no parentheses yet: an empty argument list right after the type
                int typeEnd = end(newClass.getIdentifier());
                sym.addChild(new ListExpr(compilation, null, typeEnd, typeEnd));
            }
            if (newClass.getClassBody() != null) {
                anonymousClass(newClass.getClassBody(), sym);
            }
            return;
        }
        case NEW_ARRAY: {
            NewArrayTree array = (NewArrayTree) tree;
            int kind = array.getType() == null ? SRC_ARRAY_INITIALIZER_EXPRESSION : SRC_NEW_ARRAY_EXPRESSION;
            ExpressionSym sym = add(new ExpressionSym(compilation, kind, tree, start, end), parent);
            if (array.getType() != null) {
                typeRef(array.getType(), sym);
            }
            expressions(array.getDimensions(), sym);
            if (array.getInitializers() != null) {
                expressions(array.getInitializers(), sym);
            }
            return;
        }
        case ASSIGNMENT: {
            AssignmentExpr sym = add(new AssignmentExpr(compilation, tree, start, end), parent);
            expression(((AssignmentTree) tree).getVariable(), sym);
            expression(((AssignmentTree) tree).getExpression(), sym);
            return;
        }
        case INSTANCE_OF: {
            InfixExpr sym = add(new InfixExpr(compilation, tree, start, end), parent);
            expression(((InstanceOfTree) tree).getExpression(), sym);
            typeRef(((InstanceOfTree) tree).getType(), sym);
            return;
        }
        case PARENTHESIZED: {
            WrapperExpr sym = add(new WrapperExpr(compilation, tree, start, end), parent);
            expression(((ParenthesizedTree) tree).getExpression(), sym);
            return;
        }
        case TYPE_CAST: {
            TypecastExpr sym = add(new TypecastExpr(compilation, tree, start, end), parent);
            typeRef(((TypeCastTree) tree).getType(), sym);
            expression(((TypeCastTree) tree).getExpression(), sym);
            return;
        }
        case CONDITIONAL_EXPRESSION: {
            ConditionalExpressionTree conditional = (ConditionalExpressionTree) tree;
            ExpressionSym sym = add(new ExpressionSym(compilation, SRC_QUESTION_EXPRESSION, tree, start, end), parent);
            expression(conditional.getCondition(), sym);
            expression(conditional.getTrueExpression(), sym);
            expression(conditional.getFalseExpression(), sym);
            return;
        }
        case LAMBDA_EXPRESSION: {
            LambdaExpressionTree lambda = (LambdaExpressionTree) tree;
            ExpressionSym sym = add(new ExpressionSym(compilation, SRC_LAMBDA_EXPRESSION, tree, start, end), parent);
            int arrow = tokenFrom(TK_ARROW, start, end);
            FormalParameterListSym list = new FormalParameterListSym(compilation, start, arrow >= 0 ? tokenStart(arrow) : start);
            sym.addChild(list);
            for (VariableTree parameter : lambda.getParameters()) {
                parameter(parameter, list);
            }
            if (lambda.getBody() instanceof BlockTree) {
                block((BlockTree) lambda.getBody(), sym, true);
            } else if (lambda.getBody() instanceof ExpressionTree) {
                expression((ExpressionTree) lambda.getBody(), sym);
            }
            return;
        }
        case MEMBER_REFERENCE: {
            MemberReferenceTree reference = (MemberReferenceTree) tree;
            MethodReferenceExpr sym = add(new MethodReferenceExpr(compilation, tree, start, end), parent);
            expression(reference.getQualifierExpression(), sym);
            int colons = tokenFrom(TK_DOUBLE_COLON, end(reference.getQualifierExpression()), end);
            if (reference.getTypeArguments() != null) {
                for (Tree argument : reference.getTypeArguments()) {
                    typeArgument(argument, sym);
                }
            }
            if (colons >= 0 && colons + 1 < tokens.size() && tokenStart(colons + 1) < end) {
                int name = colons + 1;
                while (name < tokens.size() && tokens.get(name)[0] != TK_IDENTIFIER && tokens.get(name)[0] != KW_NEW
                       && tokenStart(name) < end) {
                    name++;
                }
                if (name < tokens.size() && tokenStart(name) < end) {
                    sym.addChild(nameAt(name));
                }
            }
            return;
        }
        case ARRAY_ACCESS: {
            ExpressionSym sym = add(new ExpressionSym(compilation, SRC_ARRAY_ACCESS_EXPRESSION, tree, start, end), parent);
            expression(((ArrayAccessTree) tree).getExpression(), sym);
            expression(((ArrayAccessTree) tree).getIndex(), sym);
            return;
        }
        case ANNOTATION:
            annotation((AnnotationTree) tree, parent);
            return;
        default:
            break;
        }
        if (tree instanceof BinaryTree) {
            InfixExpr sym = add(new InfixExpr(compilation, tree, start, end), parent);
            expression(((BinaryTree) tree).getLeftOperand(), sym);
            expression(((BinaryTree) tree).getRightOperand(), sym);
        } else if (tree instanceof CompoundAssignmentTree) {
            AssignmentExpr sym = add(new AssignmentExpr(compilation, tree, start, end), parent);
            expression(((CompoundAssignmentTree) tree).getVariable(), sym);
            expression(((CompoundAssignmentTree) tree).getExpression(), sym);
        } else if (tree instanceof UnaryTree) {
            ExpressionSym sym = add(new ExpressionSym(compilation, SRC_UNARY_EXPRESSION, tree, start, end), parent);
            expression(((UnaryTree) tree).getExpression(), sym);
        } else if (tree.getKind().asInterface() == com.sun.source.tree.LiteralTree.class) {
            parent.addChild(new ExpressionSym(compilation, SRC_LITERAL_EXPRESSION, tree, start, end));
        } else {
            typeRef(tree, parent);
        }
    }

    private void expressions(List<? extends ExpressionTree> trees, Sym parent) {
        for (ExpressionTree tree : trees) {
            expression(tree, parent);
        }
    }

    /** The name after the dot of a member select; null while it is missing. */
    private NameSym memberName(MemberSelectTree select, Sym parent) {
        int dot = tokenFrom(TK_DOT, end(select.getExpression()), end(select) + 1);
        if (dot >= 0 && dot + 1 < tokens.size() && tokens.get(dot + 1)[0] == TK_IDENTIFIER
            && tokens.get(dot + 1)[1] < Math.max(end(select), tokenEnd(dot) + 1)
            && select.getIdentifier().contentEquals(text.substring(tokenStart(dot + 1), tokenEnd(dot + 1)))) {
            NameSym name = nameAt(dot + 1);
            parent.addChild(name);
            return name;
        }
        return null;
    }

    private void typeArgument(Tree argument, Sym parent) {
        TypeArgumentSym sym = new TypeArgumentSym(compilation, argument, start(argument), end(argument));
        parent.addChild(sym);
        typeRef(argument, sym);
    }

    /** The parenthesized arguments starting at the token open, as a list expression. */
    private void arguments(List<? extends ExpressionTree> arguments, int open, Sym parent) {
        int close = matching(open);
        int end;
        if (close >= 0) {
            end = tokenEnd(close);
        } else {
            end = Math.max(tokenEnd(open), parent.getEndOffset());
            for (ExpressionTree argument : arguments) {
                end = Math.max(end, end(argument));
            }
        }
        ListExpr list = new ListExpr(compilation, null, tokenStart(open), end);
        parent.addChild(list);
        expressions(arguments, list);
    }

    /** The body of an anonymous class: a class element whose body is the braces. */
    private void anonymousClass(ClassTree body, Sym parent) {
        int start = start(body);
        int brace = tokenFrom(TK_LBRACE, start, end(body));
        int bodyStart = brace >= 0 ? tokenStart(brace) : start;
        ClassSym sym = new ClassSym(compilation, body, bodyStart, end(body));
        parent.addChild(sym);
        declarations.add(sym);
        ClassBodySym classBody = new ClassBodySym(compilation, bodyStart, end(body));
        sym.addChild(classBody);
        members(body.getMembers(), classBody);
    }

    /** Whether the name means a type or package; a name qualified by anything else never does. */
    private boolean isTypeOrPackage(Tree tree) {
        if (tree instanceof MemberSelectTree && !isTypeOrPackage(((MemberSelectTree) tree).getExpression())) {
            return false;
        }
        TreePath path = TreePath.getPath(unit, tree);
        Element element = path != null ? compilation.getTrees().getElement(path) : null;
        if (element == null) {
            return false;
        }
        ElementKind kind = element.getKind();
        // javac takes a name it cannot resolve for an erroneous class or a package; only a class
        // that resolves or a package of the class path counts
        return (kind.isClass() || kind.isInterface()) && element.asType().getKind() != TypeKind.ERROR
            || kind == ElementKind.PACKAGE
               && compilation.getFactory().getPackage(((PackageElement) element).getQualifiedName().toString()) != null;
    }

    /** Whether the name denotes a variable (a local, parameter or field). */
    private boolean isVariable(Tree tree) {
        TreePath path = TreePath.getPath(unit, tree);
        Element element = path != null ? compilation.getTrees().getElement(path) : null;
        if (element == null) {
            return false;
        }
        switch (element.getKind()) {
        case LOCAL_VARIABLE: case PARAMETER: case FIELD: case ENUM_CONSTANT: case EXCEPTION_PARAMETER:
        case RESOURCE_VARIABLE: case BINDING_VARIABLE:
            return true;
        default:
            return false;
        }
    }

    // ---------------------------------------------------------------- comments and blank lines

    /** Adds the comments not attached to a declaration and the runs of blank lines. */
    private void lexicalElements(FileSym file) {
        for (int[] token : tokens) {
            if (token[0] == TK_LINE_COMMENT || token[0] == TK_BLOCK_COMMENT) {
                deepest(file, token[1]).addChild(new CommentSym(compilation, token[1], token[2]));
            } else if (token[0] == TK_DOC_COMMENT) {
                deepest(file, token[1]).addChild(new DocCommentSym(compilation, token[1], token[2]));
            }
        }
        int lineStart = 0;
        int runStart = -1;
        int t = 0;
        while (lineStart <= text.length()) {
            int newline = text.indexOf('\n', lineStart);
            int lineEnd = newline < 0 ? text.length() : newline + 1;
            while (t < tokens.size() && tokens.get(t)[2] <= lineStart) {
                t++;
            }
            boolean blank = t >= tokens.size() || tokens.get(t)[1] >= lineEnd;
            if (blank && runStart < 0) {
                runStart = lineStart;
            } else if (!blank && runStart >= 0) {
                blankLines(file, runStart, lineStart);
                runStart = -1;
            }
            if (newline < 0) {
                break;
            }
            lineStart = lineEnd;
        }
        if (runStart >= 0) {
            blankLines(file, runStart, text.length());
        }
    }

    private void blankLines(FileSym file, int start, int end) {
        if (end > start) {
            deepest(file, start).addChild(new BlanklineSym(compilation, start, end));
        }
    }

    /** The deepest element whose range holds the offset strictly inside or at its start. */
    private Sym deepest(Sym from, int offset) {
        for (Sym child : from.children()) {
            if (!child.isLexical() && child.getStartOffset() <= offset && offset < child.getEndOffset()
                && !(child instanceof NameSym)) {
                return deepest(child, offset);
            }
        }
        return from;
    }

    // ---------------------------------------------------------------- positions and tokens

    private int start(Tree tree) {
        return (int) positions.getStartPosition(unit, tree);
    }

    private int end(Tree tree) {
        int end = (int) positions.getEndPosition(unit, tree);
        return end < 0 ? start(tree) : end;
    }

    private int tokenStart(int token) {
        return tokens.get(token)[1];
    }

    private int tokenEnd(int token) {
        return tokens.get(token)[2];
    }

    /** The first token with the code at or after from and before limit, or -1. */
    private int tokenFrom(int code, int from, int limit) {
        for (int i = firstTokenAt(from); i < tokens.size() && tokenStart(i) < limit; i++) {
            if (tokens.get(i)[0] == code) {
                return i;
            }
        }
        return -1;
    }

    /** The identifier token with the text at or after from and before limit, or -1. */
    private int identifier(String name, int from, int limit) {
        for (int i = firstTokenAt(from); i < tokens.size() && tokenStart(i) < limit; i++) {
            if (tokens.get(i)[0] == TK_IDENTIFIER && text.regionMatches(tokenStart(i), name, 0, name.length())
                && tokenEnd(i) - tokenStart(i) == name.length()) {
                return i;
            }
        }
        return -1;
    }

    /** The start of the last keyword with the code before offset and not before limit; else offset. */
    private int keywordBefore(int code, int offset, int limit) {
        for (int i = firstTokenAt(offset) - 1; i >= 0 && tokenStart(i) >= limit; i--) {
            if (tokens.get(i)[0] == code) {
                return tokenStart(i);
            }
        }
        return offset;
    }

    /** The last token ending at or before offset, comments included, or -1. */
    private int tokenBefore(int offset) {
        return firstTokenAt(offset) - 1;
    }

    private int firstTokenAt(int offset) {
        int low = 0;
        int high = tokens.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (tokenStart(mid) < offset) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /** The token closing the parenthesis, bracket or brace token open, or -1 when it is not closed. */
    private int matching(int open) {
        int code = tokens.get(open)[0];
        int close = code == TK_LPAREN ? TK_RPAREN : code == TK_LBRACE ? TK_RBRACE : TK_RBRACKET;
        int depth = 0;
        for (int i = open; i < tokens.size(); i++) {
            int c = tokens.get(i)[0];
            if (c == code) {
                depth++;
            } else if (c == close && --depth == 0) {
                return i;
            } else if (code == TK_LPAREN && (c == TK_LBRACE || c == TK_SEMICOLON) && depth == 1) {
                return -1;
            }
        }
        return -1;
    }
}
