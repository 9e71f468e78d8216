/*
 * Chooses and builds the code-completion model for the caret in a Java editor buffer.
 * getInsightModel holds the buffer's read lock while getInsightDataViaLexer runs its tests in
 * order: label usage, then a qualified name after a keyword, then code usage, using the
 * ExpressionFinder and the parsed SourceFile. A pending write-lock request interrupts the thread
 * so that the work is dropped. When no model results, the caret's token is checked, then the
 * current line's text and finally the parsed imports and classes are classified into an
 * InsightType that selects a model. getTokenAtOffset re-lexes the buffer from offset zero on every
 * call.
 */
package oracle.ide.insight.completion.java;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.javatools.buffer.ExpiredTextBufferException;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.ReadWriteLock;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.WriteLockRequestListener;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceCatchParameter;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesList;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceCatchClause;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.jdevimpl.java.util.ExpressionFinder;

class RegularInsightHelper {
  public static final int FEEDBACK_MESSAGE_DELAY = 5000; // 5 seconds

  /**
   * Determines the kind of regular insight appropriate at the caret and
   * creates the matching model.
   *
   * @param javaInsightContext the completion context
   * @param filter the result filter
   * @return an appropriate model (or null if this is not a good context)
   */
  AbstractModel getInsightModel(
    JavaEditorCompletionContext javaInsightContext,
    JavaFilter filter) {
    // An ExpiredTextBufferException from any step, including locking and model construction, is
    // caught at the end and turned into a null result.
    try {
      TextBuffer textBuffer = javaInsightContext.getTextBuffer();
      
      // Declared outside the inner try so the finally can unregister it; it stays null if an
      // exception occurs before it is assigned.
      WriteLockRequestListener writeLockL = null;

      try {
        // Interruptible, so an interrupt while waiting gives up with null instead of blocking;
        // readUnlock sits only in the finally below, which is entered only once the lock is held.
        textBuffer.readLockInterruptibly();
      } catch (InterruptedException ie) {
        return null;
      }
      
      AbstractModel insightModel;
      
      try {
      
      // We will be busy with the buffer while we are evaluating
      // the context to determine the type of the insights.  If
      // someone requests a write lock, we should abandon our work
      // right away
      final Thread insightThread = Thread.currentThread();
      
      writeLockL = 
        new WriteLockRequestListener() {
          public void writeRequested(ReadWriteLock lock) {
            // Interrupt the insight thread so that the pending work
            // is abandoned.
            insightThread.interrupt();
          }
        };
      
      // Registered while the read lock is held and removed in the finally before readUnlock, so a
      // writer waiting for the lock triggers an interrupt only during the lookup.
      textBuffer.addWriteLockRequestListener(writeLockL);
      
      insightModel = getInsightDataViaLexer(javaInsightContext, filter);
      
      } catch (CancellationException ce) {
        // Thread.interrupted clears the interrupt flag, so a cancelled lookup leaves no pending
        // interrupt on the thread before it reports null.
        Thread.interrupted();
        return null;
      } finally {
        if (writeLockL != null) {
          textBuffer.removeWriteLockRequestListener(writeLockL);
        }
        
        textBuffer.readUnlock();
      }
      
      // An interrupt that arrived during the lookup without a CancellationException still discards
      // the result, and this check clears the flag as well.
      if (Thread.interrupted()) {
        return null;
      }
      
      // Fallback when the lexer path found nothing: the caret token must pass verifyValidContext,
      // then the cheap line-text classification is tried before the parse-tree one.
      if (insightModel == null) {
        if (!verifyValidContext(javaInsightContext))
          return null;
        
        InsightType type = getSimpleContextType(javaInsightContext);
        if (type == InsightType.UNKNOWN) {
          type = getComplexContextType(javaInsightContext);
        }
  
        // Only these types produce a model here; LINE_COMMENT, CLASS_MEMBER, CLASS_BODY, CLASS and
        // UNKNOWN leave insightModel null, so the method returns null for them.
        switch (type) {
        case PACKAGE:
          insightModel = new PackageModel(javaInsightContext);
          break;
        case IMPORT:
          insightModel = new ImportModel(javaInsightContext, false);
          break;
        case IMPORT_STATIC:
          insightModel = new ImportModel(javaInsightContext, true);
          break;
        case DOC_COMMENT:
          insightModel = new DocTagModel(javaInsightContext);
          break;
        case CLASS_DECLARATION:
        case FILE:
          insightModel = new FileModel(javaInsightContext);
          break;
        default:
          break;
        }
      }
  
      return insightModel;
      
    } catch (ExpiredTextBufferException e) {
      return null;
    }

  }

