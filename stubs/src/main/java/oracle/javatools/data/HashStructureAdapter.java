// Stand-in for the host's oracle.javatools.data.HashStructureAdapter: base of typed views over a HashStructure.
package oracle.javatools.data;

public class HashStructureAdapter {
    protected HashStructure _hash;

    public HashStructureAdapter(HashStructure hash) {
        _hash = hash;
    }

    /** The structure stored under key in the storage, created there when missing. */
    protected static HashStructure findOrCreate(PropertyStorage storage, String key) {
        return storage.getProperties().getOrCreateHashStructure(key);
    }
}
