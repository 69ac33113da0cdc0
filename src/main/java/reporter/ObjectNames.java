/*
 * Builds short debug labels for objects: class simple names, identity-hash hex addresses and
 * "text@hex" strings for coroutine continuations. toDebugString wraps its toString attempt in a
 * KResult, so a throwing toString falls back to the class name.
 */
package reporter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuation;

public final class ObjectNames {
    public static final String getHexAddress(Object obj) {
        // identityHashCode ignores any overridden hashCode, so the hex stays tied to the object
        // itself.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Gives "toString@hexhash". If toString throws, the class name is used instead, e.g.
     * "Foo@1a2b3c". A DispatchedContinuation returns its own toString.
     */
    public static final String toDebugString(Continuation<?> continuation) {
        StringBuilder sb;
        Object result;
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        try {
            KResult.Companion companion = KResult.Companion;
            sb = new StringBuilder();
            sb.append(continuation);
            sb.append('@');
            sb.append(getHexAddress((Object) continuation));
            // A throwing toString lands in the catch, which stores a failure value in result
            // instead.
            result = KResult.constructor_impl(sb.toString());
        } catch (Throwable th) {
            KResult.Companion companion = KResult.Companion;
            result = KResult.constructor_impl(ResultKt.createFailure(th));
        }
        // This is non-null only in the failure case, which triggers the class-name fallback.
        if (KResult.exceptionOrNull_impl(result) != null) {
            sb = new StringBuilder();
            sb.append(continuation.getClass().getName());
            sb.append('@');
            sb.append(getHexAddress((Object) continuation));
            result = sb.toString();
        }
        return (String) result;
    }

    public static final String getClassSimpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }
}