  /**
   * Update the data in the existing model.
   *
   * @param filter the new filter
   * @param model data model to be updated
   * @return the updated data model
   */
  public static AbstractModel updateInsightData(JavaFilter filter,
                                                AbstractModel model) {
    try {
      // The filter is set before updateData so that the refresh uses it; an expired buffer is
      // swallowed and the same model object is returned either way.
      model.setResultFilter(filter);
      model.updateData();
    } catch(ExpiredTextBufferException e) {
    }
    return model;
  }

  /**
   * For a JavaEditorCompletionContext, return an appropriate regular insight
   * model found by lexing the buffer.
   * @param javaInsightContext the completion context
   * @param filter the result filter
   * @return the model, or null if the lexer finds no suitable context
   */
  private AbstractModel getInsightDataViaLexer(
    JavaEditorCompletionContext javaInsightContext,
    JavaFilter filter) {
    ExpressionFinder finder = javaInsightContext.getFinder();
    int caretPosition = javaInsightContext.getOffset();

    // The order of tests matters: a label usage wins over everything, then a qualified name after
    // a keyword, then general code usage, and the first match decides the model.
    if (finder.isCursorPartOfLabelUsage(caretPosition))
      return new LabelModel(javaInsightContext);

    int tokenStartOffset = finder.isCursorPartOfQualifiedNameUsage(caretPosition);
    
    // A value of -1 means the caret is not in a qualified name; any other value is the offset of
    // the token that starts it.
    if (tokenStartOffset != -1) {
      // the keyword token that starts the qualified name decides the model
      TextBuffer textBuffer = javaInsightContext.getTextBuffer();
      int token = getTokenAtOffset(textBuffer, tokenStartOffset);
      switch (token) {
      case JavaTokens.TK_AT:
      case JavaTokens.KW_EXTENDS:
      case JavaTokens.KW_IMPLEMENTS:
      case JavaTokens.KW_THROW:
      case JavaTokens.KW_THROWS:
        // These five starting tokens share ClassModel, which receives the token itself.
        return new ClassModel(javaInsightContext, token, filter);
      case JavaTokens.KW_IMPORT:
        return new ImportModel(javaInsightContext, false);
      case JavaTokens.KW_NEW:
        return new NewModel(javaInsightContext, filter);
      case JavaTokens.KW_PACKAGE:
        return new PackageModel(javaInsightContext);
      default:
        // This RuntimeException is not among the exceptions getInsightModel catches, so it
        // propagates to the caller after the finally there has released the read lock.
        throw new RuntimeException("Not a qualified name keyword.");
      }
    }
    
    int tokenStart = finder.isCursorPartOfCodeUsage(caretPosition);

    // A negative start means the caret is not in code usage, and the method returns null.
    if (tokenStart >= 0) {
      AbstractModel memberInsightData = null;
        
      TextBuffer textBuffer = javaInsightContext.getTextBuffer();
      
      int token = getTokenAtOffset(textBuffer, tokenStart);
      // The token at the start of the usage settles fixed cases first: '@' gives annotation
      // insight, numeric literals and line comments give none, and '::' gives method-reference
      // insight.
      if (token == JavaTokens.TK_AT) {
        memberInsightData = new AnnotationModel(javaInsightContext, tokenStart);
      } else if (token == JavaTokens.TK_DOUBLE_LITERAL || token == JavaTokens.TK_FLOAT_LITERAL || token == JavaTokens.TK_INT_LITERAL || token == JavaTokens.TK_LONG_LITERAL) {
        return null;
      } else if (token == JavaTokens.TK_LINE_COMMENT) {
        // no insight inside a line comment
        return null;
      } else if (token == JavaTokens.TK_DOUBLE_COLON) {
        memberInsightData = new MethodReferenceModel(javaInsightContext);
      } else {
          
      int insightOffset = javaInsightContext.getOffset();

      // BLANKLINES lets a blank line inside a class body come back as a SourceLexicalBlankline,
      // which isInClassBody tests for.
      EnumSet<SourceFile.ElementAtMask> mask = 
        EnumSet.of(SourceFile.ElementAtMask.BLANKLINES, 
                   SourceFile.ElementAtMask.BEFORE);

      SourceFile sf = javaInsightContext.getSourceFile();
      // Without a parsed file none of the tree tests can run, so no model is offered.
      if (sf == null) {
          return null;
      }
      SourceElement e = sf.getElementAt(insightOffset, mask);

      // The first matching test wins; isInClassDeclaration must run before isInClassBody because
      // both accept a name in the type of a field declaration, and only the former also requires a
      // preceding class without a body.
      if (isInClassDeclaration(e)) {
        memberInsightData = new FileModel(javaInsightContext);
      } else if (isInClassBody(e)) {
        memberInsightData = new ClassBodyModel(javaInsightContext);
      } else if (isInCatchClause(e, javaInsightContext.getOffset())) {
        memberInsightData = new ExceptionModel(javaInsightContext);
      
      } else if (isInTryResourcesList(e, insightOffset)) {
        // The element at the caret is handed to TryResourcesModel along with the context.
        memberInsightData = new TryResourcesModel(e, javaInsightContext);

      } else if(isInMethodReference(e, insightOffset, mask, sf)) {
        memberInsightData = new MethodReferenceModel(javaInsightContext);
      } else if (isAfterNew(e, javaInsightContext.getOffset())) {
        memberInsightData = new NewModel(javaInsightContext, filter);
      } else {
        // A non-null resolved type of an enclosing 'new' selects constructor-argument insight;
        // otherwise ordinary member insight is used.
        JavaClass newClass = isInNew(e, javaInsightContext.getOffset());
        if (newClass != null) {
          memberInsightData = new NewParametersModel(javaInsightContext, 
                                                     newClass);
        } else {
          memberInsightData = createMemberInsightData(javaInsightContext);
        }
      }
        
      }
      

      // Every branch that reaches here has assigned a model, including the fixed '@' and '::'
      // cases, so the filter and initial data are set for all of them.
      memberInsightData.setResultFilter(filter);
      memberInsightData.fillInitialData();
      return memberInsightData;
    } else
      return null;
  }
  
