package reporter;

/**
 * Interface for emitting values.
 */
public interface FlowEmitter<T> {
    /**
     * Emit a value. This is a suspending function.
     */
    Object emit(T value, ORQPR<? super DQPDD> continuation);
}
