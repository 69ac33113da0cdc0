package reporter;

final class WrappedFunction<T> extends BaseAction<T> {
    public WrappedFunction(ResultFunction<? super FlowEmitter<? super T>, ? super CoroutineCallback<? super KotlinUnit>, ? extends Object> block) {
        // The raw-type cast only relaxes the wildcards; the same block is stored.
        this.function = (ResultFunction<FlowEmitter<? super T>, CoroutineCallback<? super KotlinUnit>, Object>) (ResultFunction) block;
    }

    private final ResultFunction<FlowEmitter<? super T>, CoroutineCallback<? super KotlinUnit>, Object> function;

    @Override
    public Object execute(FlowEmitter<? super T> flowEmitter, CoroutineCallback<? super KotlinUnit> continuation) {
        Object result = function.invoke(flowEmitter, continuation);
        // The suspended marker must pass through so the caller suspends. Every other result
        // becomes Unit.
        if (result == CoroutineIntrinsicsKt.getCoroutineSuspended()) {
            return result;
        }
        return KotlinUnit.INSTANCE;
    }
}
