// Stand-in for the host's oracle.javatools.parser.java.v2.internal.symbol.EnumConstantSym: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.model.JavaClass;

public interface EnumConstantSym {
    String getName();
    JavaClass getOwningClass();
}