  /**
   * Protected, so a subclass can return its own MemberModel for the ordinary expression case.
   */
  protected MemberModel createMemberInsightData(JavaEditorCompletionContext javaInsightContext) {
      return new MemberModel(javaInsightContext);
  }
  
  /**
   * Matches a name inside the type of a field declaration whose preceding sibling is a class; when
   * that class has no body, or one with a negative start offset, the caret is taken to be in the
   * class header rather than in a field.
   */
  private boolean isInClassDeclaration(SourceElement e) {
    if (e instanceof SourceName && e.getParent() instanceof SourceTypeReference && e.getParent().getParent() instanceof SourceFieldDeclaration) {
      SourceElement sibling = e.getParent().getParent().getSiblingBefore();
      if (sibling != null && sibling.getSymbolKind() == JavaConstants.SRC_CLASS) {
        // ok - now check if the Class declaration is missing the body.  
        //This would strongly indicate the cursor is in the declaration
        SourceClass sourceClass = (SourceClass)sibling;
       
        SourceClassBody sourceBody = sourceClass.getSourceBody();
        return sourceBody == null || sourceBody.getStartOffset() < 0;
      }
    }
    return false;
  }
  
  /**
   * True for a blank line directly inside a class body, or for a name in a field declaration's
   * type; the second case is only reached after isInClassDeclaration returned false.
   */
  private boolean isInClassBody(SourceElement e) {
     if (e instanceof SourceLexicalBlankline && e.getParent() instanceof SourceClassBody)
       return true;
    if (e instanceof SourceName && e.getParent() instanceof SourceTypeReference && e.getParent().getParent() instanceof SourceFieldDeclaration) {
        return true;
    }
    return false;
  }
  
  private boolean isInCatchClause(SourceElement e, int insightOffset) {
      // if the caret is in a catch clause declaration, we want to show an exception model (i.e. 'catch ()' )
      if (e instanceof SourceFormalParameterList && insightOffset > e.getStartOffset() && e.getParent() instanceof SourceCatchClause)
          return true;
      // The later tests accept the exception type name, the parameter's own name, or the catch
      // parameter element itself.
      if (e instanceof SourceName && e.getParent() instanceof SourceTypeReference && e.getParent().getParent() instanceof SourceCatchParameter)
          return true;
      if (e instanceof SourceName && e.getParent() instanceof SourceCatchParameter)
          return true;
      if (e instanceof SourceCatchParameter)
        return true;
      return false;
  }

