package reporter;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Reference to {@code FlowCollector.emit} as a three-argument function.
 */
final class EmitterHolder$EmitReference extends FunctionReferenceImpl implements Function3 {
    public static final EmitterHolder$EmitReference INSTANCE = new EmitterHolder$EmitReference();

    @Override
    public final Object invoke(Object collector, Object value, Object callback) {
        // Raw like the compiled reference: the reference base class is a raw kotlin Function.
        return ((FlowCollector<Object>) collector).emit(value, (Continuation<? super Unit>) callback);
    }

    EmitterHolder$EmitReference() {
        // Arity 3 matches invoke's parameters. The name and JVM descriptor identify
        // FlowCollector.emit taking a value and a continuation.
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }
}
