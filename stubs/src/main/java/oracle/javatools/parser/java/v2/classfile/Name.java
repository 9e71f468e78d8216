// Stand-in for the host's oracle.javatools.parser.java.v2.classfile.Name: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.classfile;

public interface Name {
}
