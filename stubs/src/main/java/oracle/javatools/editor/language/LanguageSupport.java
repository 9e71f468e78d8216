// Stand-in for the host's oracle.javatools.editor.language.LanguageSupport: only the members this plug-in calls.
package oracle.javatools.editor.language;

public interface LanguageSupport {
}
