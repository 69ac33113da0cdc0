/*
 * Serializes signals to a Reactive Streams Subscriber. An AtomicInteger work-in-progress counter
 * decides which thread may call the subscriber, and an AtomicThrowable holds the terminal error.
 */
package reporter;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import org.reactivestreams.Subscriber;

import java.util.concurrent.atomic.AtomicInteger;

public final class DrainHelper {

    /**
     * Emits the item only when no other delivery is in progress; otherwise the item is dropped and
     * false is returned. If a terminal signal arrived during onNext, the counter does not return
     * to 0, and this thread delivers that termination.
     */
    public static <T> boolean tryDeliverNext(Subscriber<? super T> consumer, T item, AtomicInteger wip,
                                             AtomicThrowable emitter) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            consumer.onNext(item);
            if (wip.decrementAndGet() == 0) {
                return true;
            }
            emitter.tryTerminateConsumer(consumer);
        }

        return false;
    }

    /**
     * The error is recorded first, and if it cannot be added, AtomicThrowable reports it instead.
     * The thread that moves the counter from 0 terminates the consumer; otherwise the thread
     * inside tryDeliverNext does.
     */
    public static void tryDeliverError(Subscriber<?> consumer, Throwable throwable, AtomicInteger wip, AtomicThrowable emitter) {
        if (emitter.tryAddThrowableOrReport(throwable)) {
            if (wip.getAndIncrement() == 0) {
                emitter.tryTerminateConsumer(consumer);
            }
        }
    }

    /**
     * This follows the same counter handoff as tryDeliverError, but records no error.
     */
    public static void tryDeliverCompletion(Subscriber<?> consumer, AtomicInteger wip, AtomicThrowable emitter) {
        if (wip.getAndIncrement() == 0) {
            emitter.tryTerminateConsumer(consumer);
        }
    }
}
