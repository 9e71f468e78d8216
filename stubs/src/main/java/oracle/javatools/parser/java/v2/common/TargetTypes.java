// Part of the stand-in for the host's Java parser: the type an expression is expected to have where it stands.
package oracle.javatools.parser.java.v2.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceWrapperExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel;

/** Works out CommonUtilities.getTargetType. */
final class TargetTypes {
    private TargetTypes() {
    }

    static Collection<JavaType> of(SourceExpression expression) {
        List<JavaType> targets = new ArrayList<>();
        SourceElement e = expression;
        SourceElement parent = e.getParent();
        while (parent instanceof SourceWrapperExpression && !(parent.getParent() instanceof oracle.javatools.parser.java.v2.model.statement.SourceStatement)) {
            e = parent;
            parent = parent.getParent();
        }
        if (parent instanceof SourceVariable && ((SourceVariable) parent).getInitializer() == e) {
            add(targets, ((SourceVariable) parent).getResolvedType());
        } else if (parent instanceof SourceAssignmentExpression && ((SourceAssignmentExpression) parent).getSecondOperand() == e) {
            add(targets, ((SourceAssignmentExpression) parent).getFirstOperand().getResolvedType());
        } else if (parent instanceof SourceListExpression && parent.getParent() instanceof SourceInvokeExpression) {
            int index = ((SourceListExpression) parent).getOperands().indexOf(e);
            for (JavaMethod method : candidates((SourceInvokeExpression) parent.getParent())) {
                JavaType[] parameters = method.getParameterTypes();
                if (index < parameters.length - (method.isVarargs() ? 1 : 0)) {
                    add(targets, parameters[index]);
                } else if (method.isVarargs() && parameters.length > 0) {
                    add(targets, parameters[parameters.length - 1].getComponentType());
                }
            }
        } else if (parent instanceof SourceReturnStatement) {
            for (SourceElement m = parent.getParent(); m != null; m = m.getParent()) {
                if (m instanceof SourceMethod) {
                    add(targets, ((SourceMethod) m).getReturnType());
                    break;
                }
            }
        } else if (parent instanceof SourceSwitchLabel && ((SourceSwitchLabel) parent).getOwningSwitch() != null) {
            SourceExpression selector = ((SourceSwitchLabel) parent).getOwningSwitch().getControlExpression();
            if (selector != null) {
                add(targets, selector.getResolvedType());
            }
        }
        return targets;
    }

    private static void add(List<JavaType> targets, JavaType type) {
        if (type != null && !targets.contains(type)) {
            targets.add(type);
        }
    }

    /** The methods or constructors the call may be to: those of its name of the receiver's type. */
    private static List<JavaMethod> candidates(SourceInvokeExpression call) {
        List<JavaMethod> methods = new ArrayList<>();
        if (call instanceof SourceNewClassExpression) {
            JavaType type = call.getResolvedType();
            if (type != null) {
                methods.addAll(type.getDeclaredConstructors());
            }
        } else if (call instanceof SourceMethodCallExpression) {
            JavaHasType lhs = call.getResolvedLhs();
            JavaType receiver = lhs != null ? lhs.getResolvedType() : CommonUtilities.getEnclosingType((SourceMethodCallExpression) call);
            if (receiver != null) {
                methods.addAll(receiver.getMethods(((SourceMethodCallExpression) call).getName()));
            }
        }
        return methods;
    }
}
