/*
 * Acts as the handler behind a dynamic proxy that forwards every listener call to a target. When
 * the method is named onAdDismissed, it first tells an optional dismiss listener. clear detaches
 * both, after which calls reach nothing and return null.
 */
package reporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdListenerProxy implements InvocationHandler {

    private AdCallbackTarget2 target;

    private AdDismissListener dismissListener;

    public AdListenerProxy(AdCallbackTarget2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Matches on the method name alone, and the dismiss listener runs before the target sees
        // the call.
        if (method.getName().equals("onAdDismissed") && dismissListener != null) {
            dismissListener.onAdDismissed(method);
        }
        // Exceptions thrown by the target surface wrapped in InvocationTargetException.
        return target == null ? null : method.invoke(target, args);
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public AdCallbackTarget2 getTarget() {
        return target;
    }

    public void clear() {
        setDismissListener(null);
        target = null;
    }
}
