// Stand-in for the host's oracle.javatools.parser.java.v2.common.PrimitiveType: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

public class PrimitiveType {
    public int primCode;
    public static PrimitiveType getVoidType() {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isNull() {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isVoid() {
        throw new UnsupportedOperationException("not yet");
    }
}
