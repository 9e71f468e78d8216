/*
 * Supplies the Brazilian Portuguese texts for the Java code insight feature: type names shown in
 * completion lists, placeholder texts, option labels, popup tab names, an error message and undo
 * action names. The class is a ListResourceBundle, so the standard ResourceBundle lookup loads it
 * for the pt_BR locale and reads its key and value pairs through getContents. The public String
 * constants repeat every key, so callers can look a text up without typing the key literal. Any
 * key this bundle lacks is searched for in its parent bundles, if there are any.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * The class name must stay InsightBundle_pt_BR, because ResourceBundle.getBundle finds locale
 * variants by appending the locale suffix to the base bundle name. Renaming it would silently fall
 * back to a parent bundle's texts.
 */
public class InsightBundle_pt_BR extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
     * constructor, so this constructor must stay public and take no parameters.
     */
    public InsightBundle_pt_BR() {
    }

    /**
     * ListResourceBundle calls this on the first lookup and builds its own key map from the pairs.
     * Later lookups use that map rather than calling this method again. It returns the shared
     * static array itself.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each inner array is one pair: the key first, then the displayed text. ListResourceBundle
     * throws NullPointerException while loading if any key or value is null. A key missing here
     * makes getString fall back to a parent bundle, or throw MissingResourceException if none has
     * it. Texts such as "<nenhum parâmetro>" are shown as they stand, angle brackets included. The
     * ampersand inside the option labels is kept verbatim in the stored string, and whatever reads
     * these labels receives it unchanged. The PREF_TAGS_INSIGHT value is one string of
     * comma-separated words rather than a list.
     */
    static final Object[][] contents = new Object[][]{{"INSIGHT_PACKAGE_TYPE", "pacote"}, {"INSIGHT_CLASS_TYPE", "classe"}, {"INSIGHT_INTERFACE_TYPE", "interface"}, {"INSIGHT_LABEL_TYPE", "label"}, {"INSIGHT_ANNOTATION_TYPE", "anotação"}, {"INSIGHT_NO_PARAMETERS", "<nenhum parâmetro>"}, {"INSIGHT_NO_TYPE", "<tipo desconhecido>"}, {"LABEL_JAVA_INSIGHT_OPTIONS", "Insight de Código"}, {"PREF_TAGS_INSIGHT", "Java,Insight,Membro,Campo,Método,Importações,Variáveis,Pacotes,Mostrar,Ocultar,Auto,Automaticamente,Qualificado,Ícones,Conclusão,Parâmetros,Inserir"}, {"LABEL_INSIGHT_MEMBER_BORDER", "Insight do Membro"}, {"LABEL_INSIGHT_BOLD_DECLARED", "Mostrar Campos e Métodos Declarados &Localmente em Negrito"}, {"LABEL_INSIGHT_ITALIC_VARIABLES", "Mostrar &Variáveis Locais e Parâmetros de Método em Itálico"}, {"LABEL_INSIGHT_SHOW_PACKAGES", "Mostrar &Pacotes de Nível Superior"}, {"LABEL_INSIGHT_SHOW_CLASSES", "Mostrar Classes &Importadas"}, {"LABEL_INSIGHT_SHOW_OBJECT", "Mostrar Métodos &java.lang.Object Padrão"}, {"LABEL_INSIGHT_SHOW_OVERLOADED", "Mostrar &Métodos Sobrecarregados Separadamente"}, {"LABEL_INSIGHT_SHOW_DEFINING", "Mostrar Classe Decla&rante para Campos e Métodos"}, {"LABEL_INSIGHT_IMPORT_FQC", "Adicionar Importação &Automaticamente ao Preencher um Nome de Classe Totalmente Qualificado"}, {"LABEL_INSIGHT_SHOW_DEPRECATED", "&Mostrar Classes, Campos e Métodos Obsoletos"}, {"LABEL_INSIGHT_STRIKETHRU_DEPRECATED", "&Usar Tachado para Itens Obsoletos"}, {"LABEL_INSIGHT_SHOW_ACCESS_ICONS", "Exibir Ícones E&xtras para Modificadores de Acesso, Estática e Final"}, {"LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "Inserir Valores de &Parâmetros Automaticamente para Métodos Concluídos"}, {"LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "Incluir Definições de Métodos de Chamada"}, {"LABEL_INSIGHT_COMPLETE_METHODS", "Métodos Completos para Classes Anônimas"}, {"INSIGHT_SMART_INSIGHT", "Itens Inteligentes"}, {"INSIGHT_REGULAR_INSIGHT", "Itens Comuns"}, {"INSIGHT_DECLARATION_INSERT", "Inserção de Declaração"}, {"POPUP_DOCUMENTATION_TAB_NAME", "Documentação"}, {"POPUP_CODE_TAB_NAME", "Código"}, {"POPUP_OPTION_MORE", "Mais..."}, {"PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "Falha no Insight do Parâmetro; o cursor não está dentro dos parênteses de chamada do  método"}, {"UNDO_PACKAGE", "Conclusão do Pacote"}, {"UNDO_IMPORT", "Conclusão da Importação"}, {"UNDO_CLASS", "Conclusão da Classe"}, {"UNDO_NEW", "Nova Conclusão"}, {"UNDO_LABEL", "Conclusão do Label"}, {"UNDO_AUTOIMPORT", "Importação Automática"}, {"UNDO_DROPPREFIX", "Remover Prefixo do Pacote"}, {"UNDO_MEMBER", "Conclusão do Membro"}, {"UNDO_CONSTRUCTOR", "Conclusão do Construtor"}, {"UNDO_DOC_TAG", "Conclusão do Tag Doc"}, {"UNDO_CLASSBODY", "Conclusão do Corpo da Classe"}, {"UNDO_CATCH_CLAUSE", "Conclusão da Cláusula Catch"}, {"UNDO_COMPLETION", "Conclusão"}, {"UNDO_TRY_RESOURCES", "Conclusão da Cláusula Try"}, {"UNDO_METHOD_REFERENCE", "Conclusão de Referência de Método"}, {"UNDO_ANONYMOUS_BODY", "Conclusão do Corpo da Classe Anônima"}, {"ITEM_ANONYMOUS_BODY", "Corpo da Classe"}};
    /**
     * Each constant below holds the same text as its own name and matches one key of contents, in
     * the same order, 48 in all. A key renamed in contents must be renamed here too, or lookups
     * through the constant fail for this locale.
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
     * The value under this key is a single comma-separated string, so any code that wants separate
     * words has to split it on commas itself.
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
    /**
     * The text under this key is a complete sentence used as a message, unlike the short labels
     * around it.
     */
    public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT = "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
    /**
     * The UNDO_ keys name edit actions, and ITEM_ANONYMOUS_BODY names a list item. All their texts
     * are short nouns with no ampersand.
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
