package reporter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide event hub behind EventBus: post hands an event to every live subscription
 * whose type it matches.
 */
public final class RxBusHub {
    public static final Companion Companion = new Companion();
    private static final RxBusHub dispatcher = new RxBusHub();
    private final CopyOnWriteArrayList<BusSubscription> subscriptions = new CopyOnWriteArrayList<>();

    private RxBusHub() {
    }

    public void post(Object event) {
        for (BusSubscription subscription : subscriptions) {
            subscription.offer(event);
        }
    }

    /** The events of the given type, from now on. */
    public <T> BusFlowable<T> toFlowable(Class<T> type) {
        return new BusFlowable<>(this, type);
    }

    void add(BusSubscription subscription) {
        subscriptions.add(subscription);
    }

    void remove(BusSubscription subscription) {
        subscriptions.remove(subscription);
    }

    public static final class Companion {
        private Companion() {
        }

        public RxBusHub getDispatcher() {
            return dispatcher;
        }
    }
}
