/*
 * Coroutine probe hooks for creation, resumption and suspension that only check their argument is
 * non-null; probeCoroutineCreated hands back the same completion cast to the result type.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class CoroutineUtils2 {
   public static final <T> Continuation<T> probeCoroutineCreated(Continuation<? super T> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation<T>) completion;
   }

   public static final void probeCoroutineResumed(Continuation<?> frame) {
      Intrinsics.checkNotNullParameter(frame, "frame");
   }

   public static final void probeCoroutineSuspended(Continuation<?> frame) {
      Intrinsics.checkNotNullParameter(frame, "frame");
   }
}
