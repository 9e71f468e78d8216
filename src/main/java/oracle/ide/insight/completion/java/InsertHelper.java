/*
 * Inserts the text that a chosen Java completion item implies after the completion point:
 * parentheses or a trailing space, then a terminating semicolon. An InsertContext carries the
 * completion context, item, insertion offset and insight result from one step to the next.
 * insertParenthesis moves the offset past what it adds, so insertTerminator places the semicolon
 * after the parentheses. Each step first looks at the text already after the offset and reuses a
 * matching character instead of inserting a duplicate.
 */
package oracle.ide.insight.completion.java;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.ide.insight.InsightModel;
import oracle.jdeveloper.style.CodingStyleOptions;

final class InsertHelper
{    
    static final class InsertContext
    {
        final JavaEditorCompletionContext completionContext;
        final JavaItem item;
        /**
         * Position where the next step inserts; only insertParenthesis moves it, forward by the
         * length of the text it adds.
         */
        int offset;
        /**
         * insertTrailingSpace sets this to DONE when it reuses an existing whitespace character
         * instead of inserting one.
         */
        InsightModel.Result result;
        
        public InsertContext(JavaEditorCompletionContext completionContext, JavaItem item,
                             int offset, InsightModel.Result result)
        {
            this.completionContext = completionContext;
            this.item = item;
            this.offset = offset;
            this.result = result;
        }
    }

    /**
     * Steps run in this order, and each one starts from insertContext.offset, which only
     * insertParenthesis moves, past the parentheses it inserts.
     */
    static void insert(InsertContext insertContext) throws BadLocationException
    {
        //parenthesis has higher priority than trailing space
        if (insertContext.item.isFlagSet(JavaItem.Flags.PARENTHESES))
            insertParenthesis(insertContext);
        else if (insertContext.item.isFlagSet(JavaItem.Flags.TRAILING_SPACE))
            insertTrailingSpace(insertContext);
        
        // Runs after either branch above, so for an item with both PARENTHESES and TERMINATE the
        // semicolon lands after the closing parenthesis.
        if (insertContext.item.isFlagSet(JavaItem.Flags.TERMINATE))
            insertTerminator(insertContext);
    }
    
    static void insertParenthesis(InsertContext insertContext) throws BadLocationException
    {
        JavaEditorCompletionContext completionContext = insertContext.completionContext;
        Document document = completionContext.getTextComponent().getDocument();
        int offset = insertContext.offset;
        int caretPos;
        
        //skip whitespaces and check if next char is '('
        doBreak:
        {
            // Scanning stops at the end of the document. The local offset moves only over spaces
            // and tabs, so insertContext.offset is unchanged when an existing '(' is reused.
            while (document.getLength() != offset) {
                char c = document.getText(offset, 1).charAt(0);

                if (c == ' ' || c == '\t') {
                    offset++;
                } else if (c == '(') {
                    completionContext.getTextComponent().setCaretPosition(offset + 1);
                    return;
                } else {
                    break doBreak;
                }
            }
        }
        
        // Insertion and caret placement restart from the original offset, so any whitespace
        // skipped above stays after the inserted parentheses.
        caretPos = insertContext.offset;
        
        //prepare parentheses to insert
        StringBuilder sb = new StringBuilder();
        CodingStyleOptions styleOptions = AbstractModel.getCodingStyleOptions();
        
        // When no style options are returned, the builder stays empty, nothing is inserted and the
        // caret goes to the original offset.
        if(styleOptions != null) {
            if(insertContext.item.isFlagSet(JavaItem.Flags.KEYWORD) && styleOptions.getSpaceAfterKeyword()) {
                sb.append(" ");
                caretPos++;
            }
            sb.append("(");
            caretPos++;
            // Example: a keyword item with both style options set inserts " (  )", five
            // characters, and caretPos ends at offset + 3, between the two inner spaces. With
            // neither option set it inserts "()" and the caret sits at offset + 1, inside the
            // parentheses.
            if(styleOptions.getSpaceWithinParenthesis()) {
                sb.append("  )");
                caretPos++;
            }
            else
                sb.append(")");
        }
        
        document.insertString(insertContext.offset, sb.toString(), null);
        insertContext.offset += sb.length();
        
        completionContext.getTextComponent().setCaretPosition(caretPos);
    }
    
    static void insertTerminator(InsertContext insertContext) throws BadLocationException
    {
        JavaEditorCompletionContext completionContext = insertContext.completionContext;
        int offset = insertContext.offset;
        Document document = completionContext.getTextComponent().getDocument();
        boolean addTerminator = true;
        
        doBreak:
        {
            //skip whitespaces and check if next char is ';'
            while (document.getLength() != offset) {
                // As in insertParenthesis, only spaces and tabs are skipped; an existing ';' after
                // them means nothing is inserted and the caret is not touched.
                char c = document.getText(offset, 1).charAt(0);

                if (c == ' ' || c == '\t') {
                    offset++;
                } else if (c == ';') {
                    return;
                } else {
                    break doBreak;
                }
            }
        }
        
        if(addTerminator)
            document.insertString(offset, ";", null);
        
        // If the caret ended up just after the new semicolon, it is moved back to sit just before
        // it.
        if(completionContext.getTextComponent().getCaretPosition() == (offset + 1))
            completionContext.getTextComponent().setCaretPosition(offset);
    }
    
    static void insertTrailingSpace(InsertContext insertContext) throws BadLocationException
    {
        JavaEditorCompletionContext completionContext = insertContext.completionContext;
        int offset = insertContext.offset;
        Document document = completionContext.getTextComponent().getDocument();
        boolean addSpace = true;
        
        // Only the single character at the offset is examined. At the end of the document nothing
        // is read and a space is inserted.
        if(document.getLength() != offset) {
            char c = document.getText(offset, 1).charAt(0);
        
            if(c == ' ' || c == '\t') {
                //TODO: should we loop here too? 
                //remove here "addSpace" condition for this
                completionContext.getTextComponent().setCaretPosition(offset + 1);
                insertContext.result = InsightModel.Result.DONE;
                addSpace = false;
            }
        }
        
        // The caret is not moved after this insertion.
        if(addSpace)
            document.insertString(offset, " ", null);
    }
}
