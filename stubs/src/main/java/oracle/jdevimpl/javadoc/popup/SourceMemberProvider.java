// Stand-in for the host's oracle.jdevimpl.javadoc.popup.SourceMemberProvider: the HTML of a source member's doc comment, for the detail view.
package oracle.jdevimpl.javadoc.popup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.ide.Context;
import oracle.javatools.editor.popup.HtmlContentProvider;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * The comment's description is kept as the HTML it is written in; inline tags become HTML
 * ({@code {@code x}} and {@code {@link Foo#bar}} as code, {@code {@literal <x>}} escaped), and
 * the block tags are listed after it under headings, as the javadoc tool does.
 */
public class SourceMemberProvider implements HtmlContentProvider {
    private static final Pattern INLINE_TAG = Pattern.compile("\\{@(\\w+)\\s*([^}]*)}");
    private static final Pattern BLOCK_TAG = Pattern.compile("(?m)^@(\\w+)");

    private final SourceMember member;

    public SourceMemberProvider(Context context, SourceMember member) {
        this.member = member;
    }

    /** The HTML page of the member's doc comment; a page with an empty body when it has none. */
    public String getHtml() {
        SourceDocComment comment = member.getDocComment();
        return "<html><body>" + (comment != null ? toHtml(comment.getText()) : "") + "</body></html>";
    }

    /** The HTML of a doc comment written as in the source, delimiters included. */
    static String toHtml(String commentText) {
        String text = commentBody(commentText);
        Matcher blockTag = BLOCK_TAG.matcher(text);
        int firstTag = blockTag.find() ? blockTag.start() : text.length();
        StringBuilder html = new StringBuilder();
        String description = text.substring(0, firstTag).trim();
        Map<String, List<String>> tags = blockTags(text.substring(firstTag));
        if (tags.containsKey("deprecated")) {
            html.append("<p><b>Deprecated.</b> ").append(inline(String.join(" ", tags.remove("deprecated"))))
                .append("</p>");
        }
        if (!description.isEmpty()) {
            html.append("<div>").append(inline(description)).append("</div>");
        }
        if (tags.isEmpty()) {
            return html.toString();
        }
        html.append("<dl>");
        for (Map.Entry<String, List<String>> tag : tags.entrySet()) {
            html.append("<dt><b>").append(heading(tag.getKey())).append("</b></dt>");
            for (String value : tag.getValue()) {
                html.append("<dd>").append(tagValue(tag.getKey(), value)).append("</dd>");
            }
        }
        return html.append("</dl>").toString();
    }

    /** The text between the delimiters, without the leading '*' of each line. */
    private static String commentBody(String commentText) {
        String text = commentText.trim();
        if (text.startsWith("/**")) {
            text = text.substring(3);
        }
        if (text.endsWith("*/")) {
            text = text.substring(0, text.length() - 2);
        }
        StringBuilder body = new StringBuilder();
        for (String line : text.split("\\R", -1)) {
            String stripped = line.strip();
            if (stripped.startsWith("*")) {
                stripped = stripped.substring(1).strip();
            }
            body.append(stripped).append('\n');
        }
        return body.toString();
    }

    /** Block tags by name, in the order they first occur, each with its texts. */
    private static Map<String, List<String>> blockTags(String text) {
        Map<String, List<String>> tags = new LinkedHashMap<>();
        Matcher matcher = BLOCK_TAG.matcher(text);
        List<int[]> starts = new ArrayList<>();
        while (matcher.find()) {
            starts.add(new int[] { matcher.start(), matcher.end() });
        }
        for (int i = 0; i < starts.size(); i++) {
            String name = text.substring(starts.get(i)[0] + 1, starts.get(i)[1]);
            int end = i + 1 < starts.size() ? starts.get(i + 1)[0] : text.length();
            String value = text.substring(starts.get(i)[1], end).trim().replaceAll("\\s+", " ");
            tags.computeIfAbsent("exception".equals(name) ? "throws" : name, key -> new ArrayList<>()).add(value);
        }
        return tags;
    }

    private static String heading(String tag) {
        switch (tag) {
            case "param": return "Parameters:";
            case "return": return "Returns:";
            case "throws": return "Throws:";
            case "see": return "See Also:";
            case "since": return "Since:";
            case "author": return "Author:";
            case "version": return "Version:";
            default: return Character.toUpperCase(tag.charAt(0)) + tag.substring(1) + ":";
        }
    }

    /** "@param name text" shows the name as code, then " - " and the text. */
    private static String tagValue(String tag, String value) {
        if ("param".equals(tag) || "throws".equals(tag)) {
            String[] nameAndText = value.split("\\s+", 2);
            return "<code>" + escape(nameAndText[0]) + "</code>"
                + (nameAndText.length > 1 ? " - " + inline(nameAndText[1]) : "");
        }
        if ("see".equals(tag) && !value.startsWith("<") && !value.startsWith("\"")) {
            return link(value);
        }
        return inline(value);
    }

    private static String inline(String text) {
        Matcher matcher = INLINE_TAG.matcher(text);
        StringBuilder html = new StringBuilder();
        while (matcher.find()) {
            String argument = matcher.group(2).trim();
            String replacement;
            switch (matcher.group(1)) {
                case "code":
                    replacement = "<code>" + escape(argument) + "</code>";
                    break;
                case "literal":
                    replacement = escape(argument);
                    break;
                case "link":
                case "linkplain":
                    replacement = link(argument);
                    break;
                default:
                    replacement = escape(argument);
                    break;
            }
            matcher.appendReplacement(html, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(html);
        return html.toString();
    }

    /** "Foo#bar(int) label" shows the label, else "Foo.bar(int)", as code. */
    private static String link(String reference) {
        String[] targetAndLabel = reference.split("\\s+", 2);
        if (targetAndLabel.length > 1) {
            return escape(targetAndLabel[1]);
        }
        String target = targetAndLabel[0];
        target = target.startsWith("#") ? target.substring(1) : target.replace('#', '.');
        return "<code>" + escape(target) + "</code>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