  /**
   * Returns the resolved type of a 'new' expression when the caret is at or before the start of
   * its argument list, or on its type name; a null resolved type from the first test lets the
   * second still run.
   */
  private JavaClass isInNew(SourceElement e, int insightOffset) {
      JavaClass newClass = null;
      if (e instanceof SourceListExpression && insightOffset <= e.getStartOffset() && e.getParent() instanceof SourceNewClassExpression)
        newClass = (JavaClass)((SourceNewClassExpression)e.getParent()).getResolvedType();
      if (newClass == null && e instanceof SourceName && e.getParent() instanceof SourceTypeReference && e.getParent().getParent() instanceof SourceNewClassExpression)
          newClass = (JavaClass)((SourceNewClassExpression)e.getParent().getParent()).getResolvedType();
      return newClass;
  }
  
  private boolean isAfterNew(SourceElement e, int insightOffset) {
      // A non-empty argument list of a 'new' expression that ends at or before the caret means the
      // caret follows the whole constructor call.
      if (e instanceof SourceListExpression && 
              (e.getText() != null && e.getText().length() > 0 ) && insightOffset >= e.getEndOffset()) {
          if (e.getParent() instanceof SourceNewClassExpression) {
              return true;
          }
      }
      // it is also possible that there is whitespace at the end of the list expression so check the previous element
      if (insightOffset == e.getEndOffset() - 1) {
          // Here the caret is one before the element's end, so the element at caret-1 is fetched
          // and given the same test.
          SourceFile sf = e.getOwningSourceFile();
          SourceElement elementBefore = sf.getElementAt(insightOffset - 1);
          if (elementBefore instanceof SourceListExpression && insightOffset >= elementBefore.getEndOffset() ) {
              if (elementBefore.getParent() instanceof SourceNewClassExpression) {
                  return true;
              }
          }
      }
      return false;
  }
  
  private boolean isInTryResourcesList(SourceElement e, int insightOffset) {
     // Rejects a null element, a list expression whose text has no ')', and any element whose text
     // contains '<', before looking for an enclosing try-resources list.
     if (e == null || ((e instanceof SourceListExpression) && !e.getText().contains(")")) || e.getText().contains("<"))
        return false;
        
      SourceTryResourcesList tryResourcesList = (SourceTryResourcesList)ModelUtils.findParentElement(e, JavaConstants.SRC_TRY_RESOURCES_LIST);
      
      if (tryResourcesList == null)
         return false;
      
      List<SourceElement> children = tryResourcesList.getChildren(JavaConstants.CHILDREN_SYNTACTIC);
      // An empty child list counts as a missing ')' as well.
      SourceElement lastChild = children.isEmpty() ? null : children.get(children.size() -1);
      // the tryResourcesList.getEndOffset is sometimes wrong in incomplete source bodies.  A proxy for this is the lastChild elem's end offset
      // being at the very end of the tryResourcesList.
      boolean missingLastRightParentheses = (lastChild == null || lastChild.getEndOffset() == tryResourcesList.getEndOffset());
      // The caret must lie after the list's start and either before its end or, when the end looks
      // unreliable, anywhere after it. Example: list 10..30, caret 25 passes; caret 35 passes only
      // if the last child also ends at 30.
      return tryResourcesList != null && ((tryResourcesList.getEndOffset() > insightOffset) || missingLastRightParentheses) && tryResourcesList.getStartOffset() < insightOffset;
    
  }

