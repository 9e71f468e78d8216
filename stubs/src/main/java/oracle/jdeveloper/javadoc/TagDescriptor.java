// Stand-in for the host's oracle.jdeveloper.javadoc.TagDescriptor: one javadoc tag; its toString is the tag as written, e.g. "@param".
package oracle.jdeveloper.javadoc;

public interface TagDescriptor {
    /** The text offered after the tag name; empty when there is none. */
    String getTemplate();

    /** Whether the tag is offered with its template. */
    boolean isAllowsTemplate();
}
