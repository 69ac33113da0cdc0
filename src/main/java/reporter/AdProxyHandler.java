/*
 * Invocation handler for a dynamic proxy: every call is passed to the target by reflection, and a
 * call named onAdDismissed first alerts the listener with its Method. After release() the listener
 * is gone and calls return null without reaching any target.
 */
package reporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Forwards every call to the target and tells the listener when the ad is dismissed.
public class AdProxyHandler implements InvocationHandler {
    private AdCallbackTarget target;
    private AdDismissListener listener;

    public AdProxyHandler(AdCallbackTarget target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (method.getName().equals("onAdDismissed") && listener != null) {
            listener.onAdDismissed(method);
        }
        // Exceptions thrown inside the target reach the caller wrapped in
        // InvocationTargetException.
        return target == null ? null : method.invoke(target, args);
    }

    public AdCallbackTarget getTarget() {
        return target;
    }

    public void setListener(AdDismissListener listener) {
        this.listener = listener;
    }

    public void release() {
        setListener(null);
        target = null;
    }
}
