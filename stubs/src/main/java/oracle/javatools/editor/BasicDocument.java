// Stand-in for the host's oracle.javatools.editor.BasicDocument: only the members this plug-in calls.
package oracle.javatools.editor;

import oracle.javatools.editor.language.LanguageSupport;

public interface BasicDocument {
    LanguageSupport getLanguageSupport();
}
