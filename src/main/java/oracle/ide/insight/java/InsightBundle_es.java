/*
 * Supplies Spanish display text for the same string keys the German bundle uses, through the
 * standard ListResourceBundle mechanism. ResourceBundle.getBundle selects it for a locale
 * resolving to Spanish via the _es suffix; getContents returns the static contents table, which
 * ListResourceBundle loads into its lookup map on the first lookup. The public String constants
 * that follow restate each key name as its value for callers and take no part in lookup.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * Keys missing from the table resolve through any parent bundle that getBundle links in; if none
 * has the key, getString throws MissingResourceException rather than returning null.
 */
public class InsightBundle_es extends ListResourceBundle {

    /**
     * Returns the static array without copying; because ListResourceBundle builds its map from it
     * only once and then answers from that map, later writes to the array are never seen by
     * lookups.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Every row is a {key, value} pair: keys must be non-null Strings and values non-null, or
     * loading fails with NullPointerException or ClassCastException on the first lookup. A
     * duplicated key silently keeps its later row, so compare against the existing keys before
     * adding one. Accented letters are stored as Unicode escapes, decoded by the compiler, which
     * keeps the source pure ASCII. The ITEM_ANONYMOUS_BODY row ends with a trailing comma inside
     * its braces; Java ignores it, so that row still has exactly two elements.
     */
    static final Object[][] contents =
    {

    { "INSIGHT_PACKAGE_TYPE", "paquete" }, 
    { "INSIGHT_CLASS_TYPE", "clase" },
    { "INSIGHT_INTERFACE_TYPE", "interfaz" },
    { "INSIGHT_LABEL_TYPE", "etiqueta" },
    { "INSIGHT_ANNOTATION_TYPE", "anotaci\u00f3n" },
    { "INSIGHT_NO_PARAMETERS", "<sin par\u00e1metros>" },
    { "INSIGHT_NO_TYPE", "<tipo desconocido>" },
    
    { "LABEL_JAVA_INSIGHT_OPTIONS",
        "Informaci\u00f3n Detallada de C\u00f3digo" },
                     
    { "PREF_TAGS_INSIGHT",
        "Java,Informaci\u00f3n Detallada,Miembro,Campo,M\u00e9todo,Importaciones," +
        "Variables,Paquetes,Mostar,Ocultar,Autom\u00e1tico,Autom\u00e1ticamente,Cualificado,Iconos," +
        "Terminar,Terminaci\u00f3n,Par\u00e1metros,Insertar" },

     { "LABEL_INSIGHT_MEMBER_BORDER",
        "Informaci\u00f3n Detallada de Miembro" },

    { "LABEL_INSIGHT_BOLD_DECLARED",
        "Mostrar Campos y M\u00e9todos Declarados &Localmente en Negrita" },

    { "LABEL_INSIGHT_ITALIC_VARIABLES",
        "Mostrar &Variables Locales y Par\u00e1metros de M\u00e9todo en Cursiva" },

    { "LABEL_INSIGHT_SHOW_PACKAGES",
        "Mostrar &Paquetes de Nivel Superior" },

    { "LABEL_INSIGHT_SHOW_CLASSES",
        "Mostrar Clases &Importadas" },

    { "LABEL_INSIGHT_SHOW_OBJECT",
        "Mostrar M\u00e9todos &java.lang.Object por Defecto" },

    { "LABEL_INSIGHT_SHOW_OVERLOADED",
      "Mostrar &M\u00e9todos Sobrecargados por Separado" },

    { "LABEL_INSIGHT_SHOW_DEFINING",
        "Mostrar Clase de Decla&raci\u00f3n para Campos y M\u00e9todos" },

    { "LABEL_INSIGHT_IMPORT_FQC",
      "&Agregar Autom\u00e1ticamente Importaci\u00f3n al Terminar un Nombre de Clase Totalmente Cualificado" },
    
      { "LABEL_INSIGHT_SHOW_DEPRECATED", 
        "Mostrar Clases, Campos y M\u00e9to&dos Anticuados" },

      { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED", 
        "&Usar Tachado para Elementos Anticuados" },

      { "LABEL_INSIGHT_SHOW_ACCESS_ICONS",
        "Mostrar Iconos Adi&cionales para Modificadores de Acceso, Est\u00e1ticos y Finales" },
    
    { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES",
      "Insertar Autom\u00e1ticamente Valores de &Par\u00e1metros para M\u00e9todos Terminados" },  
      
      { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS","Incluir Definiciones de M\u00e9todo de Llamada" },
      { "LABEL_INSIGHT_COMPLETE_METHODS","Terminar M\u00e9todos para Clases An\u00f3nimas" },


      { "INSIGHT_SMART_INSIGHT", 
        "Elementos Inteligentes" },
    { "INSIGHT_REGULAR_INSIGHT", 
        "Elementos Normales" },
        
        { "INSIGHT_DECLARATION_INSERT", 
        "Inserci\u00f3n de Declaraci\u00f3n" },
        
      { "POPUP_DOCUMENTATION_TAB_NAME",
        "Documentaci\u00f3n" },
      
      { "POPUP_CODE_TAB_NAME",
        "C\u00f3digo" },
      
      { "POPUP_OPTION_MORE",
        "M\u00e1s..." },
    
      { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT","Fallo al obtener informaci\u00f3n detallada del par\u00e1metro. El cursor no se encuentra dentro del par\u00e9ntesis de llamada del m\u00e9todo" },
    
    { "UNDO_PACKAGE",
        "Terminaci\u00f3n de Paquete" },

    { "UNDO_IMPORT",
        "Terminaci\u00f3n de Importaci\u00f3n" },

    { "UNDO_CLASS",
        "Terminaci\u00f3n de Clase" },

    { "UNDO_NEW",
        "Nueva Terminaci\u00f3n" },

    { "UNDO_LABEL",
        "Terminaci\u00f3n de Etiqueta" },
    
    { "UNDO_AUTOIMPORT",
        "Importaci\u00f3n Autom\u00e1tica" },
    
    { "UNDO_DROPPREFIX",
    "Eliminar Prefijo del Paquete" },
    
    { "UNDO_MEMBER",
        "Terminaci\u00f3n de Miembro" },

    { "UNDO_CONSTRUCTOR",
        "Terminaci\u00f3n del Constructor" },
    
    { "UNDO_DOC_TAG",
        "Terminaci\u00f3n de Etiqueta de Documentaci\u00f3n" },
        
    { "UNDO_CLASSBODY",
        "Terminaci\u00f3n de Cuerpo de la Clase" },
      
    { "UNDO_CATCH_CLAUSE",
        "Terminaci\u00f3n de la Cl\u00e1usula CATCH" },
      
    { "UNDO_COMPLETION",
        "Terminaci\u00f3n"
        },
      
    { "UNDO_TRY_RESOURCES", "Terminaci\u00f3n de la Cl\u00e1usula TRY" },
    { "UNDO_METHOD_REFERENCE", "Terminaci\u00f3n de la Referencia del M\u00e9todo" },
    { "UNDO_ANONYMOUS_BODY", "Terminaci\u00f3n de Cuerpo de la Clase An\u00f3nima" },
 
    { "ITEM_ANONYMOUS_BODY", "Cuerpo de Clase", },

    };

    /**
     * Key constants whose values equal their own names and match the table rows. Since the rows
     * spell keys as literals, renaming a key means editing the constant, the row here and the
     * German bundle by hand. Being compile-time constants, they are copied into the class files of
     * code that reads them, so callers must be recompiled to see a changed value.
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
     * Its Spanish value is several literals joined by +; the compiler folds them into one
     * comma-separated string, so every piece must end with its own comma where a tag ends,
     * otherwise adjacent tags merge into one.
     */
    public static final String PREF_TAGS_INSIGHT = "PREF_TAGS_INSIGHT";

    public static final String LABEL_INSIGHT_MEMBER_BORDER =
             "LABEL_INSIGHT_MEMBER_BORDER";
    /**
     * This label and each one through LABEL_INSIGHT_INSERT_PARAMETER_VALUES carries exactly one
     * ampersand, sitting before a different letter than in the German text.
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
     * Unlike the labels just above, this text and the next have no ampersand.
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
     * Final key; lookups only ever consult contents, so a key added here without a matching row is
     * never found.
     */
    public static final String ITEM_ANONYMOUS_BODY = "ITEM_ANONYMOUS_BODY";
    }
