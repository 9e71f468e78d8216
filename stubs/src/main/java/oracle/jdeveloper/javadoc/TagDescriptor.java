// Stand-in for the host's oracle.jdeveloper.javadoc.TagDescriptor: only the members this plug-in calls.
package oracle.jdeveloper.javadoc;

public interface TagDescriptor {
    String getTemplate();
    boolean isAllowsTemplate();
}
