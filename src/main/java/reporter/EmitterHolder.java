/*
 * Holds one shared function reference to FlowCollector.emit, returned untyped by getEMIT_FUNCTION,
 * so that callers can invoke emit as a three-argument function.
 */
package reporter;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitterHolder {
    private static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> EMIT_FUNCTION = EmitterHolder$EmitReference.INSTANCE;

    public static final Function3 getEMIT_FUNCTION() {
        return EMIT_FUNCTION;
    }
}
