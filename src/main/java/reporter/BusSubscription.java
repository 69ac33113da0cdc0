/*
 * Receives every event the RxBusHub offers and keeps only instances of its type. It runs the
 * subscriber on its executor or, with none, on the offering thread. The disposed flag is volatile
 * because dispose and delivery can run on different threads.
 */
package reporter;

import java.util.concurrent.Executor;

/**
 * One subscriber's link to the RxBusHub. After an error from the subscriber, or dispose, it gets
 * no more events.
 */
public final class BusSubscription implements Disposable {
    private final RxBusHub hub;
    private final Class<?> type;
    private final Executor executor;
    private final BusFlowable.Receiver onNext;
    private final BusFlowable.Receiver onError;
    private volatile boolean disposed;

    BusSubscription(RxBusHub hub, Class<?> type, Executor executor, BusFlowable.Receiver<?> onNext, BusFlowable.Receiver<?> onError) {
        this.hub = hub;
        this.type = type;
        this.executor = executor;
        this.onNext = onNext;
        this.onError = onError;
    }

    void offer(final Object event) {
        if (disposed || !type.isInstance(event)) {
            return;
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                // Checked again because dispose may come after the delivery was queued but before
                // it runs.
                if (disposed) {
                    return;
                }
                try {
                    onNext.accept(event);
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // Disposing before onError makes any event still queued be skipped. An
                    // exception thrown by onError itself goes to Exceptions.report.
                    dispose();
                    try {
                        onError.accept(t);
                    } catch (Throwable inner) {
                        Exceptions.report(inner);
                    }
                }
            }
        };
        if (executor != null) {
            executor.execute(delivery);
        } else {
            delivery.run();
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        hub.remove(this);
    }

    public boolean isDisposed() {
        return disposed;
    }
}
