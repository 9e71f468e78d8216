/*
 * Wraps one parsed Java element as an entry in a code-completion list and derives from it the raw
 * name inserted into the editor, a styled name cell, a type column, a plain display string, an
 * icon, a source snippet, a file URL and an HTML documentation provider. Callers set Flags through
 * setFlag, and these flags choose which JavaText.Flag options are passed to the JavaText
 * formatters. The name, display text, styled name and icon are cached in fields on first use, so
 * flags and an explicit icon must be set before those getters run. Most branches are chosen from
 * the element's getElementKind. An unhandled kind makes the type, name-cell and display-text
 * methods throw a RuntimeException.
 */
package oracle.ide.insight.completion.java;

import java.text.AttributedString;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.ewt.graphics.JoiningIcon;
import oracle.ide.Context;
import oracle.ide.config.Preferences;
import oracle.ide.help.HelpInfo;
import oracle.ide.insight.InsightItem;
import oracle.ide.insight.completion.CodeDetailItem;
import oracle.ide.insight.completion.HtmlDetailItem;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.popup.HtmlContentProvider;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.ui.AttributedStringBuilder;
import oracle.javatools.ui.EmptyIcon;
import oracle.jdeveloper.browse.JavaBrowseSupport;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.JavaIcons;
import oracle.jdevimpl.java.util.JavaText;
import oracle.jdevimpl.javadoc.popup.ExternalJavadocProvider;
import oracle.jdevimpl.javadoc.popup.SourceMemberProvider;

public  class JavaItem extends InsightItem implements JavaConstants, HtmlDetailItem, CodeDetailItem {
    
    /**
     * Filled and cached by getDisplayCellName on its first successful build; because a non-null
     * value is returned as is, a subclass that assigns it first bypasses the built-in formatting.
     */
    protected AttributedString displayCellName; // item name displayed in the popup
    /**
     * Filled lazily by getName under the item's lock and then kept for the life of the item; it is
     * package-private, so code in this package can read it.
     */
    String name; // item name inserted into the document
    /**
     * The wrapped parser element, assigned once by the constructor; almost every method branches
     * on its element kind or casts it to the matching model interface.
     */
    private JavaElement item;
    /**
     * Cache for getDisplayValue, computed once from getDisplayTextImpl, so flag changes made after
     * the first call are not reflected in it.
     */
    private String displayText;
    /**
     * Holds either an icon given through setIcon or the first non-null result of the lookup in
     * getIcon; a non-null value short-circuits that lookup.
     */
    private Icon itemIcon;
    
    public JavaItem(JavaElement result) {
        this.item = result;
    }
    
    /**
    * @param icon to represent this item in UI
    */
    public void setIcon(Icon icon) {
        // An icon set here is returned by getIcon before any lookup, so it also replaces the
        // keyword icon substitution.
        itemIcon = icon;
    }
    
    /**
    * Add this text after the completed item
    * @param str char sequence of tokens to complete the formatting of the item during insertion to the buffer
    */
    public void setPostfix(String str) {
        postfix = str;
    }
    
    /**
     * Null unless setPostfix was called; this class only stores and returns it.
     */
    private String postfix = null;
    
    public String getPostfix() {
        return postfix;
    }
    
    /**
    * A list of parameter values names which will overwrite the default names inserted for 
    * method calls and method declarations with non-null values
    */
    public void setForcedParameters(List<String> list) {
        this.forcedParameters = list;
    }
    
    /**
     * Null means no overrides; the list reference is stored as given.
     */
    private List<String> forcedParameters = null;
    /**
     * Starts empty; EnumSet holds each constant at most once, so setting a flag twice has no
     * further effect.
     */
    private EnumSet<Flags> flags = EnumSet.noneOf(Flags.class);
    
    public List<String> getForcedParameters() {
        return forcedParameters;
    }

    /**
    * Provide oracle.javatools specific (hopefully common) state flags for the item 
    */
    enum Flags {
        /**
         * This class reads PREFIX_CLASS_NAME, DIAMOND, SUPER, THIS_CONSTRUCTOR, SUPER_CONSTRUCTOR,
         * PIPE, SHOW_DEFINING_CLASS and ARRAY to build JavaText options, and SHOW_ACCESS_ICONS and
         * KEYWORD to pick the icon; any constant can be tested with isFlagSet.
         */
        SHOW_ACCESS_ICONS,
        BELONGS_TO_CLASS,
        INSERT_EXACT_NAME,
        SHOW_DEFINING_CLASS,
        PREFIX_CLASS_NAME,
        UNUSED_CASE_ITEM,
        KEYWORD,
        TRAILING_SPACE,
        DIAMOND,
        RETRIGGER,
        SUPER,
        CODE,
        PIPE,
        THIS_CONSTRUCTOR,
        SUPER_CONSTRUCTOR,
        ANONYMOUS_BODY,
        NO_FILTER,
        ARRAY,
        TERMINATE,
        PARENTHESES,
        ;
    } 
    
