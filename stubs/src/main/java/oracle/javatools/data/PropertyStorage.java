// Stand-in for the host's oracle.javatools.data.PropertyStorage: something that keeps settings in a HashStructure.
package oracle.javatools.data;

public interface PropertyStorage {
    HashStructure getProperties();
}
