// Stand-in for the host's oracle.javatools.editor.language.LanguageSupport: the language of an editor document.
package oracle.javatools.editor.language;

/**
 * What a document's language is; the plug-in only hands it on. A plain marker here: every
 * BasicDocument holds one.
 */
public class LanguageSupport {
}
