package reporter;

public final class DelayKt {

    public static final OperationListener getDelay(TaskContext context) {
      TaskContext.Element element = context.get((TaskContext.Key) CoroutineContextElement.KEY);
      OperationListener delay = element instanceof OperationListener ? (OperationListener) element : null;
      // Falls back to the default delay when the context has no OperationListener under that key.
      return delay == null ? DelayDefaults.getDefaultDelay() : delay;
    }

    public static final Object delay(long l, Continuation<? super KotlinUnit> continuation) {
      // Zero or negative delays return at once without suspending.
      if (l <= 0) {
        return KotlinUnit.INSTANCE;
      }
      Bridge bridge = new Bridge<KotlinUnit>(CoroutineIntrinsics.intercepted(continuation), 1);
      bridge.initCancellation();
      Cancellable cancellable = (Cancellable) bridge;
      // No resume is scheduled for Long.MAX_VALUE.
      if (l < Long.MAX_VALUE) {
          DelayKt.getDelay(cancellable.getContext()).scheduleResume(l, cancellable);
      }
      Object object = bridge.getResult();
      if (object == CoroutineIntrinsics.getSuspendedMarker()) {
          SuspendProbes.onSuspended(continuation);
      }
      if (object != CoroutineIntrinsics.getSuspendedMarker()) return KotlinUnit.INSTANCE;
      return object;
    }
}