    /**
     * Flags feed cached results: a change made after getName, getDisplayValue, getDisplayCellName
     * or getIcon has filled its cache does not alter that cached value.
     */
    public void setFlag(Flags flag, boolean set) {
        if (set) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }
    
    public boolean isFlagSet(Flags flag) {
        return flags.contains(flag);
    }

    @Override
    public String toString() {
        // Delegates to the cached display text, so printing an item fills displayText as a side
        // effect and throws for an element kind that getDisplayTextImpl does not handle.
        return getDisplayValue().toString();
    }    
    /** 
     * Return the raw name (without html formatting) used to complete the item in the buffer
     * @return a name for an item including prefix info and such
     **/
    public final String getName() {
        // The null check and the fill happen under the item's lock, so concurrent callers run
        // getNameImpl at most once for a non-null result.
        synchronized(this) {
            if (name == null) {
                name = getNameImpl();
            }
        }
        return name;
    }
    
    /** hook into this method to get the custom naming readable form for an item */
    protected String getNameImpl() {
        // Builds one JavaText.Flag slot per item flag and leaves null where the flag is clear; for
        // example, with only DIAMOND set the array is {null, DIAMOND, null, null, null, null},
        // always six entries long.
        return JavaText.getName(item,
                                new JavaText.Flag[] { isFlagSet(Flags.PREFIX_CLASS_NAME)? JavaText.Flag.PREFIX_CLASS : null,
                                                      isFlagSet(Flags.DIAMOND)? JavaText.Flag.DIAMOND : null,
                                                      isFlagSet(Flags.SUPER) ? JavaText.Flag.SUPER : null,
                                                      isFlagSet(Flags.THIS_CONSTRUCTOR) ? JavaText.Flag.THIS_CONSTRUCTOR : null,
                                                      isFlagSet(Flags.SUPER_CONSTRUCTOR) ? JavaText.Flag.SUPER_CONSTRUCTOR : null,
                                                      isFlagSet(Flags.PIPE) ? JavaText.Flag.PREFIX_PIPE : null
        });
    }
    
   
    /**
     * Produces the right-hand type column: a localized kind word for labels, packages, classes,
     * interfaces and annotations, the unqualified resolved type for typed members, and empty text
     * otherwise; unlike the name cell, this result is rebuilt on every call.
     */
    protected AttributedString getDisplayCellType() {
        int itemType = item.getElementKind();
        String type = "";
        switch (itemType) {
        case ELEM_LABEL:
            type = LABEL_TYPE;
            break;
        case ELEM_NAMED:
            if (!"*".equals(getName())) {
                type = "";
            }
            break;
        case ELEM_ANNOTATION_ELEMENT:
        case ELEM_FIELD:
        case ELEM_LOCAL_VARIABLE:
        case ELEM_METHOD:
        case ELEM_PARAMETER:
        case ELEM_OTHER_VARIABLE:
            {
                // Constructors get an empty type column; every other element of these kinds is
                // cast to JavaHasType, so it must implement that interface or the cast fails.
                if (item instanceof JavaMethod && ((JavaMethod)item).isConstructor()) {
                    type = "";
                } else {
                    JavaHasType ht = (JavaHasType)item;
                    JavaType result = ht.getResolvedType();
                                                                
                    // A null resolved type leaves the column empty instead of throwing.
                    if (result != null) {
                        type = result.getUnqualifiedName();
                    } else {
                        type = "";
                    }
                }

                break;
            }
        case ELEM_PACKAGE:
            {
                type = PACKAGE_TYPE;
                break;
            }
        case ELEM_CLASS:
        case ELEM_TYPE_VARIABLE:
            {
                JavaType c = (JavaType) item;
                // Primitive types are tested first and show no kind word; annotation is tested
                // before interface, so a type that reports both is labelled as an annotation.
                if (c instanceof PrimitiveType) {
                    type = "";
                } else if (c.isAnnotation()) {
                    type = ANNOTATION_TYPE;
                } else if (c.isInterface()) {
                    type = INTERFACE_TYPE;
                } else {
                    type = CLASS_TYPE;
                }
            }
            break;
        default:
            throw new RuntimeException("Not an item type " + itemType);
        }
        return new AttributedString(type);
    }
    
