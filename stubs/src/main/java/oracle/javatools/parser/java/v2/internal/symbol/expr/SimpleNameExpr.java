// Stand-in for the host's oracle.javatools.parser.java.v2.internal.symbol.expr.SimpleNameExpr: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.internal.symbol.expr;

public interface SimpleNameExpr {
}
