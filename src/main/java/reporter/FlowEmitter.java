package reporter;

import kotlin.coroutines.Continuation;

/**
 * Interface for emitting values.
 */
public interface FlowEmitter<T> {
    /**
     * Emit a value. This is a suspending function.
     */
    Object emit(T value, Continuation<? super KotlinUnit> continuation);
}
