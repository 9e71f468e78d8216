/*
 * Supplies German display text for a fixed set of string keys through the standard
 * ListResourceBundle mechanism. getContents hands back the static contents table, which
 * ListResourceBundle copies into its own lookup map on the first lookup, so getString and
 * getObject answer from that table alone. The public String constants after the table repeat each
 * key name as its own value, letting callers name a key by constant instead of by literal; the
 * lookup path never reads them.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale resolves to German through
 * the _de name suffix. A key absent from the table falls through to whatever parent bundle
 * getBundle chains in, and getString throws MissingResourceException when no bundle in the chain
 * holds it.
 */
public class InsightBundle_de extends ListResourceBundle {

    /**
     * Hands back the shared static array itself, not a fresh copy; ListResourceBundle reads it
     * once, on the first lookup, and caches the pairs, so changing the array after that point has
     * no effect on lookups.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is a two-element {key, value} pair with a String key; a null key or value makes
     * ListResourceBundle throw NullPointerException when it loads the table, and a non-String key
     * a ClassCastException. A key listed twice keeps only its later row, since pairs go into the
     * map one after another, so check that a new key is unique. Non-ASCII letters are written as
     * Unicode escapes that the compiler decodes, so the file compiles the same under any source
     * encoding.
     */
    static final Object[][] contents =
    {

    { "INSIGHT_PACKAGE_TYPE", "Package" }, 
    { "INSIGHT_CLASS_TYPE", "Klasse" },
    { "INSIGHT_INTERFACE_TYPE", "Interface" },
    { "INSIGHT_LABEL_TYPE", "Label" },
    { "INSIGHT_ANNOTATION_TYPE", "Anmerkung" },
    { "INSIGHT_NO_PARAMETERS", "<keine Parameter>" },
    { "INSIGHT_NO_TYPE", "<Unbekannter Typ>" },
    
    { "LABEL_JAVA_INSIGHT_OPTIONS",
        "Code Insight" },
                     
    { "PREF_TAGS_INSIGHT",
        "Java,Insight,Member,Feld,Methode,Importe,Variablen,Packages,Anzeigen," +
        "Ausblenden,Auto,Automatisch,Qualifiziert,Symbole,Abschlie\u00dfen,"+
        "Abschluss,Parameter,Einf\u00fcgen" },

     { "LABEL_INSIGHT_MEMBER_BORDER",
        "Member Insight" },

    { "LABEL_INSIGHT_BOLD_DECLARED",
        "&Lokal deklarierte Felder und Methoden in Fettschrift anzeigen" },

    { "LABEL_INSIGHT_ITALIC_VARIABLES",
        "Lokale &Variablen und Methodenparameter in Kursivschrift anzeigen" },

    { "LABEL_INSIGHT_SHOW_PACKAGES",
        "&Packages der obersten Ebene anzeigen" },

    { "LABEL_INSIGHT_SHOW_CLASSES",
        "&Importierte Klassen anzeigen" },

    { "LABEL_INSIGHT_SHOW_OBJECT",
        "&java.lang.Object-Standardmethoden anzeigen" },

    { "LABEL_INSIGHT_SHOW_OVERLOADED",
      "\u00dcberladene &Methoden separat anzeigen" },

    { "LABEL_INSIGHT_SHOW_DEFINING",
        "De&klarierende Klasse f\u00fcr Felder und Methoden anzeigen" },

    { "LABEL_INSIGHT_IMPORT_FQC",
      "Import &automatisch hinzuf\u00fcgen, wenn vollst\u00e4ndig angegebener Klassenname abgeschlossen wird" },
      
      { "LABEL_INSIGHT_SHOW_DEPRECATED", 
        "&Veraltete Klassen, Felder und Methoden anzeigen" },

      { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED", 
        "Veraltete Elemente &durchstreichen" },

    { "LABEL_INSIGHT_SHOW_ACCESS_ICONS",
        "&Zus\u00e4tzliche Symbole f\u00fcr Zugriffs-, statische und finale Modifizierer anzeigen" },
    
    { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES",
      "&Parameterwerte f\u00fcr abgeschlossene Methoden automatisch einf\u00fcgen" },  
      
      { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS","Aufrufmethodendefinitionen einschlie\u00dfen" },
      
      { "LABEL_INSIGHT_COMPLETE_METHODS","Methoden f\u00fcr anonyme Klassen abschlie\u00dfen" },


      { "INSIGHT_SMART_INSIGHT", 
        "Smart-Elemente" },
    { "INSIGHT_REGULAR_INSIGHT", 
        "Regul\u00e4re Elemente" },
        
        { "INSIGHT_DECLARATION_INSERT", 
        "Deklaration einf\u00fcgen" },
        
      { "POPUP_DOCUMENTATION_TAB_NAME",
        "Dokumentation" },
      
      { "POPUP_CODE_TAB_NAME",
        "Code" },
      
      { "POPUP_OPTION_MORE",
        "Mehr..." },
    
      { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT",
          "Parameter Insight nicht erfolgreich. Cursor ist nicht innerhalb von Methodenaufrufklammern" },
    
    { "UNDO_PACKAGE",
        "Package abgeschlossen" },

    { "UNDO_IMPORT",
        "Import abgeschlossen" },

    { "UNDO_CLASS",
        "Klasse abgeschlossen" },

    { "UNDO_NEW",
        "Neu abgeschlossen" },

    { "UNDO_LABEL",
        "Label abgeschlossen" },
    
    { "UNDO_AUTOIMPORT",
        "Automatischer Import" },
    
    { "UNDO_DROPPREFIX",
    "Package-Pr\u00e4fix entfernen" },
    
    { "UNDO_MEMBER",
        "Member abgeschlossen" },

    { "UNDO_CONSTRUCTOR",
        "Konstruktor abgeschlossen" },
    
    { "UNDO_DOC_TAG",
        "Abschluss von Dok-Tag" },
        
    { "UNDO_CLASSBODY",
        "Klassen-Body abgeschlossen" },
      
    { "UNDO_CATCH_CLAUSE",
        "CATCH-Klausel abgeschlossen" },
      
    { "UNDO_COMPLETION",
        "Abschluss"
        },
    
    { "UNDO_TRY_RESOURCES", "TRY-Klausel abgeschlossen" },

    { "UNDO_METHOD_REFERENCE", "Methodenreferenz abgeschlossen" },

    { "UNDO_ANONYMOUS_BODY", "Abschluss von anonymem Klassenbody" },

    { "ITEM_ANONYMOUS_BODY", "Klassenbody" },

    };

    /**
     * Each constant holds exactly its own name, matching one row of contents. The rows use
     * literals rather than these fields, so the compiler cannot check one against the other and
     * both spellings, plus the Spanish bundle's copy, must be kept identical by hand. As
     * compile-time constants they are inlined into the classes that use them, so a changed value
     * only reaches callers once they are recompiled.
     */
    public static final String INSIGHT_PACKAGE_TYPE = "INSIGHT_PACKAGE_TYPE";
    public static final String INSIGHT_CLASS_TYPE = "INSIGHT_CLASS_TYPE";
    public static final String INSIGHT_INTERFACE_TYPE = "INSIGHT_INTERFACE_TYPE";
    public static final String INSIGHT_LABEL_TYPE = "INSIGHT_LABEL_TYPE";
    public static final String INSIGHT_ANNOTATION_TYPE = "INSIGHT_ANNOTATION_TYPE";
    public static final String INSIGHT_NO_PARAMETERS = "INSIGHT_NO_PARAMETERS";
    public static final String INSIGHT_NO_TYPE = "INSIGHT_NO_TYPE";


    public static final String LABEL_JAVA_INSIGHT_OPTIONS =
            "LABEL_JAVA_INSIGHT_OPTIONS";

    /**
     * The matching value is one comma-separated string split over several literals; the + joins
     * form a constant expression folded at compile time, so each piece has to carry its own
     * boundary comma or two tags would run together.
     */
    public static final String PREF_TAGS_INSIGHT = "PREF_TAGS_INSIGHT";

    public static final String LABEL_INSIGHT_MEMBER_BORDER =
             "LABEL_INSIGHT_MEMBER_BORDER";
    /**
     * From this key through LABEL_INSIGHT_INSERT_PARAMETER_VALUES, each German label contains
     * exactly one ampersand, placed before a different letter than in the Spanish text; the member
     * border text contains none.
     */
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
    public static final String LABEL_INSIGHT_SHOW_DEPRECATED = "LABEL_INSIGHT_SHOW_DEPRECATED";
    public static final String LABEL_INSIGHT_STRIKETHRU_DEPRECATED = "LABEL_INSIGHT_STRIKETHRU_DEPRECATED";
    public static final String LABEL_INSIGHT_SHOW_ACCESS_ICONS =
            "LABEL_INSIGHT_SHOW_ACCESS_ICONS";
    public static final String LABEL_INSIGHT_INSERT_PARAMETER_VALUES =
            "LABEL_INSIGHT_INSERT_PARAMETER_VALUES";
    /**
     * Unlike the labels above, the texts for this key and the next contain no ampersand.
     */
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
    public static final String POPUP_CODE_TAB_NAME = "POPUP_CODE_TAB_NAME";
    public static final String POPUP_OPTION_MORE = "POPUP_OPTION_MORE";

    public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT =
    "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
    
    public static final String UNDO_PACKAGE = "UNDO_PACKAGE";
    public static final String UNDO_IMPORT = "UNDO_IMPORT";
    public static final String UNDO_CLASS = "UNDO_CLASS";
    public static final String UNDO_NEW = "UNDO_NEW";
    public static final String UNDO_LABEL = "UNDO_LABEL";
    public static final String UNDO_AUTOIMPORT = "UNDO_AUTOIMPORT";
    public static final String UNDO_DROPPREFIX = "UNDO_DROPPREFIX";
    public static final String UNDO_MEMBER = "UNDO_MEMBER";
    public static final String UNDO_CONSTRUCTOR = "UNDO_CONSTRUCTOR";
    public static final String UNDO_DOC_TAG = "UNDO_DOC_TAG";
    public static final String UNDO_CLASSBODY = "UNDO_CLASSBODY";
    public static final String UNDO_CATCH_CLAUSE = "UNDO_CATCH_CLAUSE";
    public static final String UNDO_COMPLETION = "UNDO_COMPLETION";
    public static final String UNDO_TRY_RESOURCES = "UNDO_TRY_RESOURCES";
    public static final String UNDO_METHOD_REFERENCE = "UNDO_METHOD_REFERENCE";
    public static final String UNDO_ANONYMOUS_BODY = "UNDO_ANONYMOUS_BODY";

    /**
     * Last key in both the table and this list; a key only becomes findable through a row in
     * contents, so a constant added here alone changes nothing about lookups.
     */
    public static final String ITEM_ANONYMOUS_BODY = "ITEM_ANONYMOUS_BODY";
    }
