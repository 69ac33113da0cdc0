/*
 * Thin pass-throughs that let Java code reach kotlin's coroutine intrinsics; the two creators
 * return kotlin's continuation cast unchecked to Continuation<KotlinUnit>.
 */
package reporter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The coroutine intrinsics the copied coroutine code calls, handed on to kotlin's own
 * (kotlin.coroutines.intrinsics).
 */
final class CoroutineIntrinsicsKt {
    private CoroutineIntrinsicsKt() {
    }

    /**
     * Wraps the continuation with the interceptor from its context, or returns it as is when the
     * context has none.
     */
    static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * The coroutine made here does not start until resume is called on the returned continuation,
     * and that first resume is not dispatched.
     */
    static <T> Continuation<KotlinUnit> createCoroutineUnintercepted(
            kotlin.jvm.functions.Function1<? super Continuation<? super T>, ?> block, Continuation<? super T> completion) {
        return (Continuation) IntrinsicsKt.createCoroutineUnintercepted(block, completion);
    }

    static <R, T> Continuation<KotlinUnit> createCoroutineUnintercepted(
            kotlin.jvm.functions.Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        return (Continuation) IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * The marker a suspending call returns instead of a result when it has suspended.
     */
    static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
