/*
 * Holds the English strings for Java code insight, such as item type labels, preference labels and
 * search tags, popup tab names, an error message and undo names, as a ListResourceBundle, with
 * static helpers to read them. The first getBundle call loads the bundle for the default Locale
 * and caches it in a static field; get, res and format all read through that cache. Each key in
 * contents also has a public String constant whose value is the key itself, so callers can name
 * keys by constant.
 */
package oracle.ide.insight.java;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Because its fully qualified name equals the base name passed to ResourceBundle.getBundle, this
 * class is the bundle loaded when no locale-specific variant is found.
 */
public class InsightBundle extends ListResourceBundle {
  /**
   * Null until the first getBundle call, then reused; it is never reset.
   */
  private static ResourceBundle instance;

  /**
   * ResourceBundle.getBundle creates class-based bundles through a public no-argument constructor,
   * so this must stay public and parameterless.
   */
  public InsightBundle() {
  }

  /**
   * The Locale is fixed when the bundle is first loaded; since the cache is never cleared, later
   * changes to the default Locale don't change what this returns.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null)
      // Loads the default property bundle for this class (which must
      // be in the same package as this class in the classpath), using the 
      // current default Locale.
      instance = ResourceBundle.getBundle("oracle.ide.insight.java.InsightBundle");
    return instance;
  }

  /**
   * Get a resource string from the property bundle.
   * 
   * @param resName resource name
   * @return string from bundle identified by resName
   */
  public static String get(String resName) {
    // Throws MissingResourceException when resName isn't a key in contents, NullPointerException
    // when it is null, and ClassCastException if the value isn't a String; every value in contents
    // is a String.
    return InsightBundle.getBundle().getString(resName);
  }

  /**
   * Get a resource string from the property bundle.
   * 
   * @param resName resource name
   * @return string from bundle identified by resName
   */
  public static String res(String resName) {
    // Another name for get with identical behavior.
    return InsightBundle.get(resName);
  }

  /**
   * Prepare a resource string from the property bundle to accept
   * arguments.
   * @param resName resource name
   * @param parts optional parts that the resource is composed of
   * @return string from bundle identified by resName with parts included
   */
  public static String format(String resName, Object... parts) {
    // MessageFormat replaces {0}, {1} and so on with parts by position, so a pattern "Add {0}"
    // with part "x" gives "Add x"; it also treats single quotes as escape marks, so an apostrophe
    // in a stored string must be written twice. No string in contents has a placeholder.
    return MessageFormat.format(InsightBundle.get(resName), parts);
  }