    /** The styled version of the item name (no decls) */
    protected AttributedString getDisplayCellName() {
        // Once built, the styled name is reused, so flag or preference changes made after the
        // first successful call do not affect it.
        if (displayCellName != null) {
            return displayCellName;
        }        
        int itemType = item.getElementKind();
        switch (itemType) {
        case ELEM_NAMED:
            // A named element that is not a JavaHasName leaves the field null, so this method
            // returns null for it and repeats the switch on every call.
            if (item instanceof JavaHasName) {
                displayCellName = new AttributedString(((JavaHasName)item).getName());
            }
            break;
        case ELEM_ANNOTATION_ELEMENT:
            {
                // An annotation element shows only the bare method name; a method below gets the
                // full method text.
                JavaMethod m = (JavaMethod)item;
                displayCellName = new AttributedString(m.getName());
                break;
            }    
        case ELEM_FIELD:
        case ELEM_LOCAL_VARIABLE:
        case ELEM_PACKAGE:
        case ELEM_TYPE_VARIABLE:
        case ELEM_PARAMETER:
        case ELEM_LABEL:
        case ELEM_OTHER_VARIABLE:
            {
                // The italic-local-variables preference is read when the cell is built, not when
                // the item is created.
                JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
                // The cached insertion name from getName is the text that gets styled, together
                // with the defining-class, italic-locals and super options.
                displayCellName = JavaText.defaultText(item, getName(),
                                                       new JavaText.Flag[] { isFlagSet(Flags.SHOW_DEFINING_CLASS) ? JavaText.Flag.DEFINING_CLASS : null,
                                                                             options.getItalicLocalVariables() ? JavaText.Flag.ITALIC_LOCALS : null,
                                                                             isFlagSet(Flags.SUPER)? JavaText.Flag.SUPER : null });
                break;
            }
        case ELEM_CLASS:
        {
            // Classes take only the DIAMOND, SUPER and PIPE options; the defining-class and
            // class-prefix flags are not passed here.
            displayCellName = JavaText.classText((JavaClass) item,
                                                 new JavaText.Flag[] { isFlagSet(Flags.DIAMOND)? JavaText.Flag.DIAMOND : null,
                                                                       isFlagSet(Flags.SUPER) ? JavaText.Flag.SUPER : null,
                                                                       isFlagSet(Flags.PIPE) ? JavaText.Flag.PREFIX_PIPE : null
            });
            break;
        }        
        case ELEM_METHOD:
        {
            JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
            JavaMethod m = (JavaMethod)item;
            // Methods, including constructors, are styled with eight option slots; this is the
            // only place ARRAY is read, where it maps to ARRAY_ELLIPSES.
            displayCellName = JavaText.methodText(m,
                                                  new JavaText.Flag[] { isFlagSet(Flags.SHOW_DEFINING_CLASS) ? JavaText.Flag.DEFINING_CLASS : null,
                                                                        isFlagSet(Flags.PREFIX_CLASS_NAME) ? JavaText.Flag.PREFIX_CLASS : null,                                                                
                                                                        options.getItalicLocalVariables() ? JavaText.Flag.ITALIC_LOCALS : null,
                                                                        isFlagSet(Flags.DIAMOND) ? JavaText.Flag.DIAMOND : null,
                                                                        isFlagSet(Flags.THIS_CONSTRUCTOR) ? JavaText.Flag.THIS_CONSTRUCTOR : null,
                                                                        isFlagSet(Flags.SUPER_CONSTRUCTOR) ? JavaText.Flag.SUPER_CONSTRUCTOR : null,
                                                                        isFlagSet(Flags.SUPER) ? JavaText.Flag.SUPER : null,
                                                                        isFlagSet(Flags.ARRAY) ? JavaText.Flag.ARRAY_ELLIPSES : null
            });
            break;
        }
        default:
            throw new RuntimeException("Not an item type" + itemType);
        }
        return displayCellName;
    }
    
