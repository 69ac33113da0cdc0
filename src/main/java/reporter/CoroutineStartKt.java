/*
 * Starts a suspending block as a new coroutine, either with only a completion continuation or with
 * a receiver bound as the block's first argument. Both forms create the coroutine unintercepted,
 * wrap it with the context's interceptor and then resume it with Unit. The block therefore begins
 * on whatever dispatcher the interceptor picks and reports its outcome to completion.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class CoroutineStartKt {

    // Creates the coroutine, intercepts it and resumes it with Unit
    public static final <T> void startCoroutine(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = CoroutineIntrinsicsKt.intercepted(CoroutineIntrinsicsKt.createCoroutineUnintercepted(block, completion));
        KResult.Companion companion = KResult.Companion;
        continuation.resumeWith(KResult.constructor_impl(KotlinUnit.INSTANCE));
    }

    /**
     * The receiver is bound into the created coroutine, so the block is invoked with it as its
     * first argument.
     */
    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = CoroutineIntrinsicsKt.intercepted(CoroutineIntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        KResult.Companion companion = KResult.Companion;
        continuation.resumeWith(KResult.constructor_impl(KotlinUnit.INSTANCE));
    }
}
