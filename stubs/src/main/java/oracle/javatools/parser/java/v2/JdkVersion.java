// Stand-in for the host's oracle.javatools.parser.java.v2.JdkVersion: only the members this plug-in calls.
package oracle.javatools.parser.java.v2;

public interface JdkVersion {
    boolean isJdk7OrAbove();
    boolean isJdk8OrAbove();
}
