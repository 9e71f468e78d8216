// Stand-in for the host's oracle.jdeveloper.style.CodingStyleTextBuilder: only the members this plug-in calls.
package oracle.jdeveloper.style;

import java.util.List;

public class CodingStyleTextBuilder {
    public CodingStyleTextBuilder() {
    }
    public void add(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addAssignment() {
        throw new UnsupportedOperationException("not yet");
    }
    public void addCast(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addLambdaOperator() {
        throw new UnsupportedOperationException("not yet");
    }
    public void addMethodArgumentList(List<String> list) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addTerminator() {
        throw new UnsupportedOperationException("not yet");
    }
}
