/*
 * Completion item for an enum constant whose name may be prefixed with the names of its enclosing
 * classes. getNameImpl builds that prefix by walking the owner chain, getDisplayTextImpl turns the
 * last dot into a space for the list text, and getDisplayCellName formats the cell from getName
 * and the insight preferences and caches it.
 */
package oracle.ide.insight.completion.java;

import java.text.AttributedString;

import oracle.ide.config.Preferences;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.JavaText;

class EnumItem extends JavaItem {

    /**
     * When true, getNameImpl prefixes the nearest enclosing class name.
     */
    private boolean displayQualified;
    /**
     * Only read when displayQualified is true; adds every further enclosing class rather than
     * stopping at the nearest.
     */
    private boolean displayOuterClass;

    EnumItem(JavaElement enumSym, boolean displayQualified, 
                       boolean displayOuterClass) {
        super(enumSym);
        this.displayQualified = displayQualified;
        this.displayOuterClass = displayOuterClass;
    }


    /**
     * Return the item name formatted for context-sensitive insight
     * 
     * @return the name text
     */
    protected AttributedString getDisplayCellName() {
        // Built once and cached, so preference changes after the first call do not alter this
        // item's cell.
        if (displayCellName == null) {
            JavaInsightOptions options =
                JavaInsightOptions.getInstance(Preferences.getPreferences());

            // Flags for disabled options are passed as null entries in the array.
            displayCellName =
                    JavaText.defaultText(getUnderlyingItem(),
                                         getName(),
                                         new JavaText.Flag[] {
                                           isFlagSet(Flags.SHOW_DEFINING_CLASS) ?
                                           JavaText.Flag.DEFINING_CLASS : null,
                                           options.getItalicLocalVariables() ?
                                           JavaText.Flag.ITALIC_LOCALS : null });
        }
        return displayCellName;
    }

    protected String getNameImpl() {
        JavaElement realItem = getUnderlyingItem();
        StringBuffer buf = new StringBuffer();
        if (displayQualified) {
            // Owners that are not classes are skipped; each class name is inserted at the front
            // with a dot, so constant RED in Color nested in Outer gives Outer.Color.RED, or
            // Color.RED when displayOuterClass is false.
            for (JavaElement parent = realItem.getOwner(); parent != null;
                 parent = parent.getOwner()) {
                if (parent.getElementKind() == ELEM_CLASS) {
                    buf.insert(0, '.');
                    buf.insert(0, ((JavaClass)parent).getName());
                    if (!displayOuterClass) {
                        break;
                    }
                }
            }
            
            buf.append(super.getNameImpl());
            return buf.toString();
        } else {
            return super.getNameImpl();
        }
    }
    
    protected String getDisplayTextImpl() {
        String name = getName();
        int index = name.lastIndexOf('.');
        // replace the last dot of the name with a space
        if (index > 0) {
            int len = name.length();
            char[] chars = new char[len];
            name.getChars( 0, len, chars, 0 );
            chars[index] = ' ';
            name = new String (chars);
        }
        return name;
    }
}
