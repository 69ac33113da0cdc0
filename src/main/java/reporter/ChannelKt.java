package reporter;

public final class ChannelKt {
    public static final <T> Object withContext(CoroutineContext context, ResultFunction<? super CoroutineScopeOwner, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        return ChannelRunner.withContext(context, block, completion);
    }

    public static final CoroutineJob launch(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, ResultFunction<? super CoroutineScopeOwner, ? super Continuation<? super KotlinUnit>, ? extends Object> block) {
        return ChannelRunner.launch(scope, context, start, block);
    }

    public static CoroutineJob launchDefault(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, ResultFunction block, int mask, Object marker) {
        return ChannelRunner.launchDefault(scope, context, start, block, mask, marker);
    }

    public static final <T> AsyncResult<T> async(CoroutineScopeOwner scope, CoroutineContext context, CoroutineStart start, ResultFunction<? super CoroutineScopeOwner, ? super Continuation<? super T>, ? extends Object> block) {
        return ChannelRunner.async(scope, context, start, block);
    }

    public static AsyncResult asyncDefault(CoroutineScopeOwner scope, CoroutineContext coroutineContext, CoroutineStart start, ResultFunction block, int mask, Object marker) {
        return ChannelRunner.asyncDefault(scope, coroutineContext, start, block, mask, marker);
    }
}