  private boolean isInMethodReference(SourceElement se, 
                                      int insightOffset, 
                                      EnumSet<SourceFile.ElementAtMask> mask, 
                                      SourceFile sf) {
    // For list expressions and local or field declarations, the element at caret-1 is examined
    // instead, using the same mask.
    int kind = se.getSymbolKind();
    if (kind == JavaConstants.SRC_LIST_EXPRESSION || 
        kind == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION || 
        kind == JavaConstants.SRC_FIELD_DECLARATION) {
        
      // look at the element just before the caret instead
      se = sf.getElementAt(insightOffset - 1, mask);

      // A null element at caret-1 gets kind -1, which fails the test below and keeps getParent
      // from being called on null.
      kind = se != null ? se.getSymbolKind() : -1;
    }
    // A SRC_NAME element, or the other listed kind, counts only when its direct parent is a method
    // reference expression.
    if (kind == JavaConstants.SRC_NAME || kind == 29) {
      SourceElement parent = se.getParent();
      if (parent != null && parent.getSymbolKind() == JavaConstants.SRC_METHOD_REFERENCE_EXPRESSION) {
        return true;
      }
    }
    return false;
  }
  
  private static boolean verifyValidContext(
      JavaEditorCompletionContext javaInsightContext) {
    TextBuffer textBuffer = javaInsightContext.getTextBuffer();
    int insightOffset = javaInsightContext.getOffset();
    // The token is the one under the caret, or the last one ending at or before it when the caret
    // is in whitespace.
    int token = getTokenAtOffset(textBuffer, insightOffset);
    // there are no insights to display for these tokens
    if (token == JavaTokens.TK_BAD)
      return false;
    // Token codes from 8 up to but not including 16 are rejected along with TK_BAD.
    if (8 <= token && token < 16)
      return false;
    return true;
  }

  /**
   * Uses only the token at the caret and the raw text of the caret's line: doc and line comments
   * are recognised by token, import lines by their trimmed text.
   */
  private static InsightType getSimpleContextType(JavaEditorCompletionContext javaInsightContext) {
    // handle what we'll call "simple" context
    // where we don't need the parser
    TextBuffer textBuffer = javaInsightContext.getTextBuffer();
    LineMap lineMap = textBuffer.getLineMap();
    int insightOffset = javaInsightContext.getOffset();
    int currentToken = getTokenAtOffset(textBuffer, insightOffset);
    if (currentToken == JavaTokens.TK_DOC_COMMENT) {
      return InsightType.DOC_COMMENT;
    }
    if (currentToken == JavaTokens.TK_LINE_COMMENT) {
      return InsightType.LINE_COMMENT;
    }
    
    InsightType type = InsightType.UNKNOWN;
    int line = lineMap.getLineFromOffset(insightOffset);
    int lineStart = lineMap.getLineStartOffset(line);
    int lineEnd = lineMap.getLineEndOffset(line);
    char[] lineChars = textBuffer.getChars(lineStart, lineEnd - lineStart);
    String lineText = new String(lineChars);
    String trimmedText = lineText.trim();
    // substring(6) drops the word 'import', so "import static java.util.Arrays.*;" trims to
    // "static ..." and yields IMPORT_STATIC.
    if (trimmedText.startsWith("import")) {
    // Words like 'importx' should not trigger 'static' viewing.
      if (trimmedText.substring(6).trim().startsWith("static"))
        type = InsightType.IMPORT_STATIC;
      else
      type = InsightType.IMPORT;
    }
    
    return type;
  }


  /**
   * Checks imports first, then top-level classes in source order; an import containing the caret
   * decides at once, and a containing class is refined by getClassInsightType.
   */
  private static InsightType getComplexContextType(JavaEditorCompletionContext javaInsightContext) {
    // handle places where we need to parse the buffer
    int insightOffset = javaInsightContext.getOffset();
    SourceFile rootSymbol = javaInsightContext.getSourceFile();
    if (rootSymbol == null) {
      return InsightType.UNKNOWN;
    }
    List importSymbols = rootSymbol.getSourceImports();
    if (!importSymbols.isEmpty()) {
      for (Iterator iterator = importSymbols.iterator();
           iterator.hasNext(); ) {
        SourceImport importSymbol = (SourceImport)iterator.next();
        if (inJavaSymbol(insightOffset, importSymbol)) 
          return importSymbol.isStatic() ? InsightType.IMPORT_STATIC : InsightType.IMPORT;
      }
    }
    List classSymbols = rootSymbol.getSourceClasses();
    if (!classSymbols.isEmpty()) {
      for (Iterator iterator = classSymbols.iterator();  
           iterator.hasNext(); ) {
        SourceClass sourceClass = (SourceClass)iterator.next();
        if (inJavaSymbol(insightOffset, sourceClass)) {
          return getClassInsightType(insightOffset, sourceClass);
        }
        SourceClassBody body = sourceClass.getSourceBody();
        // A class passed before the caret's class that has no body start ends the search as
        // CLASS_DECLARATION; if nothing matches, FILE is returned.
        if (body.getStartOffset() < 0)
          return InsightType.CLASS_DECLARATION;
      }
    }
    return InsightType.FILE;
  }
  
