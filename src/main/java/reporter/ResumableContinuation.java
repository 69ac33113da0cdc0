package reporter;

public interface ResumableContinuation<T> extends Continuation<T> {
  Object tryResume(T value, Object idempotent);

  Object tryResume(T value, Object idempotent, CancelHandler<? super Throwable, VoidResult> onCancellation);

  Object tryResumeWithException(Throwable exception);

  void completeResume(Object token);

  void resume(T value, CancelHandler<? super Throwable, VoidResult> onCancellation);

  void resumeUndispatched(Dispatcher dispatcher, T value);

  void invokeOnCancellation(CancelHandler<? super Throwable, VoidResult> handler);

  final class Defaults {
    /**
     * Fills default arguments for tryResume. Bit 2 of mask means idempotent was omitted and
     * becomes null. A non-null superCallMarker always throws.
     */
    public static Object tryResumeDefault(ResumableContinuation receiver, Object value, Object idempotent, int mask, Object superCallMarker) {
      if (superCallMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
      } else {
        if ((mask & 2) != 0) {
          idempotent = null;
        }
        return receiver.tryResume(value, idempotent);
      }
    }
  }
}
