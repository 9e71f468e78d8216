// Stand-in for the host's oracle.jdeveloper.javadoc.TagManager: the standard javadoc tags and where each may be used.
package oracle.jdeveloper.javadoc;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner kinds, combined as bits: 1 a class or interface, 2 a field, 4 a method or constructor,
 * 16 a package.
 */
public class TagManager {
    private static final int TYPE = 1;
    private static final int FIELD = 2;
    private static final int METHOD = 4;
    private static final int PACKAGE = 16;

    private static final int ALL = TYPE | FIELD | METHOD | PACKAGE;
    private static final TagManager MANAGER = new TagManager();

    /** The block tags, in the order the javadoc tool documents them. */
    private final List<Tag> blockTags = List.of(
        new Tag("author", TYPE | PACKAGE, System.getProperty("user.name", "")),
        new Tag("deprecated", TYPE | FIELD | METHOD, ""),
        new Tag("exception", METHOD, ""),
        new Tag("param", TYPE | METHOD, ""),
        new Tag("return", METHOD, ""),
        new Tag("see", ALL, ""),
        new Tag("serial", TYPE | FIELD | PACKAGE, ""),
        new Tag("serialData", METHOD, ""),
        new Tag("serialField", FIELD, ""),
        new Tag("since", ALL, ""),
        new Tag("throws", METHOD, ""),
        new Tag("version", TYPE | PACKAGE, ""));

    /** The inline tags, written inside braces: {@code {@link ...}}. */
    private final List<Tag> inlineTags = List.of(
        new Tag("code", ALL, ""),
        new Tag("docRoot", ALL, ""),
        new Tag("inheritDoc", METHOD, ""),
        new Tag("link", ALL, ""),
        new Tag("linkplain", ALL, ""),
        new Tag("literal", ALL, ""),
        new Tag("value", ALL, ""));

    public static TagManager getInstance() {
        return MANAGER;
    }

    /** The inline tags usable in the doc comment of an owner of this kind. */
    public ArrayList<TagDescriptor> getInlineTags(int ownerKind) {
        return usable(inlineTags, ownerKind);
    }

    /** The block tags usable in the doc comment of an owner of this kind. */
    public ArrayList<TagDescriptor> getTags(int ownerKind) {
        return usable(blockTags, ownerKind);
    }

    private static ArrayList<TagDescriptor> usable(List<Tag> tags, int ownerKind) {
        ArrayList<TagDescriptor> result = new ArrayList<>();
        for (Tag tag : tags) {
            if (ownerKind > 0 && (tag.owners & ownerKind) != 0) {
                result.add(tag);
            }
        }
        return result;
    }

    private static final class Tag implements TagDescriptor {
        private final String name;
        private final int owners;
        private final String template;

        Tag(String name, int owners, String template) {
            this.name = name;
            this.owners = owners;
            this.template = template;
        }

        public String getTemplate() {
            return template;
        }

        public boolean isAllowsTemplate() {
            return !template.isEmpty();
        }

        @Override
        public String toString() {
            return "@" + name;
        }
    }
}