  private static InsightType getClassInsightType(int insightOffset,
                                                 SourceClass sourceClass) {
    // From the class start through the body's opening offset, or anywhere when the body has no
    // start, the caret is in the declaration. Example: class at 0, body at 20, caret 15 gives
    // CLASS_DECLARATION; caret 25 outside any member gives CLASS_BODY.
    SourceClassBody bodySymbol = sourceClass.getSourceBody();
    if (insightOffset >= sourceClass.getStartOffset() && 
        (insightOffset <= bodySymbol.getStartOffset() || bodySymbol.getStartOffset() < 0)) {
      // at class decl
      return InsightType.CLASS_DECLARATION; 
    } else {
      List memberSymbols = sourceClass.getSourceMembers();
      if (!memberSymbols.isEmpty()) {
        for (Iterator iterator = memberSymbols.iterator();  
             iterator.hasNext(); ) {
          SourceMember memberSymbol = (SourceMember)iterator.next();
          if (inJavaSymbol(insightOffset, memberSymbol)) {
            // Nested classes recurse, so the innermost class containing the caret decides.
            if (memberSymbol instanceof SourceClass) {
              return getClassInsightType(insightOffset, 
                                         (SourceClass)memberSymbol);
            }
            return InsightType.CLASS_MEMBER;
          }
        }
      }
      return InsightType.CLASS_BODY;
    }
  }
  
  private static boolean inJavaSymbol(int offset, SourceElement javaSymbol) {
    // Both bounds are inclusive, so a caret exactly at an element's end offset counts as inside
    // it.
    return (offset >= javaSymbol.getStartOffset() &&  
            offset <= javaSymbol.getEndOffset());
  }

  /**
   * Classification of the caret used by getInsightModel's fallback switch.
   */
  protected enum InsightType {UNKNOWN, 
                             FILE, 
                             PACKAGE, 
                             IMPORT, 
                             CLASS, 
                             CLASS_DECLARATION, 
                             CLASS_MEMBER, 
                             CLASS_BODY, 
                             DOC_COMMENT,
                             IMPORT_STATIC,
                             LINE_COMMENT};

  // ------------ Token Utilities ---------------
  
  private static int getTokenAtOffset(TextBuffer textBuffer, int caretPosition) {
      
      // Lexes from offset 0 with comments kept, so comment tokens can be returned. A token
      // containing the caret wins; one ending exactly at it is kept in case no later token covers
      // the caret; otherwise -1. Example: "a.b", caret 1: 'a' ends at 1 and is remembered, '.'
      // spans 1..2 and is returned.
      JavaLexer lexer = new JavaLexer();
      LexerToken lexerToken = lexer.createLexerToken();
      lexer.setTextBuffer(textBuffer);
      lexer.setSkipComments(false);
      lexer.setRecognizeSQLJ(true);
      lexer.setPosition(0);
      int foundToken = -1;
      
      while (true) {
          int token = lexer.lex(lexerToken);
          if (token == JavaTokens.TK_EOF) {
            // we got the EOF
            break;
          }     
          int tokenStart = lexerToken.getStartOffset();
          int tokenEnd = lexerToken.getEndOffset();
          // Tokens ending before the caret are skipped, so the cost grows with the caret's
          // distance from the start of the buffer.
          if (tokenEnd < caretPosition) {
            // this is one of the earlier tokens
            continue;
          }
          if (tokenStart <= caretPosition && caretPosition < tokenEnd) {
            // This token is under the caret. Return it
            foundToken = token;
            break;
          } else if (tokenEnd == caretPosition) {
            // This ends at the caret position.  We will continue and try 
            // to get a better match.  If we get to the next token, then we 
            // will use this one
            foundToken = token;
            continue;
          } else if (caretPosition >= tokenStart) {
              // unreachable
              throw new IllegalStateException("Unexpected");
          } else {
              // We are in white space and our best choice is the 
              // previous token, which we already have
              break;
          }
      }
    
      lexer.setTextBuffer(null);
        return foundToken;
  }


}
