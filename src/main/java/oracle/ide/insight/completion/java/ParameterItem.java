/*
 * Holds one method's or constructor's parameter list for a parameter hint. It is built once at
 * construction as type strings, each followed by a source name when one is known, plus a
 * comma-joined signature made of the types alone. For a constructor of a non-static class that has
 * an owning class, the first stored parameter is hidden from the count, from index lookup and from
 * the display text. The display text is computed lazily and cached, and items sort
 * case-insensitively by it.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.insight.InsightItem;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.insight.java.Utils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;

final class ParameterItem implements Comparable {
    private JavaMethod javaMethod;
    private SourceMethod sourceMethod;
    private String[] parameters;
    private String parameterSignature;
    private String displayText;
    private int argumentIndex;

    ParameterItem(JavaMethod javaMethod, SourceMethod sourceMethod,
                  int inArgumentIndex) {
        this.javaMethod = javaMethod;
        this.sourceMethod = sourceMethod;
        this.displayText = null;
        this.argumentIndex = inArgumentIndex;
        buildParametersAndSignature();
    }

    /**
     * Example: a constructor of a non-static nested class with three stored types reports 2, and
     * getParameter(0) returns parameters[1].
     */
    int getParameterCount() {
        JavaClass enclosing = javaMethod.getOwningClass();
        int count = parameters.length;
        if (!javaMethod.isConstructor())
            return count;
        boolean ignoreFirstParameter =
            !enclosing.isStatic() && (enclosing.getOwningClass() != null);
        return ignoreFirstParameter ? count - 1 : count;
    }

    String getParameter(int index) {
        JavaClass enclosing = javaMethod.getOwningClass();
        if (!javaMethod.isConstructor())
            return parameters[index];
        boolean ignoreFirstParameter =
            !enclosing.isStatic() && (enclosing.getOwningClass() != null);
        return parameters[ignoreFirstParameter ? index + 1 : index];
    }

    int getArgumentIndex() {
        return argumentIndex;
    }

    String getParameterSignature() {
        return parameterSignature;
    }

    // Adjust fields: parameters, parameterSignature

    private void buildParametersAndSignature() {
        List<String> types = Utils.getParameterTypes(javaMethod);
        List<String> paramNames = new ArrayList<String>();
        // Names come only from a source method; without one, every entry holds just its type.
        if (sourceMethod != null) {
            Collection sourceMethodParameters = sourceMethod.getParameters();
            Iterator iter = sourceMethodParameters.iterator();
            int numParameters = sourceMethodParameters.size();
            for (int i = 0; i < numParameters; ++i) {
                JavaVariable param = (JavaVariable)iter.next();
                paramNames.add(param.getName());
            }
        }

        parameters = new String[types.size()];
        StringBuilder signatureBuf = new StringBuilder();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < types.size(); ++i) {
            // One buffer is reused for every parameter, so it is reset at the start of each pass.
            buffer.setLength(0);
            String type = types.get(i);
            buffer.append(type);

            if (i > 0) {
                signatureBuf.append(", ");
            }
            signatureBuf.append(type);

            // The name list may be shorter than the type list, and a missing or empty name leaves
            // only the type. Example: types [int, String] and names [count] give "int count" and
            // "String", with the signature "int, String".
            if (i < paramNames.size()) {
                // Try to retrieve method parameter name, if any.
                String name = paramNames.get(i);
                if (name != null && name.length() > 0) {
                    buffer.append(" ");
                    buffer.append(name);
                }
            }
            parameters[i] = buffer.toString();
        }
        parameterSignature = signatureBuf.toString();
    }

    public String getDisplayText() {
        // The fields it reads never change after construction, so caching the first result stays
        // correct.
        if (displayText == null) {
            int numParameters = getParameterCount();
            // A zero count shows the bundle's no-parameters message instead of an empty string.
            if (numParameters == 0) {
                displayText = InsightBundle.get("INSIGHT_NO_PARAMETERS");
            } else {
                StringBuffer buffer = new StringBuffer();
                String comma = "";
                for (int i = 0; i < numParameters; i++) {
                    buffer.append(comma);
                    comma = ", ";
                    buffer.append(getParameter(i));
                }
                displayText = buffer.toString();
            }

        }
        return displayText;
    }

    public boolean isDeprecated() {
        return javaMethod.isDeprecated();
    }

    @Override
    public String toString() {
        return getDisplayText();
    }

    @Override
    public int compareTo(Object object) {
        // Comparing against anything but a ParameterItem throws ClassCastException.
        ParameterItem item2 = (ParameterItem)object;
        String name1 = getDisplayText();
        String name2 = item2.getDisplayText();
        return InsightItem.compareInsensitive(name1, name2);
    }
}
