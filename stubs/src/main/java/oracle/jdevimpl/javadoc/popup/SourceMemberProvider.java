// Stand-in for the host's oracle.jdevimpl.javadoc.popup.SourceMemberProvider: only the members this plug-in calls.
package oracle.jdevimpl.javadoc.popup;

import oracle.ide.Context;
import oracle.javatools.editor.popup.HtmlContentProvider;
import oracle.javatools.parser.java.v2.model.SourceMember;

public class SourceMemberProvider implements HtmlContentProvider {
    public SourceMemberProvider(Context context, SourceMember sourceMember) {
        throw new UnsupportedOperationException("not yet");
    }
}
