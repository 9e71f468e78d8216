/*
 * Supplies Italian text for the Java code insight feature as a java.util.ListResourceBundle,
 * holding the same keys as the French bundle but with Italian values. ResourceBundle.getBundle
 * picks this class for an Italian locale and reads the pairs through getContents, falling back to
 * the parent bundle for any key missing here. The trailing String constants mirror the keys so
 * callers can refer to them as compile-time constants; lookup itself uses only the contents table.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * Italian translations
 */
public class InsightBundle_it extends ListResourceBundle {

  /**
   * ListResourceBundle builds its key-to-value map from this method's result the first time the
   * bundle is queried, so every lookup on this bundle depends on what is returned here.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the static array directly rather than a copy; because the map is built once and
    // cached, entries have to be in place before the first lookup and later edits to the array are
    // not seen.
    return contents;
  }

  /**
   * Rows are key then value pairs; a null in either position makes ListResourceBundle throw
   * NullPointerException, and a repeated key keeps only its last row. Keys are matched exactly
   * against the base bundle's keys, so a typo leaves the Italian text unused and the parent's text
   * shows instead. Some values, such as those for LABEL_JAVA_INSIGHT_OPTIONS and
   * LABEL_INSIGHT_MEMBER_BORDER, are kept in English, and each & in a label sits before one letter
   * of the Italian wording and is stored as written.
   */
  static final Object[][] contents = {
    { "INSIGHT_PACKAGE_TYPE" , "package" },           // the text for a package
    { "INSIGHT_CLASS_TYPE", "classe" },               // the text for a class
    { "INSIGHT_INTERFACE_TYPE", "interfaccia" },      // the text for a Java interface
    { "INSIGHT_LABEL_TYPE", "etichetta" },            // the text for a label
    { "INSIGHT_ANNOTATION_TYPE", "annotazione" },     // the text for an annotation
    { "INSIGHT_NO_PARAMETERS", "<nessun parametro>" }, // text for no parameters
    { "INSIGHT_NO_TYPE", "<tipo sconosciuto>" },      // the text for an unknown type
    { "LABEL_JAVA_INSIGHT_OPTIONS", "Code Insight" },
    { "PREF_TAGS_INSIGHT", "Java,Insight,Membro,Campo,Metodo,Importazioni,Variabili,Package,Mostra,Nascondi,Automatico,Automaticamente,Qualificato,Icone,Completato,Completamento,Parametri,Inserisci" },
    { "LABEL_INSIGHT_MEMBER_BORDER", "Member Insight" },
    { "LABEL_INSIGHT_BOLD_DECLARED", "Mostra in grassetto i campi e i metodi dichiarati &localmente" },
    { "LABEL_INSIGHT_ITALIC_VARIABLES", "Mostra in corsivo le &variabili locali e i parametri dei metodi" },
    { "LABEL_INSIGHT_SHOW_PACKAGES", "Mostra i pac&kage di livello superiore" },
    { "LABEL_INSIGHT_SHOW_CLASSES", "Mostra classi &importate" },
    { "LABEL_INSIGHT_SHOW_OBJECT", "Mostra i metodi &java.lang.Object predefiniti" },
    { "LABEL_INSIGHT_SHOW_OVERLOADED",  "Mostra i &metodi sovraccarichi separatamente" },
    { "LABEL_INSIGHT_SHOW_DEFINING", "Mostra la classe di dic&hiarazione per campi e metodi" },
    { "LABEL_INSIGHT_IMPORT_FQC", "Aggiungi &automaticamente l'importazione al completamento di un nome di classe completamente qualificato" },
    { "LABEL_INSIGHT_SHOW_DEPRECATED", "Mostra classi, campi e metodi non vali&di" },
    { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED",  "&Usa il formato barrato per gli elementi non validi" },
    { "LABEL_INSIGHT_SHOW_ACCESS_ICONS", "Visualizza i&cone aggiuntive per modificatori di accesso, statici e finali" },
    { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "Inserisci automaticamente i valori dei &parametri per i metodi completati" },
    { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "Includi definizioni metodi di richiamo" },
    { "LABEL_INSIGHT_COMPLETE_METHODS", "Completa metodi per classi anonime" },
    { "INSIGHT_SMART_INSIGHT", "Elementi intelligenti" },
    { "INSIGHT_REGULAR_INSIGHT", "Elementi normali" },
    { "INSIGHT_DECLARATION_INSERT", "Inserisci dichiarazione" },
    { "POPUP_DOCUMENTATION_TAB_NAME", "Documentazione" },
    { "POPUP_CODE_TAB_NAME", "Codice" },
    { "POPUP_OPTION_MORE", "Altro..." },
    { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "Parameter Insight non riuscito. Il cursore non si trova all'interno delle parentesi della chiamata di metodo" },
    { "UNDO_PACKAGE", "Completamento del package" },
    { "UNDO_IMPORT", "Completamento dell'importazione" },
    { "UNDO_CLASS", "Completamento della classe" },
    { "UNDO_NEW", "Nuovo completamento" },
    { "UNDO_LABEL", "Completamento dell'etichetta" },
    { "UNDO_AUTOIMPORT", "Importazione automatica" },
    { "UNDO_DROPPREFIX", "Rimuovi prefisso package" },
    { "UNDO_MEMBER", "Completamento del membro" },
    { "UNDO_CONSTRUCTOR", "Completamento costruttore" },
    { "UNDO_DOC_TAG", "Completamento tag documento" },
    { "UNDO_CLASSBODY", "Completamento corpo classe" },
    { "UNDO_CATCH_CLAUSE", "Completamento clausola CATCH" },
    { "UNDO_COMPLETION", "Completamento" },
    { "UNDO_TRY_RESOURCES", "Completamento clausola TRY" },
    { "UNDO_METHOD_REFERENCE", "Completamento riferimento metodo" },
    { "UNDO_ANONYMOUS_BODY", "Completamento corpo classe anonima" },
    { "ITEM_ANONYMOUS_BODY", "Corpo classe" },
  };

  /**
   * Every constant below is its own name as a string and equals a key in contents, so
   * getString(INSIGHT_CLASS_TYPE) on this bundle returns "classe". The value and the row key must
   * change together or that lookup stops finding its text.
   */
  public static final String INSIGHT_PACKAGE_TYPE = "INSIGHT_PACKAGE_TYPE";
  public static final String INSIGHT_CLASS_TYPE = "INSIGHT_CLASS_TYPE";
  public static final String INSIGHT_INTERFACE_TYPE = "INSIGHT_INTERFACE_TYPE";
  public static final String INSIGHT_LABEL_TYPE = "INSIGHT_LABEL_TYPE";
  public static final String INSIGHT_ANNOTATION_TYPE = "INSIGHT_ANNOTATION_TYPE";
  public static final String INSIGHT_NO_PARAMETERS = "INSIGHT_NO_PARAMETERS";
  public static final String INSIGHT_NO_TYPE = "INSIGHT_NO_TYPE";
  public static final String LABEL_JAVA_INSIGHT_OPTIONS = "LABEL_JAVA_INSIGHT_OPTIONS";
  /**
   * This key maps to a single comma-separated string of Italian search words; nothing in this
   * class splits it, so the reader of the value decides how to break it up.
   */
  public static final String PREF_TAGS_INSIGHT = "PREF_TAGS_INSIGHT";
  public static final String LABEL_INSIGHT_MEMBER_BORDER = "LABEL_INSIGHT_MEMBER_BORDER";
  public static final String LABEL_INSIGHT_BOLD_DECLARED = "LABEL_INSIGHT_BOLD_DECLARED";
  public static final String LABEL_INSIGHT_ITALIC_VARIABLES = "LABEL_INSIGHT_ITALIC_VARIABLES";
  public static final String LABEL_INSIGHT_SHOW_PACKAGES = "LABEL_INSIGHT_SHOW_PACKAGES";
  public static final String LABEL_INSIGHT_SHOW_CLASSES = "LABEL_INSIGHT_SHOW_CLASSES";
  public static final String LABEL_INSIGHT_SHOW_OBJECT = "LABEL_INSIGHT_SHOW_OBJECT";
  public static final String LABEL_INSIGHT_SHOW_OVERLOADED = "LABEL_INSIGHT_SHOW_OVERLOADED";
  public static final String LABEL_INSIGHT_SHOW_DEFINING = "LABEL_INSIGHT_SHOW_DEFINING";
  public static final String LABEL_INSIGHT_IMPORT_FQC = "LABEL_INSIGHT_IMPORT_FQC";
  public static final String LABEL_INSIGHT_SHOW_DEPRECATED = "LABEL_INSIGHT_SHOW_DEPRECATED";
  public static final String LABEL_INSIGHT_STRIKETHRU_DEPRECATED = "LABEL_INSIGHT_STRIKETHRU_DEPRECATED";
  public static final String LABEL_INSIGHT_SHOW_ACCESS_ICONS = "LABEL_INSIGHT_SHOW_ACCESS_ICONS";
  public static final String LABEL_INSIGHT_INSERT_PARAMETER_VALUES = "LABEL_INSIGHT_INSERT_PARAMETER_VALUES";
  public static final String LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS = "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS";
  public static final String LABEL_INSIGHT_COMPLETE_METHODS = "LABEL_INSIGHT_COMPLETE_METHODS";
  public static final String INSIGHT_SMART_INSIGHT = "INSIGHT_SMART_INSIGHT";
  public static final String INSIGHT_REGULAR_INSIGHT = "INSIGHT_REGULAR_INSIGHT";
  public static final String INSIGHT_DECLARATION_INSERT = "INSIGHT_DECLARATION_INSERT";
  public static final String POPUP_DOCUMENTATION_TAB_NAME = "POPUP_DOCUMENTATION_TAB_NAME";
  public static final String POPUP_CODE_TAB_NAME = "POPUP_CODE_TAB_NAME";
  public static final String POPUP_OPTION_MORE = "POPUP_OPTION_MORE";
  public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT = "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
  /**
   * The UNDO_ entries carry names for completion actions, while ITEM_ANONYMOUS_BODY, the final
   * constant, maps to the name of an item, "Corpo classe".
   */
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
  public static final String ITEM_ANONYMOUS_BODY = "ITEM_ANONYMOUS_BODY";

}
