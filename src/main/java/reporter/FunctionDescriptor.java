/*
 * Extends Kotlin's KCallable with flags for external, infix, inline, operator and suspend
 * functions.
 */
package reporter;

import kotlin.reflect.KCallable;

public interface FunctionDescriptor<R> extends KCallable<R>, PayloadMarker<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
