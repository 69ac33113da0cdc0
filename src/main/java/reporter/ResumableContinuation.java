/*
 * Extends Continuation with resume attempts, exceptional resume, completion by token, and
 * cancellation handlers. The Defaults helper handles the two-argument tryResume call when the
 * idempotent argument is left out.
 */
package reporter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;

public interface ResumableContinuation<T> extends Continuation<T> {
  Object tryResume(T value, Object idempotent);

  Object tryResume(T value, Object idempotent, Function1<? super Throwable, KotlinUnit> onCancellation);

  Object tryResumeWithException(Throwable exception);

  void completeResume(Object token);

  void resume(T value, Function1<? super Throwable, KotlinUnit> onCancellation);

  void resumeUndispatched(CoroutineDispatcher dispatcher, T value);

  void invokeOnCancellation(Function1<? super Throwable, KotlinUnit> handler);

  final class Defaults {
    public static Object tryResumeDefault(ResumableContinuation receiver, Object value, Object idempotent, int mask, Object superCallMarker) {
      // A non-null marker always throws, so this helper cannot stand in for a super call.
      if (superCallMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
      } else {
        // Bit 2 of the mask marks idempotent as omitted. For example, mask 2 calls
        // tryResume(value, null), while mask 0 keeps the caller's value.
        if ((mask & 2) != 0) {
          idempotent = null;
        }
        return receiver.tryResume(value, idempotent);
      }
    }
  }
}
