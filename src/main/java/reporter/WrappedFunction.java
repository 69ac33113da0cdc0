/*
 * Turns a suspend-style block into a Flow. Each collection passes the collector and continuation
 * straight to the block. If the block suspends, the suspension marker is returned so the caller
 * suspends too; otherwise the result becomes Unit.
 */
package reporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

final class WrappedFunction<T> extends AbstractFlow<T> {
    public WrappedFunction(ResultFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The unchecked cast drops the wildcard variance so invoke can take these exact argument
        // types.
        this.function = (ResultFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (ResultFunction) block;
    }

    private final ResultFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object> function;

    @Override
    public Object collectSafely(FlowCollector<? super T> flowEmitter, Continuation<? super Unit> continuation) {
        // AbstractFlow calls this with a collector that enforces the flow emission rules.
        Object result = function.invoke(flowEmitter, continuation);
        if (result == CoroutineIntrinsicsKt.getCoroutineSuspended()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
