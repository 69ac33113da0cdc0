/*
 * Kotlin coroutine wrapper whose block is started cancellably when the base class calls onStart.
 * The coroutine itself serves as both the block's receiver scope and its completion.
 */
package reporter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.intrinsics.CancellableKt;

final class ProducerCoroutine extends ErrorTask {
    private final Continuation<KotlinUnit> continuation;

    public ProducerCoroutine(CoroutineContext parentContext, Function2<? super CoroutineScopeOwner, ? super Continuation<? super KotlinUnit>, ? extends Object> block) {
        super(parentContext, false);
        // The continuation is built here but only started (startCoroutineCancellable) in onStart.
        this.continuation = CoroutineIntrinsicsKt.createCoroutineUnintercepted(block, this, (Continuation) this);
    }

    @Override
    protected void onStart() {
        // The continuation is intercepted by the context's dispatcher before it resumes, so the
        // block runs on that dispatcher rather than on the calling thread.
        CancellableKt.startCoroutineCancellable((Continuation) this.continuation, (Continuation) this);
    }
}
