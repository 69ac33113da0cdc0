package reporter;

import java.util.concurrent.Executor;

/**
 * The events of one type from an RxBusHub, delivered on the executor given to observeOn (or on
 * the posting thread without one). Events wait in the executor's queue, none is dropped.
 */
public final class BusFlowable<T> {
    /** Takes one value; an exception it throws goes to the error receiver. */
    public interface Receiver<T> {
        void accept(T value) throws Exception;
    }

    private final RxBusHub hub;
    private final Class<T> type;
    private Executor observeOn;

    BusFlowable(RxBusHub hub, Class<T> type) {
        this.hub = hub;
        this.type = type;
    }

    /** Events are buffered without bound; this form keeps that explicit. */
    public BusFlowable<T> onBackpressureBuffer() {
        return this;
    }

    public BusFlowable<T> observeOn(Executor executor) {
        this.observeOn = executor;
        return this;
    }

    /** Subscribing only adds to the hub's list, so it needs no thread of its own. */
    public BusFlowable<T> subscribeOn(Executor executor) {
        return this;
    }

    public BusSubscription subscribe(Receiver<? super T> onNext, Receiver<? super Throwable> onError) {
        BusSubscription subscription = new BusSubscription(hub, type, observeOn, onNext, onError);
        hub.add(subscription);
        return subscription;
    }
}
