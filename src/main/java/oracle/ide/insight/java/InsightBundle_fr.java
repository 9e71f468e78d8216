/*
 * Supplies French text for the Java code insight feature as a java.util.ListResourceBundle: a
 * table of key and translated value pairs, returned from getContents, which ResourceBundle lookup
 * reads when a French locale is chosen. Keys not listed here are looked up in the parent bundle
 * chain that ResourceBundle.getBundle sets up. The String constants at the end repeat each key as
 * its own value, so callers can name a key with a compile-time constant rather than a string
 * literal. They take no part in the lookup itself.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * French translations
 */
public class InsightBundle_fr extends ListResourceBundle {

  /**
   * ListResourceBundle calls this when the bundle first needs its entries and turns the pairs into
   * a map, so this method is the only path by which the table below reaches callers.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy, so every call sees the same pairs;
    // ListResourceBundle reads it once and caches the map it builds, so the entries must be
    // complete before the first lookup.
    return contents;
  }

  /**
   * Each row is a two-element pair of key then value; ListResourceBundle requires both to be
   * non-null and throws NullPointerException otherwise, and if a key appears twice the later row
   * replaces the earlier one. The keys must match the base bundle's keys exactly, because a
   * misspelled key here is simply never found and the lookup falls back to the parent's text.
   * Values are plain strings; the & inside the label texts is kept verbatim, placed just before
   * one letter of the French wording, for whatever displays the label to interpret.
   */
  static final Object[][] contents = {
    { "INSIGHT_PACKAGE_TYPE" , "package" }, // the text for a package
    { "INSIGHT_CLASS_TYPE", "classe" },  // the text for a class
    { "INSIGHT_INTERFACE_TYPE", "interface" }, // the text for a Java interface
    { "INSIGHT_LABEL_TYPE", "libellé" },  // the text for a label
    { "INSIGHT_ANNOTATION_TYPE", "annotation" },  // the text for an annotation
    { "INSIGHT_NO_PARAMETERS", "<aucun paramètre>" },  // text for no parameters
    { "INSIGHT_NO_TYPE", "<type inconnu>" },  // the text for an unknown type
    { "LABEL_JAVA_INSIGHT_OPTIONS", "Code Insight" },
    { "PREF_TAGS_INSIGHT",  "Java,Insight,Membre,Champ,Méthode,Imports,Variables,Packages,Afficher, Masquer,Auto,Automatiquement,Qualifié,Icônes,Terminé,Completion,Paramètres,Insérer" },
    { "LABEL_INSIGHT_MEMBER_BORDER",  "Insight pour membre" },
    { "LABEL_INSIGHT_BOLD_DECLARED",  "Afficher en gras les champs et méthodes déclarés &localement" },
    { "LABEL_INSIGHT_ITALIC_VARIABLES",  "Afficher en italique les paramètres de méthode et &variables locaux" },
    { "LABEL_INSIGHT_SHOW_PACKAGES",  "Afficher les &packages de niveau supérieur" },
    { "LABEL_INSIGHT_SHOW_CLASSES",  "Afficher les classes &importées" },
    { "LABEL_INSIGHT_SHOW_OBJECT",  "Afficher les méthodes &java.lang.Object par défaut" },
    { "LABEL_INSIGHT_SHOW_OVERLOADED",  "Afficher séparément les &méthodes surchargées" },
    { "LABEL_INSIGHT_SHOW_DEFINING",  "Afficher la classe décla&rante pour les champs et les méthodes" },
    { "LABEL_INSIGHT_IMPORT_FQC",  "&Ajouter automatiquement un import lors de l'achèvement d'un nom de classe qualifié complet" },
    { "LABEL_INSIGHT_SHOW_DEPRECATED",  "Afficher les classes, champs et méthodes en phase d'aban&don" },
    { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED",  "&Barrer les éléments en phase d'abandon" },
    { "LABEL_INSIGHT_SHOW_ACCESS_ICONS",  "Afficher des icônes &supplémentaires pour les modificateurs d'accès, static et final" },
    { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES",  "Insérer automatiquement les valeurs de &paramètre pour les méthodes terminées" },
    { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS",  "Inclure les définitions de méthode d'appel" },
    { "LABEL_INSIGHT_COMPLETE_METHODS",  "Terminer les méthodes pour les classes anonymes" },
    { "INSIGHT_SMART_INSIGHT", "Eléments intelligents" },
    { "INSIGHT_REGULAR_INSIGHT", "Eléments normaux" },
    { "INSIGHT_DECLARATION_INSERT", "Insertion de la déclaration" },
    { "POPUP_DOCUMENTATION_TAB_NAME", "Documentation" },
    { "POPUP_CODE_TAB_NAME", "Code" },
    { "POPUP_OPTION_MORE", "Plus..." },
    { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "Echec de Parameter Insight ; le curseur ne se trouve pas à l'intérieur des parenthèses d'appel de méthode" },
    { "UNDO_PACKAGE", "Achèvement d'instruction package" },
    { "UNDO_IMPORT", "Achèvement d'instruction import" },
    { "UNDO_CLASS", "Achèvement de déclaration de classe" },
    { "UNDO_NEW", "Nouvel achèvement" },
    { "UNDO_LABEL", "Achèvement de libellé" },
    { "UNDO_AUTOIMPORT", "Import automatique" },
    { "UNDO_DROPPREFIX", "Suppression de préfixe de package" },
    { "UNDO_MEMBER", "Achèvement de membre" },
    { "UNDO_CONSTRUCTOR", "Achèvement de constructeur" },
    { "UNDO_DOC_TAG", "Achèvement de balise doc" },
    { "UNDO_CLASSBODY", "Achèvement de corps de classe" },
    { "UNDO_CATCH_CLAUSE", "Achèvement de clause Catch" },
    { "UNDO_COMPLETION", "Achèvement" },
    { "UNDO_TRY_RESOURCES", "Achèvement de clause Try" },
    { "UNDO_METHOD_REFERENCE", "Achèvement de référence de méthode" },
    { "UNDO_ANONYMOUS_BODY", "Achèvement de corps de classe anonyme" },
    { "ITEM_ANONYMOUS_BODY", "Corps de classe" },
  };

  /**
   * Each constant below holds exactly its own name, which is also a key in contents, so passing
   * INSIGHT_PACKAGE_TYPE to getString on this bundle yields "package". Changing a constant's value
   * without renaming the matching row breaks the lookup for that key.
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
   * The value for this key is one string of comma-separated French search words, not a list, so
   * any splitting is up to whatever reads the string.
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
   * The UNDO_ keys give the names of completion actions; ITEM_ANONYMOUS_BODY, the last constant,
   * is the one key whose value names an item rather than an action.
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
