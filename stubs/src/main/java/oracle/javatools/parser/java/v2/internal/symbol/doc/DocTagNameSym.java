// Part of the stand-in for the host's Java parser: the name of a doc comment tag, such as "@param" (symbol kind 75).
package oracle.javatools.parser.java.v2.internal.symbol.doc;

import java.util.Map;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;

public class DocTagNameSym extends DocElementSym implements SourceDocTagName {
    private static final Map<String, Short> CODES = Map.ofEntries(
        Map.entry("author", TAG_AUTHOR), Map.entry("code", TAG_CODE), Map.entry("deprecated", TAG_DEPRECATED),
        Map.entry("docRoot", TAG_DOC_ROOT), Map.entry("inheritDoc", TAG_INHERIT_DOC), Map.entry("exception", TAG_EXCEPTION),
        Map.entry("link", TAG_LINK), Map.entry("param", TAG_PARAM), Map.entry("return", TAG_RETURN), Map.entry("see", TAG_SEE),
        Map.entry("serial", TAG_SERIAL), Map.entry("serialData", TAG_SERIAL_DATA), Map.entry("serialField", TAG_SERIAL_FIELD),
        Map.entry("throws", TAG_THROWS), Map.entry("since", TAG_SINCE), Map.entry("version", TAG_VERSION),
        Map.entry("linkplain", TAG_LINKPLAIN), Map.entry("literal", TAG_LITERAL), Map.entry("value", TAG_VALUE),
        Map.entry("hidden", TAG_HIDDEN), Map.entry("index", TAG_INDEX), Map.entry("summary", TAG_SUMMARY));

    public DocTagNameSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_DOC_TAG_NAME, start, end);
    }

    /** The code of the tag (JavaConstants TAG_*); -1 for a name that is no standard tag. */
    public short getTagCode() {
        Short code = CODES.get(getText().substring(1));
        return code != null ? code : -1;
    }

    /** True for the tags followed by a name or reference: param, throws, exception, see, link, linkplain, value. */
    boolean namesSomething() {
        short code = getTagCode();
        return code == TAG_PARAM || code == TAG_THROWS || code == TAG_EXCEPTION || code == TAG_SEE
            || code == TAG_LINK || code == TAG_LINKPLAIN || code == TAG_VALUE;
    }
}
