/*
 * Declares the job element of a coroutine context, looked up under the single JobKey instance,
 * with child attachment, cancellation, completion callbacks and state queries. DefaultImpls
 * forwards fold, get, plus and minusKey to the standard element behaviour. It also supplies static
 * bridges that fill in default arguments from a bit mask before calling the job.
 */
package reporter;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface CoroutineJob extends CoroutineContext.Element {
    public static final JobKey Key = JobKey.INSTANCE;

    ChildHandle attachChild(ChildJob childJob);

    void cancel(CancellationException cancellationException);

    CancellationException getCancellationException();

    DisposableHandle invokeOnCompletion(boolean cancelling, boolean immediate, Function1<? super Throwable, KotlinUnit> handler);

    boolean isActive();

    boolean isCancelled();

    boolean isCompleted();

    public static final class DefaultImpls {
        public static <R> R fold(CoroutineJob job, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return (R) CoroutineContext.Element.DefaultImpls.fold(job, initial, operation);
        }

        public static <E extends CoroutineContext.Element> E get(CoroutineJob job, CoroutineContext.Key<E> key) {
            return (E) CoroutineContext.Element.DefaultImpls.get(job, key);
        }

        public static CoroutineContext plus(CoroutineJob job, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(job, context);
        }

        public static CoroutineContext minusKey(CoroutineJob job, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(job, key);
        }

        public static void cancel$default(CoroutineJob job, CancellationException cause, int mask, Object superMarker) {
            // A non-null marker signals a super call, which these bridges reject.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            // Bit 1 of the mask means the cause was omitted, so the job is cancelled with null;
            // with mask 0 the given cause is passed through.
            CancellationException effectiveCause = (mask & 1) != 0 ? null : cause;
            job.cancel(effectiveCause);
        }

        public static DisposableHandle invokeOnCompletion$default(CoroutineJob job, boolean cancelling, boolean immediate, Function1 handler, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            }
            // Bit 1 forces cancelling to false and bit 2 forces immediate to true. With mask 3
            // both defaults apply whatever was passed, and the handler is always used as given.
            return job.invokeOnCompletion((mask & 1) != 0 ? false : cancelling, (mask & 2) != 0 ? true : immediate, handler);
        }
    }

    public static final class JobKey implements CoroutineContext.Key<CoroutineJob> {
        static final JobKey INSTANCE = new JobKey();

        /**
         * The private constructor leaves INSTANCE as the only key, so every lookup by Key uses the
         * same object.
         */
        private JobKey() {
        }
    }
}
