/*
 * Static wrappers that forward coroutine builders straight to kotlinx BuildersKt. The Default
 * variants replace the arguments picked by a bitmask with defaults. Each wrapper returns whatever
 * BuildersKt returns: the block's result for withContext, a Job for launch and a Deferred for
 * async.
 */
package reporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class ChannelKt {
    public static final <T> Object withContext(CoroutineContext context, ResultFunction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        // Because this is a suspending call seen from Java, the returned Object can be the
        // coroutine suspension marker instead of the value.
        return BuildersKt.withContext(context, block, completion);
    }

    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, ResultFunction<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    // Bit 1 of mask defaults the context to the empty one, bit 2 the start to DEFAULT.
    public static Job launchDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start, ResultFunction block, int mask, Object marker) {
        // marker is never read. With mask 0 both the context and the start are passed through as
        // given.
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    public static final <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, ResultFunction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(scope, context, start, block);
    }

    public static Deferred asyncDefault(CoroutineScope scope, CoroutineContext coroutineContext, CoroutineStart start, ResultFunction block, int mask, Object marker) {
        // Uses the same mask bits as launchDefault. For example, mask 3 ignores both passed values
        // and uses the empty context with DEFAULT start, while mask 2 keeps the given context.
        return BuildersKt.async(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }
}
