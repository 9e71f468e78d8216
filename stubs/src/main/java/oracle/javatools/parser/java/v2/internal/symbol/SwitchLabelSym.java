// Stand-in for the host's oracle.javatools.parser.java.v2.internal.symbol.SwitchLabelSym: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.internal.symbol;

public interface SwitchLabelSym {
}
