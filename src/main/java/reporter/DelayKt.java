/*
 * Suspends a coroutine for a number of milliseconds using the Delay found in its context. delay
 * wraps the caller's intercepted continuation in a cancellable one and asks the context's Delay to
 * resume it after the wait. It then returns either the suspension marker or Unit.
 */
package reporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

public final class DelayKt {

    public static final Delay getDelay(CoroutineContext context) {
      CoroutineContext.Element element = context.get((CoroutineContext.Key) ContinuationInterceptor.Key);
      Delay delay = element instanceof Delay ? (Delay) element : null;
      // Falls back to the default delay when the context's interceptor is no Delay.
      return delay == null ? DefaultExecutorKt.getDefaultDelay() : delay;
    }

    public static final Object delay(long l, Continuation<? super Unit> continuation) {
      // Zero or negative waits return at once without suspending.
      if (l <= 0) {
        return Unit.INSTANCE;
      }
      CancellableContinuationImpl bridge = new CancellableContinuationImpl<Unit>(IntrinsicsKt.intercepted(continuation), 1);
      bridge.initCancellability();
      CancellableContinuation cancellable = (CancellableContinuation) bridge;
      // At Long.MAX_VALUE nothing is scheduled, so the coroutine stays suspended until it is
      // cancelled.
      if (l < Long.MAX_VALUE) {
          DelayKt.getDelay(cancellable.getContext()).scheduleResumeAfterDelay(l, cancellable);
      }
      Object object = bridge.getResult();
      // The probe call fires only when the coroutine actually suspended.
      if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          CoroutineUtils2.probeCoroutineSuspended(continuation);
      }
      if (object != IntrinsicsKt.getCOROUTINE_SUSPENDED()) return Unit.INSTANCE;
      return object;
    }
}
