/*
 * Gives Java callers static entry points for flow operations, each of which forwards its arguments
 * unchanged to FlowCatching, FlowBuilders or FlowTransforms and returns that result. The class
 * holds no state, so calls can happen in any order. The source flow is always the first parameter,
 * and the transform functions receive an emitter plus a continuation, with the catching variants
 * also getting the thrown Throwable.
 */
package reporter;

public final class FlowOperatorsKt {
    /**
     * Returns whatever FlowCatching.collect returns; the Object return type leaves room for a
     * suspension marker or a final value, so callers must not assume either.
     */
    public static final <T> Object collect(DataFlow<? extends T> flow, FlowEmitter<? super T> flowEmitter, SuspendContinuation<? super Throwable> continuation) {
        return FlowCatching.collect(flow, flowEmitter, continuation);
    }

    public static final <T> DataFlow<T> flow(ResultFunction<? super FlowEmitter<? super T>, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> builder) {
        return FlowBuilders.flow(builder);
    }

    public static final <T> DataFlow<T> transform(DataFlow<? extends T> $this$transform, ResultFunction<? super FlowEmitter<? super T>, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> transformFun) {
        return FlowTransforms.transform($this$transform, transformFun);
    }

    /**
     * Passes the function a Throwable as well as the emitter, unlike transform, which passes only
     * the emitter and continuation.
     */
    public static final <T> DataFlow<T> transformCatching(DataFlow<? extends T> $this$transformCatching, TriFunction<? super FlowEmitter<? super T>, ? super Throwable, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> transformFun) {
        return FlowTransforms.transformCatching($this$transformCatching, transformFun);
    }

    public static final <T> DataFlow<T> catchFlow(DataFlow<? extends T> $this$catchFlow, TriFunction<? super FlowEmitter<? super T>, ? super Throwable, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> transformFun) {
        return FlowCatching.catchFlow($this$catchFlow, transformFun);
    }
}
