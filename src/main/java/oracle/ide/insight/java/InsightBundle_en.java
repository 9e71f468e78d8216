/*
 * Inherits everything from InsightBundle unchanged, so English lookups see exactly what
 * InsightBundle provides.
 */
package oracle.ide.insight.java;

public class InsightBundle_en extends InsightBundle {
}