    /** hook to the undecorated version of the item */
    protected String getDisplayTextImpl() {
        // Builds the plain text behind getDisplayValue and toString: the name for labels, classes
        // and packages, the return type plus signature for methods, and the type plus name for
        // variables.
        int itemType = item.getElementKind();
        switch (itemType) {
        case ELEM_LABEL:
        case ELEM_CLASS:     
        case ELEM_PACKAGE:
            {
                return getName();
            }
        case ELEM_TYPE_VARIABLE:
            {
                JavaHasName t = (JavaHasName)item;
                return t.getName();
            }
        case ELEM_ANNOTATION_ELEMENT:
        case ELEM_METHOD:
        {
            JavaMethod m = (JavaMethod)item;
            String signature;
            // Annotation elements show only their name; methods use the unstyled string of
            // JavaText.methodText, built without the ITALIC_LOCALS and ARRAY_ELLIPSES options that
            // the styled cell adds.
            if (itemType == ELEM_ANNOTATION_ELEMENT) {
                signature = m.getName();
            } else {
                signature = AttributedStringBuilder.toString(JavaText.methodText(m,
                                                                                 new JavaText.Flag[] { isFlagSet(Flags.SHOW_DEFINING_CLASS) ? JavaText.Flag.DEFINING_CLASS : null,
                                                                                                       isFlagSet(Flags.DIAMOND) ? JavaText.Flag.DIAMOND : null,
                                                                                                       isFlagSet(Flags.SUPER) ? JavaText.Flag.SUPER : null,
                                                                                                       isFlagSet(Flags.THIS_CONSTRUCTOR) ? JavaText.Flag.THIS_CONSTRUCTOR : null,
                                                                                                       isFlagSet(Flags.SUPER_CONSTRUCTOR) ? JavaText.Flag.SUPER_CONSTRUCTOR : null,                                                                                                 
                                                                                 isFlagSet(Flags.PREFIX_CLASS_NAME)?JavaText.Flag.PREFIX_CLASS : null }));
            }
            JavaType returnType = m.getReturnType();
            // A null return type leaves just the signature; otherwise the unqualified return type
            // and one space are prefixed, so a return type T and a signature S give "T S".
            if (returnType != null) {
                return returnType.getUnqualifiedName() + ' ' + signature;
            } else {
                return signature;
            }            
        }
        case ELEM_FIELD:
        case ELEM_LOCAL_VARIABLE:
        case ELEM_PARAMETER:
        case ELEM_OTHER_VARIABLE:
        {
            JavaVariable v = (JavaVariable)item;
            String variableName = v.getName();
            JavaType variableType = v.getResolvedType();                        
            if (variableType != null) {
                // Variables call the type's getName, whereas methods call getUnqualifiedName, so
                // the type text is taken differently for the two kinds.
                return variableType.getName() + ' ' + variableName;
            } else {
                return variableName;
            }
        }
        case ELEM_NAMED:
            // Unnamed generic elements show as empty text; named ones fall through to getName.
            if (!(item instanceof JavaHasName)) {
                return "";
            }
            break;
        default:
            throw new RuntimeException("Not an item type" + itemType);
        }
        
         // Reached only by a named element that is a JavaHasName, through the break above.
         return getName();
    }
    
    /**
     * Joins the keyword image with a blank icon made from the public access overlay, giving the
     * wider keyword icon used when access icons are shown.
     */
    private static final Icon KEYWORD_ACCESS_ICON = 
    new JoiningIcon(OracleIcons.getIcon("duke.png"),
                    new EmptyIcon(OracleIcons.getIcon("overlay/public.png")),
                    1);
    private static final Icon KEYWORD_ICON = OracleIcons.getIcon("duke.png");
    

    
    /**
     * Declare the default version of the icon to use for this object.
     */ 
    public Icon getIcon() {
        // A cached or explicitly set icon wins; when the lookup returns null nothing is cached, so
        // the lookup runs again on the next call.
        if (itemIcon != null) {
            return itemIcon;
        }
        Icon icon = JavaIcons.getIcon(item, isFlagSet(Flags.SHOW_ACCESS_ICONS));  
        // The keyword image replaces the looked-up icon only when the lookup found one; a null
        // lookup stays null even for a KEYWORD item.
        if ((icon != null && isFlagSet(Flags.KEYWORD))) {
            icon = isFlagSet(Flags.SHOW_ACCESS_ICONS) ? KEYWORD_ACCESS_ICON :  KEYWORD_ICON;
        }
        itemIcon = icon;
        return icon;
    }
    
