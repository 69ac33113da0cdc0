/*
 * Singleton bus that posts key/value events to the RxBusHub dispatcher and delivers them to
 * subscribers on the main scheduler. Each registration opens its own subscription to all
 * BusEvents. That subscription is kept in a disposable group, in a map by subscriber used for
 * unregistering, and in a map by subscriber class that holds the latest subscriber of that class.
 * Exceptions thrown by onEvent, and stream errors, are swallowed.
 */
package reporter;

import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {
    public static final EventBus.Companion Companion = new EventBus.Companion((ConstructorMarker) null);
    private static final EventBus instance = new EventBus();
    private final DisposableGroup disposables = new DisposableGroup();
    private final ConcurrentHashMap<BusSubscriber, BusSubscription> subscriptionsByEvent = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class<?>, BusSubscriber> lastSubscriberByClass = new ConcurrentHashMap<>();

    public static final EventBus getInstance() {
        return instance;
    }

    public final void post(String key, Object value) {
        NullChecks.checkParameter(key, "key");
        BusEvent event = new BusEvent(key, value);
        RxBusHub.Companion.getDispatcher().post(event);
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, the caller omitted replaceExisting, so
     * it defaults to false.
     */
    public static void register$default(EventBus bus, BusSubscriber subscriber, boolean replaceExisting, int mask, Object marker) {
        if ((mask & 2) != 0) {
            replaceExisting = false;
        }

        bus.register(subscriber, replaceExisting);
    }

    /**
     * When replaceExisting is false, the last subscriber registered for the same class is
     * unregistered first, leaving one live subscriber per class. When it is true, older
     * subscribers stay subscribed but the class map now points to the new one. The maps are
     * updated only if the group accepts the subscription.
     */
    public final void register(BusSubscriber subscriber, boolean replaceExisting) {
        if (subscriber != null) {
            if (!replaceExisting) {
                BusSubscriber previous = this.lastSubscriberByClass.get(subscriber.getClass());
                if (previous != null) {
                    this.unregister(previous);
                }
            }

            BusSubscription subscription = RxBusHub.Companion.getDispatcher().toFlowable(BusEvent.class).onBackpressureBuffer()
                    .observeOn(MainScheduler.getInstance()).subscribeOn(MainScheduler.getInstance())
                    .subscribe(event -> deliver(subscriber, event), error -> ignoreError(error));
            NullChecks.checkExpression(subscription, "RxBus.instance.toFlowabl…     }\n                })");
            if (this.disposables.add(subscription)) {
                this.lastSubscriberByClass.put(subscriber.getClass(), subscriber);
                this.subscriptionsByEvent.put(subscriber, subscription);
            }

        }
    }

    private static final void deliver(BusSubscriber subscriber, BusEvent event) {
        try {
            subscriber.onEvent(event.getKey(), event.getValue());
        } catch (RuntimeException e) {
            ignoreError(e);
        }
    }

    /**
     * The class entry is cleared even when the subscriber had no stored subscription.
     */
    public final void unregister(BusSubscriber subscriber) {
        if (subscriber != null) {
            BusSubscription subscription = this.subscriptionsByEvent.remove(subscriber);
            if (subscription != null) {
                this.disposables.remove(subscription);
            }

            this.lastSubscriberByClass.remove(subscriber.getClass());
        }
    }

    private static final void ignoreError(Throwable error) {
    }

    public static final class Companion {
        private Companion() {
        }

        public final EventBus getInstance() {
            return EventBus.getInstance();
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
