/*
 * Builds keyword completion items for a Java source editor. Each process method reads the caret
 * offset from a JavaEditorCompletionContext, finds the parsed source element at or before that
 * offset, then climbs its parents or scans its tokens, and appends matching keyword items to the
 * caller's list. Most items are made through addKeyword, which marks them as keywords and sets
 * their weight and group, so the popup order follows those numbers. The this, super, outer-class,
 * constructor and "class" items are built directly instead. processStatements runs the
 * statement-level checks in a fixed order, while the other non-private methods are separate entry
 * points. The class keeps no state, and no check removes an item that another check has already
 * added to the list.
 */
package oracle.ide.insight.completion.java;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.common.QuickHasType;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceClassInitializer;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceInterfacesClause;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.SourceVariableDeclaration;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceWrapperExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceCatchClause;
import oracle.javatools.parser.java.v2.model.statement.SourceDoStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceElseClause;
import oracle.javatools.parser.java.v2.model.statement.SourceEmptyStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceFinallyClause;
import oracle.javatools.parser.java.v2.model.statement.SourceForStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceIfStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceTryStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceWhileStatement;

 /**
  * Package-private and final, with only static members; every method takes what it needs from the
  * completion context and its arguments.
  */
 final  class KeywordProcessor {
  /** Group modifiers. */
  public static final int GROUP_MODIFIERS = 96 - 4;

  /**
   * Only static members, so the private constructor keeps the class from being instantiated.
   */
  private KeywordProcessor() {
  }

  /**
   * Moves the scope element to the one whose header matters, then asks processExtends and
   * processImplements in that order, so an "extends" item lands in the list before an "implements"
   * item. For example, with "class Foo {" and the caret right on the brace, the scope is the class
   * body starting at the caret, so the class itself is checked and both keywords can be offered.
   */
  static void processExtendsAndImplements(JavaEditorCompletionContext insightContext,
                                          List<JavaItem> items) {
    // The scope is dereferenced at once, so the caller context must supply one.
    SourceElement se = insightContext.getCallerContext().getSourceScope();

    int offset = insightContext.getOffset();


    // A class body whose start is exactly at the caret is replaced by its parent.
    if (se.getSymbolKind() == JavaConstants.SRC_CLASS_BODY && offset == se.getStartOffset()) {
      // A caret on the brace is treated as a header position here; without this step it would be
      // judged from inside the body and get neither keyword.
      se = se.getParent();
    }


    // For a file, a caret at or after the start of the last child moves the target to that child.
    if (se.getSymbolKind() == JavaConstants.SRC_FILE) {
      List<SourceElement> children = se.getChildren();
      if (!children.isEmpty()) {
        SourceElement lastChild = children.get(children.size() - 1);
        // Using >= means a caret on the first character of the last top-level declaration already
        // selects it; an empty file keeps the file element, which neither helper accepts.
        if (offset >= lastChild.getStartOffset()) {
          se = lastChild;
        }
      }
    } else if (se.getSymbolKind() == JavaConstants.SRC_NAME &&
               se.getParent() instanceof SourceTypeReference &&
               se.getParent().getParent() instanceof SourceFieldDeclaration) {
      // A name inside a type reference of a field declaration is redirected to the preceding class
      // sibling when that sibling has no body in the text (null, or a negative start offset).
      SourceElement sibling = se.getParent().getParent().getSiblingBefore();
      if (sibling != null && sibling.getSymbolKind() == JavaConstants.SRC_CLASS) {
        SourceClass sourceClass = (SourceClass)sibling;
        SourceClassBody sourceBody = sourceClass.getSourceBody();
        // A body that is null or has a negative start counts as not typed yet, the same test both
        // helpers apply before requiring the caret to sit before the body.
        if (sourceBody == null || sourceBody.getStartOffset() < 0) {
          se = sibling;
        }
      }
    }


    // Both helpers read the offset themselves and share only the chosen element.
    processExtends(insightContext, items, se);
    processImplements(insightContext, items, se);
  }

  /**
   * Offers "extends" when the element is a superclass clause, or a class whose caret lies after
   * its name and, if the body is in the text, no later than the body's start; with no body in the
   * text any position after the name qualifies. For "class Foo {" with Foo at 6..9 and the body at
   * 10, a caret at 10 offers it and a caret at 11 does not.
   */
  private static void processExtends(JavaEditorCompletionContext insightContext,
                                     List<JavaItem> items, SourceElement se) {
    int offset = insightContext.getOffset();

    boolean addExtends = false;
    if (se.getSymbolKind() == JavaConstants.SRC_SUPERCLASS_CLAUSE) {
      addExtends = true;
    } else if (se.getSymbolKind() == JavaConstants.SRC_CLASS) {
      SourceClass sClass = (SourceClass)se;
      if (sClass.getSuperclassClause() != null) {
        SourceSuperclassClause superClause = sClass.getSuperclassClause();
        // A clause with empty text counts as absent, so only a written superclass blocks the item;
        // the early return skips the name and body checks.
        if (!superClause.getText().isEmpty()) {
          return;
        }
      }
      // The comparison is strict, so a caret touching the end of the name, where the name is still
      // being typed, gets nothing; a class with no name element gets nothing either.
      if (sClass.getNameElement() != null && offset > sClass.getNameElement().getEndOffset()) {
        if (sClass.getSourceBody() != null && sClass.getSourceBody().getStartOffset() >= 0) {
          if (offset <= sClass.getSourceBody().getStartOffset()) {
            addExtends = true;
          }
        } else {
          addExtends = true;
        }
      }
    }
    if (addExtends) {
      // Weight 0.0 in the modifier group, with a trailing space and retrigger because a type name
      // follows the keyword.
      addKeyword(items, "extends", 0.0F, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
    }
  }

  /**
   * Uses the same placement rule as processExtends, with two differences. An interfaces clause
   * blocks the item as soon as it has a non-negative start offset, even with empty text. A type
   * reference inside a superclass clause is first mapped to the clause's parent. So in "class A
   * extends B {", a scope on B leads to the class, and "implements" is offered when the caret is
   * after the name and not past the body start.
   */
  private static void processImplements(JavaEditorCompletionContext insightContext,
                                        List<JavaItem> items, SourceElement se) {
    int offset = insightContext.getOffset();

    boolean addImplements = false;
    // A type reference under a superclass clause is judged by its grandparent.
    if (se.getSymbolKind() == JavaConstants.SRC_TYPE_REFERENCE && se.getParent() != null &&
        se.getParent().getSymbolKind() == JavaConstants.SRC_SUPERCLASS_CLAUSE) {
      se = se.getParent().getParent();
    }

    if (se.getSymbolKind() == JavaConstants.SRC_INTERFACES_CLAUSE) {
      addImplements = true;
    } else if (se.getSymbolKind() == JavaConstants.SRC_CLASS) {
      SourceClass sClass = (SourceClass)se;
      if (sClass.getInterfacesClause() != null) {
        SourceInterfacesClause implementsClause = sClass.getInterfacesClause();
        // A non-negative start means the clause is in the text, and the class case returns without
        // an item.
        if (implementsClause.getStartOffset() >= 0) {
          return;
        }
      }
      if (sClass.getNameElement() != null && offset > sClass.getNameElement().getEndOffset()) {
        if (sClass.getSourceBody() != null && sClass.getSourceBody().getStartOffset() >= 0) {
          if (offset <= sClass.getSourceBody().getStartOffset()) {
            addImplements = true;
          }
        } else {
          // No body in the text: any caret after the name qualifies.
          addImplements = true;
        }
      }
    }

    if (addImplements) {
      addKeyword(items, "implements", 0.0F, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
    }
  }

    /**
     * Decides whether "this", "Outer.this", constructor calls and "super" apply at the caret. The
     * first loop climbs from the context's scope element to a qualifying instance member. The
     * second loop climbs on from that member to its class, so it depends on where the first one
     * stopped. A non-static field qualifies only when an expression (its initializer) lay on the
     * path; a non-static method or instance initializer qualifies only when the caret is strictly
     * inside the last block passed.
     */
    static void processThisAndSuper(JavaEditorCompletionContext insightContext, SourceElement se,
                                    List<JavaItem> items) {
        se = insightContext.getCallerContext().getSourceScope();
        // With a name scope under any of these parents, no this or super item is added.
        if (se != null && se.getSymbolKind() == JavaConstants.SRC_NAME) {
            // maybe we're inside a variable, if so dont add this and super
            SourceElement seParent = se.getParent();
            // A name whose parent has any of the listed kinds ends the method with no items; for
            // the named kinds this covers names in declarations, parameter lists and type
            // references.
            if (seParent != null) {
                switch (seParent.getSymbolKind()) {
                    case JavaConstants.SRC_FIELD_VARIABLE:
                    case JavaConstants.SRC_FORMAL_PARAMETER_LIST:
                    case JavaConstants.SRC_LOCAL_VARIABLE:
                    case JavaConstants.SRC_METHOD:
                    case JavaConstants.SRC_TYPE_REFERENCE:
                    case 28:
                    case JavaConstants.SRC_CATCH_PARAMETER:
                        return;
                }
            }
        }

        // isInBlock holds the result for the most recent block passed, and isExpression stays true
        // once any expression is passed.
        boolean addThisSuper = false;
        boolean isExpression = false;
        boolean isInBlock = false;
        SourceMethod inThisConstructor = null;
        while (se != null) {
            if (se instanceof SourceBlock) {
                int offset = insightContext.getOffset();
                // Strict bounds: for a block spanning 100..200, a caret at 100 or 200 (on a brace)
                // is outside and one at 150 is inside.
                isInBlock = offset > se.getStartOffset() && offset < se.getEndOffset();
                se = se.getParent();
                // continue moves up at once, leaving the member flags untouched for this element.
                continue;
            }


            // A caret in a parameter list gets no this or super.
            if (se instanceof SourceFormalParameterList) {
                break;
            }
            if (se instanceof SourceExpression) {
                isExpression = true;
            }

            //Check for super and this
            if (se instanceof SourceFieldDeclaration) {
                // Static fields never qualify; a non-static one needs an expression below it on
                // the path.
                if (!((SourceFieldDeclaration)se).isStatic()) {
                    if (isExpression) {
                        addThisSuper = true;
                    }
                }
            } else if (se instanceof SourceMethod) {
                if (!((SourceMethod)se).isStatic()) {
                    SourceMethod method = (SourceMethod)se;
                    // The method's verdict replaces any earlier one and depends only on the block
                    // just below it: inside the body it qualifies, on the signature it does not. A
                    // constructor is kept for the first-statement check further down.
                    addThisSuper = isInBlock;
                    if (method.isConstructor()) {
                        inThisConstructor = method;
                    }
                }
            } else if (se instanceof SourceClassInitializer) {
                if (!((SourceClassInitializer)se).isStatic()) {
                    addThisSuper = isInBlock;
                }
            } else if (se instanceof SourceClass) {
                // Reaching a class without a qualifying member stops the climb with the flag still
                // false.
                break;
            }
            // Breaking here leaves se on the qualifying member, where the second loop starts.
            if (addThisSuper) {
                break;
            }
            se = se.getParent();

        }

        if (addThisSuper) {

            JavaClass thisClass = null;
            String superTypeName = null;
            while (se != null) {
                if (se instanceof SourceClass) {
                    // The compiled object is cast to JavaClass; superTypeName stays null when the
                    // type does not resolve or has no superclass, which suppresses the "super"
                    // item.
                    thisClass = (JavaClass)se.getCompiledObject();
                    JavaType classType = ((SourceClass)se).getResolvedType();

                    if (classType != null && classType.getSuperclass() != null) {
                        superTypeName = classType.getSuperclass().getName();
                    }
                    break;
                }
                se = se.getParent();
            }
            // An enum gets no this, outer or constructor items, but the "super" item sits outside
            // this check and is still added when a superclass name was found.
            if (thisClass != null && !thisClass.isEnum()) {
                WrappedItem thisItem =
                    new WrappedItem(QuickHasType.createHasTypeByVMName(insightContext.getJavaProvider(),
                                                                       thisClass.getVMName()));
                thisItem.setDisplayName("this");
                thisItem.setDisplayType(thisClass.getName());
                thisItem.setCompletionText("this");
                thisItem.setFlag(JavaItem.Flags.KEYWORD, true);


                items.add(thisItem);
                // Each non-static class adds its owner as "Owner.this", and a static class ends
                // the chain. Inside C in class A { class B { class C {} } } the items are this,
                // B.this and A.this; if B were static they would be this and B.this.
                JavaClass outerClass = (thisClass.isStatic())? null : thisClass.getOwningClass();
                while (outerClass != null) {
                    WrappedItem outerClassItem =
                        new WrappedItem(QuickHasType.createHasTypeByVMName(insightContext.getJavaProvider(),
                                                                           outerClass.getVMName()));
                    outerClassItem.setDisplayName(outerClass.getName() + ".this");
                    outerClassItem.setDisplayType(outerClass.getName());
                    outerClassItem.setCompletionText(outerClass.getName() + ".this");
                    items.add(outerClassItem);
                    outerClass =
                        (outerClass.isStatic()) ? null : outerClass.getOwningClass();
                }

                // Constructor calls are offered only inside a constructor whose block exposes a
                // list of code elements.
                if (inThisConstructor != null && inThisConstructor.getBlock() != null &&
                    inThisConstructor.getBlock().getCodeElements() != null) {
                    //Determine if we're expected to be in the first line of the constructor, if so, we can also
                    //give the this(), and super() constructor options.

                    boolean isFirstLine = false;
                    // An empty body means the caret is on the first statement.
                    isFirstLine =
                            (inThisConstructor.getBlock().getCodeElements().size() <= 0) ? true :
                            false;
                    // With exactly one element, the caret counts as on the first statement only
                    // when that element is the one being typed, matched by the scope shapes below;
                    // two or more elements leave the flag false. For example, a body holding only
                    // "sup" gives a name under a simple-name expression under an expression
                    // statement whose parent is the block.
                    if (inThisConstructor.getBlock().getCodeElements().size() == 1) {
                        SourceElement scopeElem =
                                insightContext.getCallerContext().getSourceScope();
                        // Matches, for example, a lone ";" with the caret in front of it.
                        if (scopeElem instanceof SourceEmptyStatement &&
                            insightContext.getOffset() < scopeElem.getEndOffset()) {
                            isFirstLine = true;
                        }
                        if (scopeElem instanceof SourceName && scopeElem.getParent() instanceof SourceSimpleNameExpression
                            && scopeElem.getParent().getParent() instanceof SourceExpressionStatement &&
                            scopeElem.getParent().getParent().getParent() ==
                            inThisConstructor.getBlock()) {
                            isFirstLine = true;
                        }

                        if (scopeElem instanceof SourceExpressionStatement && scopeElem.getParent() ==
                            inThisConstructor.getBlock()) {
                            isFirstLine = true;
                        }
                        // A caret at or before the argument list, as in "foo()" with the caret
                        // before the parenthesis, means the call's name is being typed.
                        if (scopeElem instanceof SourceListExpression &&
                            insightContext.getOffset() <= scopeElem.getStartOffset() &&
                            scopeElem.getParent() instanceof SourceMethodCallExpression &&
                            scopeElem.getParent().getParent() instanceof SourceExpressionStatement &&
                            scopeElem.getParent().getParent().getParent() ==
                            inThisConstructor.getBlock()) {
                            isFirstLine = true;
                        }
                        // Same rule for a wrapper expression whose statement is the block's only
                        // element.
                        if (scopeElem instanceof SourceWrapperExpression &&
                            insightContext.getOffset() <= scopeElem.getStartOffset() &&
                            scopeElem.getParent() instanceof SourceExpressionStatement &&
                            scopeElem.getParent().getParent() ==
                            inThisConstructor.getBlock()) {
                            isFirstLine = true;
                        }
                    }

                    // A caret at or past the block's end is outside the constructor, which
                    // overrides every match above.
                    if (insightContext.getOffset() >= inThisConstructor.getBlock().getEndOffset()) {
                        isFirstLine = false;
                    }
                    if (isFirstLine) {
                        // Each other constructor of this class becomes a this(...) item in group
                        // 50 with weight -50, against -49 for the super items.
                        for (JavaMethod constructor : thisClass.getDeclaredConstructors()) {
                            if (constructor.equals(inThisConstructor)) {
                                continue;
                            }
                            JavaItem item = new JavaItem(constructor);
                            item.setFlag(JavaItem.Flags.THIS_CONSTRUCTOR, true);
                            item.setFlag(JavaItem.Flags.KEYWORD, true);
                            item.setGroup(100 - 50);
                            item.setWeight(-50);
                            items.add(item);
                        }

                        JavaType superClass = thisClass.getSuperclass();
                        // The instanceof test also rejects a null superclass, and java.lang.Object
                        // is skipped entirely.
                        if (superClass instanceof JavaClass &&
                            !"java.lang.Object".equals(superClass.getQualifiedName())) {
                            for (JavaMethod constructor : superClass.getDeclaredConstructors()) {
                                if (constructor.equals(inThisConstructor)) {
                                    continue;
                                }
                                Collection<JavaVariable> parameters =
                                    constructor.getParameters();
                                // Superclass constructors without parameters are left out; the
                                // rest become super(...) items.
                                if (parameters != null && !parameters.isEmpty()) {
                                    JavaItem item = new JavaItem(constructor);
                                    item.setFlag(JavaItem.Flags.SUPER_CONSTRUCTOR, true);
                                    item.setFlag(JavaItem.Flags.KEYWORD, true);
                                    item.setGroup(100 - 50);
                                    item.setWeight(-49);
                                    items.add(item);
                                }
                            }
                        }
                    }
                }

            }
            // Added for any resolved superclass, independent of the enum and constructor checks.
            if (superTypeName != null) {
                JavaItem superItem = new WrappedItem("super", superTypeName, "super");
                superItem.setFlag(JavaItem.Flags.KEYWORD, true);
                items.add(superItem);
            }

            return;
        }
    }

    /**
     * Climbs from the given element. The first field, method or initializer passed adds one
     * "class" item. The class whose VM name matches javaClass adds "this" and, when it has a
     * superclass, "super", then the climb stops. A parameter list stops the climb with nothing
     * more added, and if no class matches, only the "class" item can appear.
     */
    static void processThisSuperAndClass(SourceElement se, List<JavaItem> dataItemList,
                                         JavaClass javaClass) {
        boolean addedClass = false;
        while (se != null) {
            if (se instanceof SourceFormalParameterList) {
                break;
            }
            if (se instanceof SourceFieldDeclaration ||
                se instanceof SourceMethod ||
                se instanceof SourceClassInitializer) {
                // The flag keeps it to one "class" item when the climb passes several members,
                // such as a method of a local class inside another method.
                if (!addedClass) {
                    addedClass = true;
                    dataItemList.add(new WrappedItem("class", "Class", "class"));
                }
            }
            if (se instanceof SourceClass) {
                // Classes with a different VM name, such as a nested or local class around the
                // caret, are passed over and the climb continues.
                if (((SourceClass)se).getVMName().equals(javaClass.getVMName())) {
                    JavaItem thisItem = new WrappedItem("this", javaClass.getName(), "this");

                    thisItem.setFlag(JavaItem.Flags.KEYWORD, true);
                    dataItemList.add(thisItem);
                    JavaType superClass = javaClass.getSuperclass();
                    if (superClass != null) {
                        JavaItem superItem =
                            new WrappedItem("super", superClass.getName(), "super");
                        superItem.setFlag(JavaItem.Flags.KEYWORD, true);
                        dataItemList.add(superItem);
                    }
                    break;
                }
            }


            se = se.getParent();
        }
    }

    /**
     * Offers "return" inside the body of a non-constructor method, and for a non-void method also
     * "return name;" items built from the statement just before the caret in each enclosing block.
     * The caret must be strictly inside the block found. The method is found by climbing from that
     * block to the first SourceMethod; if a constructor is reached first or no method encloses the
     * block, nothing is added.
     */
    static void processReturn(JavaEditorCompletionContext insightContext, List<JavaItem> items,
                              SourceElement se) {
        boolean addReturn = false;
        JavaType returnType = null;
        SourceElement originalElement = se;
        // A bare name such as "ret" typed as a statement, with the caret at or before the name's
        // end, is judged from its enclosing block.
        if (se instanceof SourceExpressionStatement && se.getChildren().size() == 1 &&
            se.getChildren().get(0) instanceof SourceSimpleNameExpression) {

            SourceSimpleNameExpression nameExpr =
                (SourceSimpleNameExpression)se.getChildren().get(0);
            if (nameExpr.getNameElement() != null &&
                nameExpr.getNameElement().getEndOffset() >= insightContext.getOffset()) {

                //A bare name being typed as a statement is treated as being in the enclosing block
                se = se.getParent();
            }
        }
        int offset = insightContext.getOffset();
        // Strict bounds keep a caret on either brace from counting.
        if (se instanceof SourceBlock &&
            offset > se.getStartOffset() && offset < se.getEndOffset()) {

            while (se != null) {
                if (se instanceof SourceMethod) {
                    if (!((SourceMethod)se).isConstructor()) {
                        addReturn = true;
                        returnType = ((SourceMethod)se).getReturnType();
                    }
                    break;
                }

                se = se.getParent();
            }
        }

        if (addReturn) {
            // void is a primitive type whose PrimitiveType reports isVoid.
            boolean isVoid =
                returnType.isPrimitive() && ((PrimitiveType)returnType).isVoid();
            if (isVoid) {
                // A void method gets display "return" with completion text "return;", and no
                // trailing space or retrigger.
                addKeyword(items, "return", "return;", 1.0F, 100
                        );
            } else {
                // A non-void method gets "return" followed by a space and a retrigger for the
                // value.
                addKeyword(items, "return", 1.0F, 100,
                           JavaItem.Flags.TRAILING_SPACE, JavaItem.Flags.RETRIGGER);
            }
            if (!isVoid) {
                // The search restarts from the original element, before the bare-name adjustment,
                // and climbs all the way up, so every enclosing block may add one suggestion.
                se = originalElement;
                //Try to find a variable immediately preceding the current location that
                //matches the type, and auto complete the return statement with the variable's
                //name.
                while (se != null) {
                    if (se instanceof SourceBlock) {
                        List<SourceElement> blockChildren = se.getChildren();
                        SourceElement sibBefore = null;
                        // Takes the last child, in list order, that ends strictly before the
                        // caret.
                        for (SourceElement child : blockChildren) {
                            if (child.getEndOffset() < offset) {
                                sibBefore = child;
                            }
                        }
                        if (sibBefore != null) {
                            String name = null;
                            JavaType exprType = null;
                            // For an expression statement, the type is the expression's resolved
                            // type, and the name comes from its first operand only when that
                            // operand is a simple name.
                            if (sibBefore instanceof SourceExpressionStatement) {
                                SourceExpression expr =
                                    ((SourceExpressionStatement)sibBefore).getExpression();
                                exprType = expr.getResolvedType();
                                if (exprType != null &&
                                    returnType.isAssignableFrom(exprType)) {
                                    if (expr.getFirstOperand() instanceof
                                        SourceSimpleNameExpression) {
                                        SourceSimpleNameExpression nameExpr =
                                            (SourceSimpleNameExpression)expr.getFirstOperand();
                                        name = nameExpr.getName();
                                    }
                                }
                            }
                            // Only a declaration with exactly one variable is used; "int a, b;"
                            // gives nothing.
                            if (sibBefore instanceof SourceVariableDeclaration) {
                                SourceVariableDeclaration decl = (SourceVariableDeclaration)sibBefore;
                                if (decl.getVariables().size() == 1) {
                                    SourceVariable var = decl.getVariables().get(0);
                                    exprType = var.getResolvedType();
                                    name = var.getName();
                                }
                            }
                            // For a method returning int, a preceding "int n = 1;" gives display
                            // and completion "return n;" with weight -10 in the modifier group.
                            // The assignability test runs again here because the declaration
                            // branch does not make it.
                            if (name != null && exprType != null &&
                                returnType.isAssignableFrom(exprType)) {
                                name = "return " + name + ";";
                                addKeyword(items, name, name, -10, GROUP_MODIFIERS,
                                           JavaItem.Flags.TRAILING_SPACE);
                            }
                        }
                    }
                    se = se.getParent();
                }
            }

        }
    }

  /**
   * Offers "package" and "import" only when the element at the caret is the file itself, so the
   * caret is outside every top-level child. "package" is also offered when the caret sits within
   * the first seven characters of a package declaration. Any class, enum, interface, public or
   * final token starting strictly before the caret ends the method with nothing added.
   */
  static void processPackageAndImports(JavaEditorCompletionContext insightContext,
                                       List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset);

    boolean addPackage = false;
    boolean addImport = false;

    if (se instanceof SourceFile) {
      addPackage = true;
      addImport = true;
      SourceFile sf = (SourceFile)se;
      for (SourceToken token : sf.getTokens()) {
        // Strict >: a caret exactly at the start of "public" still counts as before it, so
        // "package" and "import" can be typed in front of a declaration.
        if (offset > token.getTokenStart()) {
          if (token.getTokenValue() == JavaTokens.KW_CLASS ||
              token.getTokenValue() == JavaTokens.KW_ENUM ||
              token.getTokenValue() == JavaTokens.KW_INTERFACE ||
              token.getTokenValue() == JavaTokens.KW_PUBLIC ||
              token.getTokenValue() == JavaTokens.KW_FINAL) {
            return;
          }
        }
        // Package is dropped once an import token starts at or before the caret, or a package token
        // ends at or before it. Import is still offered.
        if (token.getTokenValue() == JavaTokens.KW_IMPORT) {
          if (offset >= token.getTokenStart()) {
            // For "import a.B;" at 0 and a caret at 30, "package" is removed and "import" stays.
            addPackage = false;
          }
        }

        if (token.getTokenValue() == JavaTokens.KW_PACKAGE) {
          if (offset >= token.getTokenEnd()) {
            addPackage = false;
          }
        }
      }
    }

    if (se instanceof SourcePackage) {
      int packageOffset = se.getStartOffset();
      // "package".length() is 7, so for a declaration at 0 the offsets 0 to 6 qualify, letting the
      // keyword itself be retyped; "import" is not offered on this path.
      if (offset >= packageOffset && offset < packageOffset + "package".length()) {
        addPackage = true;
      }
    }
    if (addPackage) {
      addKeyword(items, "package", -10.0F, GROUP_MODIFIERS,
                 JavaItem.Flags.TRAILING_SPACE, JavaItem.Flags.RETRIGGER);
    }
    if (addImport) {
      // import uses the default weight -8, the modifier group and the default flags.
      addKeyword(items, "import");
    }
  }

  /**
   * Offers class, interface, enum and the top-level modifiers public, final, abstract and
   * strictfp, when the element at the caret is the file or a class. It scans the file's tokens
   * from the start up to a limit: the class's name start, else its body start if positive, else
   * the element's end. Each token before the limit can end the method or remove items, depending
   * on where the caret lies.
   */
  static void processTopLevel(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset);

    boolean addClass = false;
    boolean addAbstract = false;
    boolean addPublic = false;
    boolean addFinal = false;
    boolean addStrictFP = false;

    SourceElement processElement = null;
    // se must be non-null here; for other element kinds the limit goes unused, since nothing is
    // offered.
    int processUntilOffset = se.getEndOffset();

    if (se instanceof SourceFile) {
      processElement = se;
    }

    if (se instanceof SourceClass) {
      SourceClass sourceClass = (SourceClass)se;
      processElement = sourceClass;
      if (sourceClass.getNameElement() != null) {
        processUntilOffset = sourceClass.getNameElement().getStartOffset();
      } else if (sourceClass.getSourceBody() != null) {
        int bodyOff = sourceClass.getSourceBody().getStartOffset();
        // Only a positive body start replaces the limit.
        if (bodyOff > 0) {
          processUntilOffset = bodyOff;
        }
      }
    }

    if (processElement != null) {
      addPublic = true;
      addClass = true;
      addFinal = true;
      addAbstract = true;
      addStrictFP = true;

      // For "public class Foo {}" with the caret at 7, right before "class": public (0..6) lies
      // behind the caret and removes "public". The class token starts at 7, so it neither ends the
      // scan nor removes "class". The items are class, interface, enum, final, abstract and
      // strictfp.
      for (SourceToken token : insightContext.getSourceFile().getTokens()) {
        // Tokens are taken to be in source order, so the first one at or past the limit ends the
        // scan.
        if (token.getTokenStart() >= processUntilOffset) {
          break;
        }
        if (token.getTokenValue() == JavaTokens.KW_CLASS) {
          // Once the caret is past the end of a class, interface or enum token before the limit, no
          // top-level keyword is offered.
          if (offset >= token.getTokenEnd()) {
            return;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_INTERFACE) {
          if (offset >= token.getTokenEnd()) {
            return;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_ENUM) {
          if (offset >= token.getTokenEnd()) {
            return;
          }
        }
        // A class, enum or interface token after the caret only removes "class", "interface" and
        // "enum"; modifiers before it stay on offer.
        if (token.getTokenValue() == JavaTokens.KW_CLASS) {
          if (offset < token.getTokenStart()) {
            addClass = false;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_ENUM) {
          if (offset < token.getTokenStart()) {
            addClass = false;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_INTERFACE) {
          if (offset < token.getTokenStart()) {
            addClass = false;
          }
        }
        // An import or package token after the caret means nothing is offered at this position.
        if (token.getTokenValue() == JavaTokens.KW_IMPORT) {
          if (offset < token.getTokenStart()) {
            return;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_PACKAGE) {
          if (offset < token.getTokenStart()) {
            return;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_PUBLIC) {
          // An existing public token removes "public" unless the caret is inside or touching it,
          // which leaves the item for retyping that same word.
          if (offset < token.getTokenStart() || offset > token.getTokenEnd()) {
            addPublic = false;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_FINAL) {
          if (offset < token.getTokenStart() || offset > token.getTokenEnd()) {
            addFinal = false;
          }
        }

        if (token.getTokenValue() == JavaTokens.KW_ABSTRACT) {
          if (offset < token.getTokenStart() || offset > token.getTokenEnd()) {
            addAbstract = false;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_STRICTFP) {
          if (offset < token.getTokenStart() || offset > token.getTokenEnd()) {
            addStrictFP = false;
          }
        }
        // Once the caret is past an abstract token, final is dropped, and once past a final token,
        // abstract is dropped. Each of these excludes the other.
        if (token.getTokenValue() == JavaTokens.KW_ABSTRACT) {
          if (offset > token.getTokenEnd()) {
            addFinal = false;
          }
        }
        if (token.getTokenValue() == JavaTokens.KW_FINAL) {
          if (offset > token.getTokenEnd()) {
            addAbstract = false;
          }
        }
        // An enum or interface token anywhere before the limit removes abstract and final, wherever
        // the caret is.
        if (token.getTokenValue() == JavaTokens.KW_ENUM) {
          addAbstract = false;
          addFinal = false;
        }
        if (token.getTokenValue() == JavaTokens.KW_INTERFACE) {
          addAbstract = false;
          addFinal = false;
        }
      }
    }
    if (addClass) {
      // Weights -9.2, -9.1 and -9 with no retrigger; the modifiers below use -9 for public and the
      // default -8 for the rest.
      addKeyword(items, "class", -9.2F, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE);
      addKeyword(items, "interface", -9.1F, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE);
      addKeyword(items, "enum", -9f, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE);
    }
    if (addPublic) {
      addKeyword(items, "public", -9f, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
    }
    if (addFinal) {
      addKeyword(items, "final");
    }
    if (addAbstract) {
      addKeyword(items, "abstract");
    }
    if (addStrictFP) {
      addKeyword(items, "strictfp");
    }
  }

    /**
     * Considers scenarios in which we should provide member modifiers to the user.
     * It relies on token analysis from a SourceFile, and the various tokens, sources elements,
     * and caret position to figure out what options should be available.
     */
    static void processMemberModifiers(JavaEditorCompletionContext insightContext,
                                       List<JavaItem> items) {
        // ModelUtils supplies the enclosing class; without one nothing is offered.
        SourceClass activeClass = ModelUtils.getSourceClass(insightContext);
        if (activeClass == null)
            return;
        int offset = insightContext.getOffset();

        boolean addStatic = false;
        boolean addSynchronized = false;
        boolean addPublicProtected = false;
        boolean addPrivate = false;
        boolean addFinal = false;
        boolean addAbstract = false;
        boolean addNative = false;
        boolean addStrictFP = false;
        boolean addVolatile = false;
        boolean addTransient = false;
        boolean addInnerClass = false;
        boolean addDefault = false;

        SourceElement se = insightContext.getSourceFile()
                                          .getElementAt(offset,
                                                        EnumSet.of(SourceFile.ElementAtMask.BEFORE, SourceFile.ElementAtMask.SAME_LINE));

        SourceElement processElem = null;
        // processElem is the member being written. It is a field or method itself, the field or
        // method owning a type reference whose name holds the caret, the method whose own name
        // holds it, or a class. In the name cases the caret must be at or before the name's end.
        if (se instanceof SourceFieldDeclaration || se instanceof SourceMethod) {
            processElem = se;
        } else if (se instanceof SourceName && offset <= se.getEndOffset() &&
            se.getParent() instanceof SourceTypeReference &&
            se.getParent().getParent() instanceof SourceFieldDeclaration) {
            processElem = se.getParent().getParent();
        } else if (se instanceof SourceName && offset <= se.getEndOffset() &&
            se.getParent() instanceof SourceTypeReference && se.getParent().getParent() instanceof
            SourceMethod) {
            processElem = se.getParent().getParent();
        } else if (se instanceof SourceName && offset <= se.getEndOffset() && se.getParent() instanceof
            SourceMethod) {
            processElem = se.getParent();
        } else if (se instanceof SourceClass) {
            processElem = se;
        }
        // A caret directly in a class body skips all token checks; default joins only in an
        // interface body and is still subject to the JDK check below.
        if (se instanceof SourceClassBody) { //If this is true, options are always available
            addStatic = true;
            addSynchronized = true;
            addPublicProtected = true;
            addPrivate = true;
            addFinal = true;
            addAbstract = true;
            addNative = true;
            addStrictFP = true;
            addVolatile = true;
            addTransient = true;
            addInnerClass = true;

            SourceClassBody body = (SourceClassBody)se;
            if (body.getParent() instanceof SourceClass &&
                ((SourceClass)body.getParent()).isInterface()) {
                addDefault = true;
            }
        } else if (processElem != null) {
            // Everything starts allowed, then the member kind, the modifier tokens before the
            // caret and the tokens already used narrow the set down.
            addStatic = true;
            addSynchronized = true;
            addPublicProtected = true;
            addPrivate = true;
            addFinal = true;
            addAbstract = true;
            addNative = true;
            addStrictFP = true;
            addVolatile = true;
            addTransient = true;
            addInnerClass = true;
            addDefault = true;
            boolean isField = false;
            boolean isMethod = false;
            boolean isInnerClass = false;
            if (processElem instanceof SourceFieldDeclaration) {
                //Only want members to appear there if the field has no initializer yet.
                isField = true;
                // A field with no initializer and no trailing semicolon may still turn out to be a
                // method or nested class. All three flags therefore take the same result.
                addInnerClass = isInnerClass = isMethod = partiallyEnteredField((SourceFieldDeclaration)processElem);
            } else if (processElem instanceof SourceMethod) {
                // A method never gets the nested-class keyword.
                isMethod = true;
                addInnerClass = false;
            }
            else if (processElem instanceof SourceClass && processElem.getParent() instanceof SourceClassBody)
            {
                // Only a class directly in a class body counts as nested; a top-level class sets
                // none of the three kinds.
                isInnerClass = true;
            }
            if (processElem != null) {
                List<SourceToken> tokens = processElem.getTokens();
                for (SourceToken token : tokens) {
                    // This check runs before the caret cut-off. A class token that ends before the
                    // caret stops all member modifiers, and no item has been added by this point.
                    if (token.getTokenValue() == JavaTokens.KW_CLASS){
                        //If it's entering a class name, don't process any further.
                        if (offset> token.getTokenEnd())
                            return;
                    }

                    if (token.getTokenStart()>=offset)
                    {
                        break;
                    }

                    //Narrow down the options by the modifiers already entered before the caret.
                    switch (token.getTokenValue()) {
                        // Identifiers, such as a type already typed, and the access modifiers
                        // leave the flags alone here; repeated access modifiers are removed by the
                        // token scan further down.
                        case JavaTokens.TK_IDENTIFIER:

                        case JavaTokens.KW_PROTECTED:

                        case JavaTokens.KW_PUBLIC:
                            break;
                        // After an abstract token, keep static and private only for a nested class;
                        // final, native, synchronized and strictfp are dropped.
                        case JavaTokens.KW_ABSTRACT:
                            addFinal = false;
                            addStatic = isInnerClass;
                            addNative = addSynchronized = addStrictFP = false;
                            addPrivate = isInnerClass;
                            // Clearing isField makes the masking below treat the member as a
                            // method or nested class only.
                            isField = false;
                            break;
                        case JavaTokens.KW_FINAL:
                            // final and abstract exclude each other.
                            addAbstract = false;
                            break;
                        case JavaTokens.KW_NATIVE:
                            // A native member can only be a method, so the field and nested-class
                            // kinds are cleared.
                            addStrictFP = addAbstract = false;
                            addInnerClass = false;
                            isField = false;
                            isInnerClass = false;
                            break;
                        case JavaTokens.KW_PRIVATE:
                            // After private or static, abstract survives only for a nested class,
                            // as in "private static abstract class".
                            addAbstract = isInnerClass;
                            break;
                        case JavaTokens.KW_STATIC:
                            addAbstract = isInnerClass;
                            break;
                        case JavaTokens.KW_STRICTFP:
                            // strictfp rules out native, abstract and the field kind.
                            addNative = addAbstract = false;
                            isField = false;
                            break;
                        case JavaTokens.KW_SYNCHRONIZED:
                            // synchronized leaves only the method kind.
                            addAbstract = false;
                            addInnerClass = false;
                            isField = false;
                            isInnerClass = false;
                            break;
                        case JavaTokens.KW_TRANSIENT:

                        case JavaTokens.KW_VOLATILE:
                            // transient and volatile share this case and leave only the field
                            // kind.
                            addInnerClass = false;
                            isMethod = false;
                            isInnerClass = false;
                            break;
                        default:
                            //Any other token before the caret means no modifiers are offered.
                            return;

                    }
                }


                // Each modifier is kept only for the kinds it applies to: transient and volatile
                // for fields; synchronized, native and default for methods. For a finished "int
                // x;" with the caret before "int", only isField is set, so the items are public,
                // protected, private, final, static, transient and volatile.
                addAbstract = (isMethod || isInnerClass) && addAbstract;
                addFinal = (isField || isMethod || isInnerClass) && addFinal;
                addDefault = isMethod && addDefault;
                addStatic = (isField || isMethod || isInnerClass) && addStatic;
                addSynchronized = isMethod && addSynchronized;
                addPrivate = (isField || isMethod || isInnerClass) && addPrivate;
                addNative = isMethod && addNative;
                addStrictFP = (isMethod || isInnerClass) && addStrictFP;
                addTransient = isField && addTransient;
                addVolatile = isField && addVolatile;
                addPublicProtected = (isField || isMethod || isInnerClass) && addPublicProtected;

                // Without tokens, the whole element text is compared with each word, and the
                // comparison is skipped when the caret lies within the element.
                if (tokens.isEmpty())
                {
                    //If there aren't any tokens then we only want strings if they haven't been used right before
                    //or right after this position.
                    addPublicProtected = addPublicProtected && !textUse("public",processElem,offset) &&!textUse("private", processElem, offset) && !textUse("protected", processElem, offset);
                    // Access modifiers exclude one another, so any of public, private or protected
                    // removes both access items.
                    addPrivate = addPrivate && !textUse("public",processElem,offset) &&!textUse("private", processElem, offset) && !textUse("protected", processElem, offset);
                    addFinal = addFinal && !textUse("final", processElem, offset);
                    addStatic = addStatic && !textUse("static", processElem, offset);
                    if (isMethod) {
                        addSynchronized = addSynchronized && !textUse("synchronized", processElem, offset);
                        addAbstract = addAbstract && !textUse("abstract", processElem, offset);
                        addStrictFP = addStrictFP && !textUse("strictfp", processElem, offset);
                        addNative = addNative && !textUse("native", processElem, offset);
                        addDefault = addDefault && !textUse("default", processElem, offset);
                    }
                    if(isField){
                        addVolatile = addVolatile && !textUse("volatile", processElem, offset);
                        addTransient = addTransient && !textUse("transient", processElem, offset);
                    }
                    if (isInnerClass)
                    {
                        addInnerClass = addInnerClass && !textUse("class", processElem, offset);
                        addAbstract = addAbstract && !textUse("abstract", processElem, offset);
                        addStrictFP = addStrictFP && !textUse("strictfp", processElem, offset);
                    }
                }
                else
                {
                    for (SourceToken t : tokens) {
                        // Only keyword tokens are checked. The first token that is not a keyword
                        // ends the scan, so anything after it never affects the offers.
                        if (t.getTokenValue()>=JavaTokens.KW_FIRST &&
                                t.getTokenValue()<=JavaTokens.KW_LAST) {


                            // tokenUsed treats a token as used only when the caret is outside it.
                            // With "static" at 10..16, a caret at 12 keeps "static" on offer and a
                            // caret at 20 removes it.
                            addPublicProtected = addPublicProtected && !tokenUsed((short) JavaTokens.KW_PUBLIC, t, offset) && !tokenUsed((short) JavaTokens.KW_PRIVATE, t, offset) && !tokenUsed((short) JavaTokens.KW_PROTECTED, t, offset);
                            addPrivate = addPrivate && !tokenUsed((short) JavaTokens.KW_PUBLIC, t, offset) && !tokenUsed((short) JavaTokens.KW_PRIVATE, t, offset) && !tokenUsed((short) JavaTokens.KW_PROTECTED, t, offset);
                            addFinal = addFinal && !tokenUsed((short) JavaTokens.KW_FINAL, t, offset);
                            addStatic = addStatic && !tokenUsed((short) JavaTokens.KW_STATIC, t, offset);
                            if (isMethod) {
                                addSynchronized = addSynchronized && !tokenUsed((short) JavaTokens.KW_SYNCHRONIZED, t, offset);
                                addAbstract = addAbstract && !tokenUsed((short) JavaTokens.KW_ABSTRACT, t, offset);
                                addStrictFP = addStrictFP && !tokenUsed((short) JavaTokens.KW_STRICTFP, t, offset);
                                addNative = addNative && !tokenUsed((short) JavaTokens.KW_NATIVE, t, offset);
                                addDefault = addDefault && !tokenUsed((short) 106, t, offset);
                            }
                            if(isField){
                                addVolatile = addVolatile && !tokenUsed((short) JavaTokens.KW_VOLATILE, t, offset);
                                addTransient = addTransient && !tokenUsed((short) JavaTokens.KW_TRANSIENT, t, offset);
                            }
                            if (isInnerClass)
                            {
                                addInnerClass = addInnerClass && !tokenUsed((short) JavaTokens.KW_CLASS, t, offset);
                                addAbstract = addAbstract && !tokenUsed((short) JavaTokens.KW_ABSTRACT, t, offset);
                                addStrictFP = addStrictFP && !tokenUsed((short) JavaTokens.KW_STRICTFP, t, offset);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }


        }
        // default is kept only for a project at JDK 8 or above, and only when the nearest
        // enclosing class is an interface; otherwise it is cleared.
        if (addDefault && ModelUtils.isJDK8orAbove(insightContext.getProject()))
        {
            SourceElement tempElem = se.getParent();
            while (tempElem != null)
            {
                if (tempElem instanceof SourceClass)
                {
                    SourceClass sourceClass = (SourceClass) tempElem;
                    if (!sourceClass.isInterface())
                        addDefault = false;
                    break;
                }
                tempElem = tempElem.getParent();
            }

        }
        else {
            addDefault = false;
        }

        if (addPublicProtected) {
            // public has weight -9, protected and private -9.2, the nested class keyword -8, and
            // all others go through the short addKeyword with -8.
            addKeyword(items, "public", -9f, GROUP_MODIFIERS, JavaItem.Flags.TRAILING_SPACE,
                       JavaItem.Flags.RETRIGGER);
            addKeyword(items, "protected", -9.2F, GROUP_MODIFIERS,
                       JavaItem.Flags.TRAILING_SPACE, JavaItem.Flags.RETRIGGER);
        }
        if (addPrivate) {
            addKeyword(items, "private", -9.2f, GROUP_MODIFIERS,
                       JavaItem.Flags.TRAILING_SPACE, JavaItem.Flags.RETRIGGER);
        }
        if (addFinal) {
            addKeyword(items, "final");
        }
        if (addSynchronized) {
            addKeyword(items, "synchronized");
        }
        if (addStatic) {
            addKeyword(items, "static");
        }
        if (addAbstract) {
            addKeyword(items, "abstract");
        }
        if (addNative) {
            addKeyword(items, "native");
        }
        if (addStrictFP) {
            addKeyword(items, "strictfp");
        }
        if (addTransient) {
            addKeyword(items, "transient");
        }
        if (addVolatile) {
            addKeyword(items, "volatile");
        }
        if (addInnerClass) {
            addKeyword(items, "class", -8.0F, GROUP_MODIFIERS,
                       JavaItem.Flags.TRAILING_SPACE);
        }
        if (addDefault)
        {
            addKeyword(items, "default");
        }
    }


    /**
     * Short form: display and completion are the keyword itself, with weight -8, the modifier
     * group, a trailing space and retrigger.
     */
    static WrappedItem addKeyword(List<JavaItem> items, String keyword) {
        return addKeyword(items, keyword, -8.0F, GROUP_MODIFIERS,
                          JavaItem.Flags.TRAILING_SPACE, JavaItem.Flags.RETRIGGER);
    }

    /**
     * Uses the same text for display and completion.
     */
    static WrappedItem addKeyword(List<JavaItem> items, String keyword, float weight,
                                 int group, JavaItem.Flags... flags) {
        return addKeyword(items, keyword, keyword, weight, group, flags);
    }

    /**
     * Takes in two potentially different strings, one is the display name, the other is the completion string.
     */
    static WrappedItem addKeyword(List<JavaItem> items, String keyword, String completionText,
                                 float weight, int group, JavaItem.Flags... flags) {
        // The item has an empty type string. KEYWORD is set after the caller's flags, so it is on
        // for every item made here. The item is appended and returned, though callers in this
        // class do not use the return value.
        WrappedItem item = new WrappedItem(keyword, "", completionText);
        for (JavaItem.Flags flag : flags) {
            item.setFlag(flag, true);
        }
        item.setFlag(JavaItem.Flags.KEYWORD, true);

        item.setWeight(weight);

        item.setGroup(group);
        items.add(item);

        return item;
    }

    /**
     * Returns false whenever the caret lies within the element, ends included; otherwise returns
     * true only when the element's entire text equals the word. With "static" spanning 30..36, a
     * caret at 40 gives true and a caret at 33 gives false.
     */
    private static boolean textUse(String text, SourceElement se, int offset)
    {
        return (offset <= se.getEndOffset() && offset >= se.getStartOffset()) ? false : text.equals(
                        se.getText());
    }

    /**
     * True when the token is of the given type and the caret is strictly outside it, so a token
     * being retyped does not count.
     */
    private static boolean tokenUsed(short tokenType,SourceToken t, int offset)
    {
        return t.getTokenValue() == tokenType && (offset < t.getTokenStart() || offset > t.getTokenEnd());
    }

    private static boolean partiallyEnteredField(SourceFieldDeclaration declaration)
    {
        List<SourceVariable> vars = declaration.getVariables();
        if (vars == null || vars.isEmpty())
            return true;
        // Any initializer makes the declaration complete: "int x = 1" is complete, while "int x"
        // is partial.
        for (SourceVariable var : vars) {
            if (var.getInitializer() != null)
                return false;
        }
        List<SourceToken> tokens = declaration.getTokens();
        // A declaration that ends in a semicolon counts as complete even with no initializer. A
        // null or empty variable list counts as partial.
        if (!tokens.isEmpty() && tokens.get(tokens.size()-1).getTokenValue()==JavaTokens.TK_SEMICOLON)
        {
            return false;
        }

        return true;
    }


  /**
   * Each helper does its own element lookup and only appends, so the call order fixes the order of
   * their items in the list.
   */
  static void processStatements(JavaEditorCompletionContext insightContext,
                                List<JavaItem> items) {
    processGeneralStatements(insightContext, items);
    processLocalFinal(insightContext, items);
    processNew(insightContext, items);
    processCatchFinally(insightContext, items);
    processLoopControl(insightContext, items);
    processSwitchControl(insightContext, items);
    processThrows(insightContext, items);
    processElse(insightContext, items);
  }

  /**
   * Offers the statement-starting keywords when the caret is strictly inside a block, reached
   * directly or from the shape of the word being typed. The shapes are: a bare name statement; a
   * wrapper expression, or a simple name in one, with the caret at or before its start; a
   * method-call name up to its end; an argument list starting at the caret; or a simple-name
   * statement ending at or after the caret. For example, "whi" typed alone in a method body gives
   * a name whose statement's parent is the body block.
   */
  private static void processGeneralStatements(JavaEditorCompletionContext insightContext,
                                               List<JavaItem> items) {

    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE,
                                                                              SourceFile.ElementAtMask.SAME_LINE));
    boolean offsetOK = false;

    SourceBlock block = null;

    if (se.getSymbolKind() == JavaConstants.SRC_BLOCK) {
      block = (SourceBlock)se;
    } else if (se.getSymbolKind() == JavaConstants.SRC_NAME &&
               se.getParent() instanceof SourceSimpleNameExpression &&
               se.getParent().getParent() instanceof SourceExpressionStatement &&
               se.getParent().getParent().getTokens().get(0).getTokenEnd() <=
               offset &&
               se.getParent().getParent().getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent().getParent().getParent();
    } else if (se.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION && offset <= se.getStartOffset() &&
               se.getParent() instanceof SourceExpressionStatement &&
               se.getParent().getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent().getParent();
    } else if (se instanceof SourceSimpleNameExpression &&
               (se.getParent().getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) &&
               offset <= se.getParent().getStartOffset() &&
               se.getParent().getParent() instanceof SourceExpressionStatement &&
               se.getParent().getParent().getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent().getParent().getParent();
    } else if (se instanceof SourceName && se.getEndOffset() >= offset &&
               se.getParent() instanceof SourceMethodCallExpression &&
               se.getParent().getParent() instanceof SourceExpressionStatement &&
               se.getParent().getParent().getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent().getParent().getParent();
    } else if (se instanceof SourceListExpression && (se.getStartOffset() == offset) &&
               se.getParent() instanceof SourceMethodCallExpression &&
               se.getParent().getParent() instanceof SourceExpressionStatement &&
               se.getParent().getParent().getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent().getParent().getParent();
    } else if (se instanceof SourceExpressionStatement &&
               ((SourceExpressionStatement)se).getExpression() instanceof
               SourceSimpleNameExpression &&
               ((SourceExpressionStatement)se).getExpression().getEndOffset() >= offset &&
               se.getParent() instanceof SourceBlock) {
      block = (SourceBlock)se.getParent();

    }

    // Strict bounds exclude the braces.
    if (block != null && offset > block.getStartOffset() && offset < block.getEndOffset()) {
      offsetOK = true;
    }

    if (offsetOK) {
      // Keywords taking a condition get PARENTHESES and retrigger; do and try get no flags; final
      // and new get a trailing space; throw and assert also get TERMINATE.
      addKeyword(items, "while", 1.0F, 100, JavaItem.Flags.RETRIGGER,
                 JavaItem.Flags.PARENTHESES);
      addKeyword(items, "if", 1.0F, 100, JavaItem.Flags.RETRIGGER,
                 JavaItem.Flags.PARENTHESES);
      addKeyword(items, "for", 1.0F, 100, JavaItem.Flags.RETRIGGER,
                 JavaItem.Flags.PARENTHESES);
      addKeyword(items, "switch", 1.0F, 100, JavaItem.Flags.RETRIGGER,
                 JavaItem.Flags.PARENTHESES);
      addKeyword(items, "synchronized", 1.0F, 100,
                 JavaItem.Flags.RETRIGGER, JavaItem.Flags.PARENTHESES);
      addKeyword(items, "do", 1.0F, 100);
      addKeyword(items, "try", 1.0F, 100);
      addKeyword(items, "final", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
      addKeyword(items, "new", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
      addKeyword(items, "throw", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER, JavaItem.Flags.TERMINATE);
      addKeyword(items, "assert", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER, JavaItem.Flags.TERMINATE);
    }
  }

  /**
   * Offers "final" for a local variable declaration in a block when the caret is in its type name
   * and no later than its first token's end, so only while the first word is typed. With "final
   * Str" already present, the first token ends before the caret and nothing is added.
   */
  private static void processLocalFinal(JavaEditorCompletionContext insightContext,
                                        List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE,
                                                                              SourceFile.ElementAtMask.SAME_LINE));
    boolean offsetOK = false;

    if (se.getSymbolKind() == JavaConstants.SRC_NAME &&
        se.getParent() instanceof SourceTypeReference &&
        se.getParent().getParent() instanceof SourceVariableDeclaration &&
        se.getParent().getParent().getTokens().get(0).getTokenEnd() >= offset &&
        se.getParent().getParent().getParent() instanceof SourceBlock) {
      offsetOK = true;
    }
    if (offsetOK) {
      addKeyword(items, "final", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
    }
  }

  /**
   * Offers "new" right after an assignment sign or inside a method call's argument list. The
   * assignment holder is a variable or an assignment expression, reached from a simple name, a
   * name within one, a declaration (through its first variable) or an expression statement
   * starting with an assignment.
   */
  private static void processNew(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE,
                                                                              SourceFile.ElementAtMask.SAME_LINE));
    boolean offsetOK = false;

    SourceElement elem = null;

    if (se instanceof SourceSimpleNameExpression &&
               (se.getParent() instanceof SourceVariable)) {
      elem = se.getParent();
    } else if (se instanceof SourceSimpleNameExpression &&
               (se.getParent() instanceof SourceAssignmentExpression)) {
      elem = se.getParent();
    } else if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression && se.getParent().getParent() instanceof SourceVariable){
      elem = se.getParent().getParent();
    } else if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression && se.getParent().getParent() instanceof SourceAssignmentExpression){
      elem = se.getParent().getParent();
    } else if (se instanceof SourceVariableDeclaration && !((SourceVariableDeclaration)se).getVariables().isEmpty())
    {
      elem = ((SourceVariableDeclaration)se).getVariables().get(0);
    } else if (se instanceof SourceExpressionStatement && !se.getChildren().isEmpty() &&
        se.getChildren().get(0) instanceof SourceAssignmentExpression)
    {
      elem = se.getChildren().get(0);
    }
    if (elem != null) {
      List<SourceToken> tokens = elem.getTokens();

      for (int i = 0; i < tokens.size(); i++) {
        //Check whether the caret is right after the assignment
        SourceToken t = tokens.get(i);
        // For "x = ;" with "=" at 2..3 and ";" at 4, a caret at 3 or 4 gives true. For "x = foo"
        // with foo at 4..7, any caret from 3 to 7 does. A caret before the end of "=" ends the
        // scan.
        if (t.getTokenValue() == JavaTokens.TK_ASSIGN) {
          if (offset < t.getTokenEnd()) {
            break;
          } else {
            // Every path after this breaks the loop, so only the first "=" is considered.
            i++;
            if (i < tokens.size()) {
              SourceToken nextT = tokens.get(i);

              // After the assignment, a following semicolon must not have started yet: the caret
              // has to be at or before its start. Any other following token counts as still being
              // typed, so the caret may be anywhere up to its end. When nothing follows the
              // assignment, the caret is right after it and "new" is offered.
              if (nextT.getTokenValue() == JavaTokens.TK_SEMICOLON) {
                if (offset <= nextT.getTokenStart()) {
                  offsetOK = true;
                }
                break;
              } else {
                if (offset <= nextT.getTokenEnd()) {
                  offsetOK = true;
                }
                break;
              }
            } else {
              offsetOK = true;

              break;
            }
          }
        }
      }
    }
    if (!offsetOK)
    {
      // When no assignment matched, a caret in an argument list, or on a simple name directly in
      // one, still qualifies, as in "foo()" with the caret between the parentheses.
      if ((se instanceof SourceListExpression && se.getParent() instanceof SourceMethodCallExpression))
      {
        offsetOK = true;
      } else if (se instanceof SourceName && (se.getParent() instanceof SourceSimpleNameExpression) && (se.getParent().getParent() instanceof SourceListExpression) && (se.getParent().getParent().getParent() instanceof SourceMethodCallExpression))
      {
        offsetOK = true;
      }
    }
    if (offsetOK) {
      addKeyword(items, "new", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                 JavaItem.Flags.RETRIGGER);
    }
  }

  /**
   * Offers "catch" and "finally" after a try statement, but only when the line before the caret's
   * line is not blank. The caret must then be past the try block. A finally clause removes
   * "finally", and a caret after its start removes "catch" too; a caret before the end of any
   * catch clause removes "finally". For "try {} catch (E e) {}" followed by "fi" on the next line,
   * both are offered.
   */
  private static void processCatchFinally(JavaEditorCompletionContext insightContext,
                                          List<JavaItem> items) {

    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE));
    boolean catchOK = false;
    boolean finallyOK = false;

    TextBuffer tb = insightContext.getTextBuffer();
    int lineBefore = tb.getLineMap().getLineFromOffset(offset) - 1;

    // A negative index means there is no earlier line.
    if (lineBefore < 0) {
      return;
    }
    int start = tb.getLineMap().getLineStartOffset(lineBefore);
    int end = tb.getLineMap().getLineEndOffset(lineBefore);
    String lineBeforeText = tb.getString(start, end - start);
    lineBeforeText = lineBeforeText.trim();
    // A blank line between the try and the caret is enough to suppress both keywords.
    if (lineBeforeText.isEmpty()) {
      return;
    }

    SourceTryStatement tryStatement = null;

    // se is dereferenced below without a null check.
    if (se instanceof SourceTryStatement) {
      tryStatement = (SourceTryStatement)se;
    } else if (se.getSymbolKind() == JavaConstants.SRC_BLOCK) {
      SourceElement prevChild = null;
      // Takes the last child starting at or before the caret, so a try just above the caret is
      // found.
      for (SourceElement child : se.getChildren()) {
        if (child.getStartOffset() > offset) {
          break;
        }
        prevChild = child;
      }

      if (prevChild instanceof SourceTryStatement) {
        tryStatement = (SourceTryStatement)prevChild;
      }

    } else if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
               (se.getParent().getParent() instanceof SourceExpressionStatement) &&
               (se.getParent().getParent().getSiblingBefore() instanceof SourceTryStatement)) {
      tryStatement =
              (SourceTryStatement)se.getParent().getParent().getSiblingBefore();
    }
    // If no block statement child is found, both keywords stay on offer.
    if (tryStatement != null) {

      catchOK = true;
      finallyOK = true;


      SourceElement tryBlock = null;
      // The first block-statement child is taken as the try body.
      for (SourceElement tryChild : tryStatement.getChildren()) {
        if (tryChild instanceof SourceBlockStatement) {
          tryBlock = tryChild;
          break;
        }
      }
      if (tryBlock != null) {
        //Nothing is offered while the caret is still inside the try block
        if (offset < tryBlock.getEndOffset()) {
          return;
        }
        SourceFinallyClause finallyClause = tryStatement.getFinallyClause();
        if (finallyClause != null) {
          // An existing finally means no second one, and a caret past its start also rules out a
          // catch after it.
          finallyOK = false;
          if (offset > finallyClause.getStartOffset()) {
            catchOK = false;
          }
        }

        for (SourceCatchClause catchClaus : tryStatement.getCatchClauses()) {
          // A caret before a catch clause's end means a finally would come too early.
          if (offset < catchClaus.getEndOffset()) {
            finallyOK = false;
          }
        }
      }

    }


    if (catchOK) {
      // Group 50; catch gets parentheses, finally gets no flags.
      addKeyword(items, "catch", 1.0F, 50, JavaItem.Flags.PARENTHESES);
    }
    if (finallyOK) {
      addKeyword(items, "finally", 1.0F, 50);
    }

  }

  /**
   * Offers "break" and "continue" when an enclosing while, for or do contains the caret, start
   * excluded and end included. A bare name statement is first lifted to its block. The climb then
   * passes only through statements, clauses and blocks of the listed kinds, and ends at the first
   * ancestor of another kind, such as a method. Any labelled loop or switch on the way adds a
   * trailing space and retrigger for typing the label.
   */
  private static void processLoopControl(JavaEditorCompletionContext insightContext,
                                         List<JavaItem> items) {

    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE));

    boolean loopOK = false;
    boolean maybeLabel = false;

    if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
        se.getParent().getParent() instanceof SourceExpressionStatement && offset >= se.getStartOffset() &&
        offset <= se.getEndOffset()) {
      // Goes from the name to the statement's parent, which must be a block for the climb to
      // start.
      se = se.getParent().getParent().getParent();
    } else if (se instanceof SourceExpressionStatement) {
      SourceElement sne = ((SourceExpressionStatement)se).getExpression();
      if (sne instanceof SourceSimpleNameExpression && offset >= sne.getStartOffset() &&
          offset <= sne.getEndOffset()) {
        se = se.getParent();
      }
    }

    // Only a block start lets the climb run; other elements leave both flags false.
    if (se instanceof SourceBlock) {
      while (se != null && (se instanceof SourceWhileStatement || se instanceof SourceForStatement ||
                            se instanceof SourceDoStatement || se instanceof SourceSwitchStatement ||
                            se instanceof SourceIfStatement || se instanceof SourceElseClause ||
                            se instanceof SourceBlockStatement || se instanceof SourceBlock)) {
        if (se instanceof SourceWhileStatement || se instanceof SourceForStatement ||
            se instanceof SourceDoStatement || se instanceof SourceSwitchStatement) {
          SourceStatement loopStatement = (SourceStatement)se;

          //Keywords should only be added if they're in the right scope.
          if (offset > se.getStartOffset() && offset <= se.getEndOffset()) {
            // A switch alone does not enable these keywords, but its labels still count toward
            // maybeLabel.
            if (!(se instanceof SourceSwitchStatement)) {
              loopOK = true;
            }


            if (!loopStatement.getStatementLabels().isEmpty()) {
              maybeLabel = true;
            }
          }
        }
        se = se.getParent();
      }
    }
    if (loopOK) {
      //Break and continue can be followed by a label name for the statement, so
      //we put a space after them just so they can type it.
      if (maybeLabel) {
        addKeyword(items, "break", 1.0F, 100, JavaItem.Flags.TERMINATE,
                   JavaItem.Flags.RETRIGGER, JavaItem.Flags.TRAILING_SPACE);
        addKeyword(items, "continue", 1.0F, 100, JavaItem.Flags.TERMINATE,
                   JavaItem.Flags.RETRIGGER, JavaItem.Flags.TRAILING_SPACE);
      } else {
        addKeyword(items, "break", 1.0F, 100, JavaItem.Flags.TERMINATE);
        addKeyword(items, "continue", 1.0F, 100, JavaItem.Flags.TERMINATE);
      }
    }
  }

  /**
   * Offers "break" when a switch on the same kind of climb as processLoopControl contains the
   * caret, and offers "case" and "default:" when the caret's block is the body of a switch.
   */
  private static void processSwitchControl(JavaEditorCompletionContext insightContext,
                                           List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE));

    boolean breakOK = false;
    boolean maybeLabel = false;

    if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
        se.getParent().getParent() instanceof SourceExpressionStatement && offset >= se.getStartOffset() &&
        offset <= se.getEndOffset()) {
      se = se.getParent().getParent().getParent();
    } else if (se instanceof SourceExpressionStatement) {
      SourceElement sne = ((SourceExpressionStatement)se).getExpression();
      if (sne instanceof SourceSimpleNameExpression && offset >= sne.getStartOffset() &&
          offset <= sne.getEndOffset()) {
        se = se.getParent();
      }
    }

    if (se instanceof SourceBlock) {
      while (se != null && (se instanceof SourceWhileStatement || se instanceof SourceForStatement ||
                            se instanceof SourceDoStatement || se instanceof SourceSwitchStatement ||
                            se instanceof SourceIfStatement || se instanceof SourceElseClause ||
                            se instanceof SourceBlockStatement || se instanceof SourceBlock)) {
        if (se instanceof SourceWhileStatement || se instanceof SourceForStatement ||
            se instanceof SourceDoStatement || se instanceof SourceSwitchStatement) {
          SourceStatement loopStatement = (SourceStatement)se;


          //Keywords should only be added if they're in the right scope.
          if (offset > se.getStartOffset() && offset <= se.getEndOffset()) {
            if (se instanceof SourceSwitchStatement) {
              breakOK = true;
            }


            if (!loopStatement.getStatementLabels().isEmpty()) {
              maybeLabel = true;
            }
          }
        }
        se = se.getParent();
      }
    }

    // A fresh lookup, since the climb above moved se.
    se = insightContext.getSourceFile().getElementAt(offset,
                                                     EnumSet.of(SourceFile.ElementAtMask.BEFORE));
    boolean caseOK = false;
    // Here the caret need not lie within the name, unlike in the first lookup.
    if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
        se.getParent().getParent() instanceof SourceExpressionStatement) {
      se = se.getParent().getParent().getParent();
    }
    // The block must sit in a block statement directly under a switch, so it is the switch body
    // itself; a block nested inside a case does not qualify.
    if (se instanceof SourceBlock && (se.getParent() instanceof SourceBlockStatement) &&
        (se.getParent().getParent() instanceof SourceSwitchStatement)) {
      caseOK = true;

    }

    if (breakOK) {
      //Break can be followed by a label name for the statement, so
      //we put a space after it just so they can type it.
      if (maybeLabel) {
        addKeyword(items, "break", 1.0F, 100, JavaItem.Flags.TERMINATE,
                   JavaItem.Flags.RETRIGGER, JavaItem.Flags.TRAILING_SPACE);

      } else {
        addKeyword(items, "break", 1.0F, 100, JavaItem.Flags.TERMINATE);
      }
    }
    if (caseOK) {
      addKeyword(items, "case", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE);
      // "default" shows as "default" and completes as "default:".
      addKeyword(items, "default", "default:", 1.0F, 100);
    }
  }

  private static void processInstanceof(JavaEditorCompletionContext insightContext,
                                        List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE,
                                                                              SourceFile.ElementAtMask.NEAREST));
    boolean instanceofOK = false;

    SourceWrapperExpression wrapper = null;
    if (se instanceof SourceWrapperExpression) {
      wrapper = (SourceWrapperExpression)se;
    }
    if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
        se.getParent().getParent() instanceof SourceExpressionStatement) {
      if (se.getParent().getParent().getParent() instanceof SourceIfStatement) {
        wrapper = (SourceWrapperExpression)se.getParent().getParent().getParent();
      }
    }
    if (wrapper != null) {
      if (offset > se.getStartOffset() && offset < se.getEndOffset()) {
      SourceWrapperExpression wrapperExp = (SourceWrapperExpression)se;
      SourceElement firstOp = wrapperExp.getFirstOperand();
      SourceElement secondOp = wrapperExp.getSecondOperand();

      if (firstOp == null) {
        return;
      }
      if (offset <= firstOp.getEndOffset()) {
        return;
      }
      if (secondOp != null) {
        if (offset >= secondOp.getStartOffset()) {
          return;
        }
      }


        instanceofOK = true;
      } else if (instanceofOK) {
        addKeyword(items, "instanceof", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE,
                   JavaItem.Flags.RETRIGGER);
      }
    }


  }

  /**
   * Offers "throws" between a method's parameter list and its body. The climb from the element at
   * the caret stops at the first method, or gives up on reaching a block. The caret must be at or
   * after the parameter list's end and not past the body's start: in "void f() {" with the caret
   * on the brace it qualifies, inside the body it does not.
   */
  private static void processThrows(JavaEditorCompletionContext insightContext,
                                    List<JavaItem> items) {
    int offset = insightContext.getOffset();
    SourceElement se = insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE));
    boolean throwsOK = false;

    while (se != null) {
      if (se instanceof SourceMethod) {
        SourceMethod method = (SourceMethod)se;
        SourceFormalParameterList formalParameterList = method.getFormalParameterList();
        if (formalParameterList == null) {
          return;
        }
        if (offset < formalParameterList.getEndOffset()) {
          return;
        }
        SourceBlock block = method.getBlock();
        if (block != null && offset > block.getStartOffset()) {
          return;
        }
        throwsOK = true;
        break;
      }
      se = se.getParent();
      // The test follows the move up, so the starting element itself is not tested, and an element
      // in a method body reaches the body block and stops there.
      if (se instanceof SourceBlock) {
        break;
      }
    }
    if (throwsOK) {
      addKeyword(items, "throws", 1.0F, 50, JavaItem.Flags.TRAILING_SPACE);
    }
  }

  /**
   * Offers "else" and "else if" after an if statement's then-branch, and "else" alone after an
   * else clause's branch. The branch must end at or before the lookup offset, or a bare name must
   * directly follow the if.
   */
  private static void processElse(JavaEditorCompletionContext insightContext,
                                  List<JavaItem> items) {
    int offset = insightContext.getOffset();

    TextBuffer tb = insightContext.getTextBuffer();
    int line = tb.getLineMap().getLineFromOffset(offset);
    // On a blank line, the lookup moves to the character before that line's start, so an else
    // typed on an empty line after "}" sees the if above; for a blank line starting at 120 the
    // lookup uses 119.
    if (line > 0) {
      int start = tb.getLineMap().getLineStartOffset(line);
      int end = tb.getLineMap().getLineEndOffset(line);
      String lineText = tb.getString(start, end - start);
      lineText = lineText.trim();
      if (lineText.isEmpty()) {
        offset = start - 1;
      }
    }


    SourceElement se =  insightContext.getSourceFile().getElementAt(offset,
                                                                   EnumSet.of(SourceFile.ElementAtMask.BEFORE));
    boolean elseOK = false;
    boolean elseIfOK = false;
    // offset >= end means the then-branch's block was closed before the caret.
    if (se instanceof SourceBlock && (se.getParent() instanceof SourceBlockStatement) &&
        (se.getParent().getParent() instanceof SourceIfStatement) && offset >= se.getEndOffset()) {
      elseOK = true;
      elseIfOK = true;
    } else if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
               (se.getParent().getParent() instanceof SourceExpressionStatement) &&
               (se.getParent().getParent().getSiblingBefore() instanceof SourceIfStatement)) {
      elseOK = true;
      elseIfOK = true;
    } else if (se instanceof SourceBlock && (se.getParent() instanceof SourceBlockStatement) &&
               (se.getParent().getParent() instanceof SourceElseClause) &&
               offset >= se.getEndOffset()) {
      elseOK = true;
      elseIfOK = false;
    } else if (se instanceof SourceStatement && offset >= se.getEndOffset() &&
               se.getParent() instanceof SourceIfStatement) {
      elseOK = true;
      elseIfOK = true;
    } else if (se instanceof SourceStatement && offset >= se.getEndOffset() &&
               se.getParent() instanceof SourceElseClause) {
      elseOK = true;
      elseIfOK = false;
    }
    if (elseOK) {
      addKeyword(items, "else", 1.0F, 100, JavaItem.Flags.TRAILING_SPACE);
    }
    if (elseIfOK) {
      // "else if" gets parentheses and retrigger, while "else" gets a trailing space.
      addKeyword(items, "else if", 1.0F, 100, JavaItem.Flags.PARENTHESES,
                 JavaItem.Flags.RETRIGGER);
    }
  }
}