    /**
     * Declare the text to display in the list.
     */
    public Object getDisplayValue() {
        if (displayText == null) {
            displayText = getDisplayTextImpl();
        }
        return displayText;
    }    
    
    /**
     * Determine the name of the class that owns this item.
     *  For the member kinds handled below, return the owning class name;
     *  otherwise, return empty("")
     */
    public String declaringClass() {
        // Only annotation elements, fields and methods are treated as members with an owning
        // class; every other kind gives "".
        int type = item.getElementKind();
        switch (type) {
        case ELEM_ANNOTATION_ELEMENT:
        case ELEM_FIELD: 
        case ELEM_METHOD:
        {
            // Elements of these three kinds are cast to JavaMember, and the name of their owning
            // class is returned.
            JavaMember member =  (JavaMember)item;
            return member.getOwningClass().getName();
        }
        default:
            return "";
        }
    }
    
    
    public boolean isDeprecated() {
        return item.isDeprecated();
    }
    
    public int getItemType() {
        return item.getElementKind();
    }
    
    public JavaElement getUnderlyingItem() {
        return item;
    }
    
    /**
     * Elements with a SourceMember get a provider over that source; others fall back to help info
     * from the browse support, and when neither applies the result is null.
     */
    public HtmlContentProvider getContentProvider(Context ctx) {
        HtmlContentProvider provider = null;
        JavaElement javaElement = this.getUnderlyingItem();
        SourceElement sourceElement = javaElement.getSourceElement();
        if (sourceElement instanceof SourceMember) {
            SourceMember sourceMember = (SourceMember) sourceElement;
            provider = new SourceMemberProvider(ctx, sourceMember);
        } else {
            JavaBrowseSupport javaBrowseSupport =JavaBrowseSupport.getSingleton();
                                                        
            HelpInfo helpInfo = null;
            if (javaElement != null) {
                helpInfo = javaBrowseSupport.getHelpInfo(ctx, javaElement);
            }
            if (helpInfo != null) {
                provider = new ExternalJavadocProvider(helpInfo);
            }
        }
        return provider;
    }
    
    /**
     * Localized kind words shown by getDisplayCellType, loaded once when the class is initialized.
     */
    private static final String PACKAGE_TYPE =  InsightBundle.get("INSIGHT_PACKAGE_TYPE");
    private static final String CLASS_TYPE =  InsightBundle.get("INSIGHT_CLASS_TYPE");
    private static final String LABEL_TYPE = InsightBundle.get("INSIGHT_LABEL_TYPE");
    
    private static final String INTERFACE_TYPE =  InsightBundle.get("INSIGHT_INTERFACE_TYPE");
    private static final String ANNOTATION_TYPE = InsightBundle.get("INSIGHT_ANNOTATION_TYPE");
    
    
    @Override
    public  String getFilename() {
        // Returns the external form of the source file's URL, or null when the element has no
        // source element or its owning source file has no JavaFile.
        SourceElement se = item.getSourceElement();
        if (se == null)
            return null;
        JavaFile file = se.getOwningSourceFile().getFile();
        if (file == null)
            return null;
        return file.getURL().toExternalForm();
    }

    @Override
    public  String getText(Context context) {
        // Returns the declaration source for the code detail view, or null when the element has no
        // source element.
        SourceElement se = item.getSourceElement();
        if (se == null)
            return null;
        
        // For field and local variables the parent's text is shown instead of the element's own.
        switch (se.getSymbolKind()) {
        case SRC_FIELD_VARIABLE:
        case SRC_LOCAL_VARIABLE:
            se = se.getParent();
                        
            break;
        default:
            break;
        }
        
        String text;
        text = se.getText();
        if (se instanceof SourceMember) {
            SourceMember sm = (SourceMember)se;
            SourceDocComment comment = sm.getDocComment();
            if (comment != null) {
                // The doc comment's absolute end offset is converted into an index within this
                // element's text: for an element starting at 100 whose doc comment ends at 140,
                // substring(40) keeps only what follows the comment, and trim then strips the
                // whitespace around it.
                int cEnd = comment.getEndOffset();
                text = text.substring(cEnd - se.getStartOffset());
                text = text.trim();
            }
        }      
        
        // With SUPER set, the fixed text "super." is appended after the source text.
        if (isFlagSet(Flags.SUPER)) {
            text = text + "super.";
        }
        
        return text;
    }
}
