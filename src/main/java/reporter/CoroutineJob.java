package reporter;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends CoroutineContextRef.ContextElement {
    public static final JobKey Key = JobKey.INSTANCE;

    CrashFilter attachChild(ChildJob childJob);

    void cancel(CancellationException cancellationException);

    CancellationException getCancellationException();

    DisposableHandle invokeOnCompletion(boolean cancelling, boolean immediate, Function1<? super Throwable, KotlinUnit> handler);

    boolean isActive();

    boolean isCancelled();

    boolean isCompleted();

    /**
     * Each context operation forwards to the ContextElement default, with the job as the element.
     */
    public static final class DefaultImpls {
        public static <R> R fold(CoroutineJob job, R initial, Function2<? super R, ? super CoroutineContextRef.ContextElement, ? extends R> operation) {
            return (R) CoroutineContextRef.ContextElement.DefaultImpls.fold(job, initial, operation);
        }

        public static <E extends CoroutineContextRef.ContextElement> E get(CoroutineJob job, CoroutineContextRef.ContextKey<E> key) {
            return (E) CoroutineContextRef.ContextElement.DefaultImpls.get(job, key);
        }

        public static CoroutineContextRef plus(CoroutineJob job, CoroutineContextRef context) {
            return CoroutineContextRef.ContextElement.DefaultImpls.plus(job, context);
        }

        public static CoroutineContextRef minusKey(CoroutineJob job, CoroutineContextRef.ContextKey<?> key) {
            return CoroutineContextRef.ContextElement.DefaultImpls.minusKey(job, key);
        }

        /**
         * Bit 0 of mask means the caller omitted the cause, so null is passed instead. A non-null
         * superMarker is always rejected.
         */
        public static void cancel$default(CoroutineJob job, CancellationException cause, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            CancellationException effectiveCause = (mask & 1) != 0 ? null : cause;
            job.cancel(effectiveCause);
        }

        /**
         * Bit 0 of mask defaults cancelling to false and bit 1 defaults immediate to true; for
         * example, mask 3 ignores both passed flags.
         */
        public static DisposableHandle invokeOnCompletion$default(CoroutineJob job, boolean cancelling, boolean immediate, Function1 handler, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            }
            return job.invokeOnCompletion((mask & 1) != 0 ? false : cancelling, (mask & 2) != 0 ? true : immediate, handler);
        }
    }

    /**
     * The private constructor keeps INSTANCE the only key, so every lookup by Key uses one object.
     */
    public static final class JobKey implements CoroutineContextRef.ContextKey<CoroutineJob> {
        static final JobKey INSTANCE = new JobKey();

        private JobKey() {
        }
    }
}