  /**
   * ListResourceBundle calls this to build its key lookup; it hands back the shared static array
   * itself, so changing that array would change the data it reads.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is a key followed by its value; the key must match its constant below character for
   * character, because lookup is an exact string match. The PREF_TAGS_INSIGHT value is one
   * comma-separated string joined with + at compile time.
   */
  static final Object[][] contents = {
    // LOCALIZE THIS

    // Insight labels
    {"INSIGHT_PACKAGE_TYPE", "package"}, 
    {"INSIGHT_CLASS_TYPE", "class"},
    {"INSIGHT_INTERFACE_TYPE", "interface"},
    {"INSIGHT_LABEL_TYPE", "label"}, 
    {"INSIGHT_ANNOTATION_TYPE", "annotation"},
    {"INSIGHT_NO_PARAMETERS", "<no parameters>"},
    {"INSIGHT_NO_TYPE", "<unknown type>"},

    // Insight preferences
    {"LABEL_JAVA_INSIGHT_OPTIONS", "Code Insight"},
    {"PREF_TAGS_INSIGHT", 
      "Java,Insight,Member,Field,Method,Imports,Variables," +
      "Packages,Show,Hide,Auto,Automatically,Qualified,Icons,"+ 
      "Complete,Completion,Parameters,Insert"
    },
    {"LABEL_INSIGHT_MEMBER_BORDER", "Member Insight"}, 
    {"LABEL_INSIGHT_BOLD_DECLARED", "Show &Locally Declared Fields and Methods in Bold"},
    {"LABEL_INSIGHT_ITALIC_VARIABLES", "Show Local &Variables and Method Parameters in Italics"},
    {"LABEL_INSIGHT_SHOW_PACKAGES", "Show Top-Level &Packages"},
    {"LABEL_INSIGHT_SHOW_CLASSES", "Show &Imported Classes"},
    {"LABEL_INSIGHT_SHOW_OBJECT", "Show Default &java.lang.Object Methods"},
    {"LABEL_INSIGHT_SHOW_OVERLOADED", "Show Overloaded &Methods Separately"},
    {"LABEL_INSIGHT_SHOW_DEFINING", "Show Decla&ring Class for Fields and Methods"},
    {"LABEL_INSIGHT_IMPORT_FQC", "&Automatically Add Import When Completing a Fully-Qualified Class Name"},
    {"LABEL_INSIGHT_SHOW_DEPRECATED", "Show &Deprecated Classes, Fields, and Methods"},
    {"LABEL_INSIGHT_STRIKETHRU_DEPRECATED", "&Use Strikethrough for Deprecated Items"},
    {"LABEL_INSIGHT_SHOW_ACCESS_ICONS", "Display E&xtra Icons for Access, Static, and Final Modifiers"},
    {"LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "Automatically Insert &Parameter Values for Completed Methods"},
    {"LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "Include Calling Method Definitions"},
    {"LABEL_INSIGHT_COMPLETE_METHODS", "Complete Methods for Anonymous Classes"},

    {"INSIGHT_SMART_INSIGHT", "Smart Items"}, 
    {"INSIGHT_REGULAR_INSIGHT", "Regular Items"},
    {"INSIGHT_DECLARATION_INSERT", "Declaration Insert"},

    // Popup (documentation and source code view)
    {"POPUP_DOCUMENTATION_TAB_NAME", "Documentation"},
    {"POPUP_CODE_TAB_NAME", "Code"},
    {"POPUP_OPTION_MORE", "More..."},

    // Parameter insight messages
    {"PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT",
     "Parameter Insight failed, cursor is not inside method call parentheses"},

    // Undo names
    {"UNDO_PACKAGE", "Package Completion"}, 
    {"UNDO_IMPORT", "Import Completion"},
    {"UNDO_CLASS", "Class Completion"}, 
    {"UNDO_NEW", "New Completion"}, 
    {"UNDO_LABEL", "Label Completion"},
    {"UNDO_AUTOIMPORT", "Automatic Import"},
    {"UNDO_DROPPREFIX", "Remove Package Prefix"}, 
    {"UNDO_MEMBER", "Member Completion"}, 
    {"UNDO_CONSTRUCTOR", "Constructor Completion"},
    {"UNDO_DOC_TAG", "Doc Tag Completion"},
    {"UNDO_CLASSBODY", "Class Body Completion"},
    {"UNDO_CATCH_CLAUSE", "Catch Clause Completion"},
    {"UNDO_COMPLETION", "Completion"}, 
    {"UNDO_TRY_RESOURCES", "Try Clause Completion"},
    {"UNDO_METHOD_REFERENCE", "Method Reference Completion"},
    {"UNDO_ANONYMOUS_BODY", "Anonymous Class Body Completion"},

    // Item names
    {"ITEM_ANONYMOUS_BODY", "Class Body"},
  };

  /**
   * Each constant's value is its own name and a key in contents; renaming one without the other
   * makes get throw MissingResourceException for it.
   */
  public static final String INSIGHT_PACKAGE_TYPE =
    "INSIGHT_PACKAGE_TYPE";
  public static final String INSIGHT_CLASS_TYPE =
    "INSIGHT_CLASS_TYPE";
  public static final String INSIGHT_INTERFACE_TYPE =
    "INSIGHT_INTERFACE_TYPE";
  public static final String INSIGHT_LABEL_TYPE =
    "INSIGHT_LABEL_TYPE";
  public static final String INSIGHT_ANNOTATION_TYPE =
    "INSIGHT_ANNOTATION_TYPE";
  public static final String INSIGHT_NO_PARAMETERS =
    "INSIGHT_NO_PARAMETERS";
  public static final String INSIGHT_NO_TYPE =
    "INSIGHT_NO_TYPE";
  public static final String LABEL_JAVA_INSIGHT_OPTIONS =
    "LABEL_JAVA_INSIGHT_OPTIONS";
  public static final String PREF_TAGS_INSIGHT =
    "PREF_TAGS_INSIGHT";
  public static final String LABEL_INSIGHT_MEMBER_BORDER =
    "LABEL_INSIGHT_MEMBER_BORDER";
  public static final String LABEL_INSIGHT_BOLD_DECLARED =
    "LABEL_INSIGHT_BOLD_DECLARED";
  public static final String LABEL_INSIGHT_ITALIC_VARIABLES =
    "LABEL_INSIGHT_ITALIC_VARIABLES";
  public static final String LABEL_INSIGHT_SHOW_PACKAGES =
    "LABEL_INSIGHT_SHOW_PACKAGES";
  public static final String LABEL_INSIGHT_SHOW_CLASSES =
    "LABEL_INSIGHT_SHOW_CLASSES";
  public static final String LABEL_INSIGHT_SHOW_OBJECT =
    "LABEL_INSIGHT_SHOW_OBJECT";
  public static final String LABEL_INSIGHT_SHOW_OVERLOADED =
    "LABEL_INSIGHT_SHOW_OVERLOADED";
  public static final String LABEL_INSIGHT_SHOW_DEFINING =
    "LABEL_INSIGHT_SHOW_DEFINING";
  public static final String LABEL_INSIGHT_IMPORT_FQC =
    "LABEL_INSIGHT_IMPORT_FQC";
  public static final String LABEL_INSIGHT_SHOW_DEPRECATED =
    "LABEL_INSIGHT_SHOW_DEPRECATED";
  public static final String LABEL_INSIGHT_STRIKETHRU_DEPRECATED =
    "LABEL_INSIGHT_STRIKETHRU_DEPRECATED";
  public static final String LABEL_INSIGHT_SHOW_ACCESS_ICONS =
    "LABEL_INSIGHT_SHOW_ACCESS_ICONS";
  public static final String LABEL_INSIGHT_INSERT_PARAMETER_VALUES =
    "LABEL_INSIGHT_INSERT_PARAMETER_VALUES";
  public static final String LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS =
    "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS";
  public static final String LABEL_INSIGHT_COMPLETE_METHODS =
    "LABEL_INSIGHT_COMPLETE_METHODS";
  public static final String INSIGHT_SMART_INSIGHT =
    "INSIGHT_SMART_INSIGHT";
  public static final String INSIGHT_REGULAR_INSIGHT =
    "INSIGHT_REGULAR_INSIGHT";
  public static final String INSIGHT_DECLARATION_INSERT =
    "INSIGHT_DECLARATION_INSERT";
  public static final String POPUP_DOCUMENTATION_TAB_NAME =
    "POPUP_DOCUMENTATION_TAB_NAME";
  public static final String POPUP_CODE_TAB_NAME =
    "POPUP_CODE_TAB_NAME";
  public static final String POPUP_OPTION_MORE =
    "POPUP_OPTION_MORE";
  /**
   * Key for the message shown when parameter insight is invoked while the cursor is outside method
   * call parentheses.
   */
  public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT =
    "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
  public static final String UNDO_PACKAGE =
    "UNDO_PACKAGE";
  public static final String UNDO_IMPORT =
    "UNDO_IMPORT";
  public static final String UNDO_CLASS =
    "UNDO_CLASS";
  public static final String UNDO_NEW =
    "UNDO_NEW";
  public static final String UNDO_LABEL =
    "UNDO_LABEL";
  public static final String UNDO_AUTOIMPORT =
    "UNDO_AUTOIMPORT";
  public static final String UNDO_DROPPREFIX =
    "UNDO_DROPPREFIX";
  public static final String UNDO_MEMBER =
    "UNDO_MEMBER";
  public static final String UNDO_CONSTRUCTOR =
    "UNDO_CONSTRUCTOR";
  public static final String UNDO_DOC_TAG =
    "UNDO_DOC_TAG";
  public static final String UNDO_CLASSBODY =
    "UNDO_CLASSBODY";
  public static final String UNDO_CATCH_CLAUSE =
    "UNDO_CATCH_CLAUSE";
  public static final String UNDO_COMPLETION =
    "UNDO_COMPLETION";
  public static final String UNDO_TRY_RESOURCES =
    "UNDO_TRY_RESOURCES";
  public static final String UNDO_METHOD_REFERENCE =
    "UNDO_METHOD_REFERENCE";
  public static final String UNDO_ANONYMOUS_BODY =
    "UNDO_ANONYMOUS_BODY";
  /**
   * Last constant; the constants cover every key in contents, one for one and in the same order.
   */
  public static final String ITEM_ANONYMOUS_BODY =
    "ITEM_ANONYMOUS_BODY";
}
