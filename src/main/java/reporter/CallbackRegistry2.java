/*
 * A process-wide singleton, created by its holder class on the first getInstance call, that keeps
 * four copy-on-write lists of hooks. The getters return the live lists themselves, so callers add,
 * remove and iterate directly. Iteration works on a snapshot and never throws
 * ConcurrentModificationException.
 */
package reporter;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry2 {
    private final CopyOnWriteArrayList<RequestHooks> handlers = new CopyOnWriteArrayList<RequestHooks>();
    private final CopyOnWriteArrayList<ObserverHook> observers = new CopyOnWriteArrayList<ObserverHook>();
    private final CopyOnWriteArrayList<SubscriberHook> subscribers = new CopyOnWriteArrayList<SubscriberHook>();
    private final CopyOnWriteArrayList<CallbackHook> callbacks = new CopyOnWriteArrayList<CallbackHook>();

    private CallbackRegistry2() {
    }

    public static CallbackRegistry2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes this class only on first access, which makes creation lazy and
     * thread-safe without explicit locking.
     */
    static class Holder {
        private static final CallbackRegistry2 INSTANCE = new CallbackRegistry2();
    }


    /**
     * The lock is held only while the reference is returned, so it does not guard later use.
     * Concurrent access relies on CopyOnWriteArrayList itself.
     */
    Collection<SubscriberHook> getSubscribers() {
        synchronized (subscribers) {
            return subscribers;
        }
    }

    Collection<ObserverHook> getObservers() {
        synchronized (observers) {
            return observers;
        }
    }

    Collection<RequestHooks> getHandlers() {
        synchronized (handlers) {
            return handlers;
        }
    }

    Collection<CallbackHook> getCallbacks() {
        synchronized (callbacks) {
            return callbacks;
        }
    }
}
