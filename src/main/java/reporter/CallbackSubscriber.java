/*
 * Adapts four callbacks into a Reactive Streams subscriber that is also its own Subscription and
 * Disposable. The upstream Subscription lives in the AtomicReference base. The CANCELLED marker in
 * that slot means the subscriber has terminated, so onError and onComplete each reach their
 * callback at most once, and onNext is ignored after disposal. An exception thrown in onSubscribe
 * or onNext cancels upstream and is passed to onError. An exception thrown in the onError or
 * onComplete callback goes to RxJavaPlugins.
 */
package reporter;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber<T> extends AtomicReference<Subscription>
        implements Disposable, Subscription, CallbackObserver<T> {

    private static final long serialVersionUID = -7251123623727029452L;
    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Consumer<? super Subscription> onSubscribe;

    public CallbackSubscriber(Consumer<? super T> onNext,
                              Consumer<? super Throwable> onError,
                              Action onComplete,
                              Consumer<? super Subscription> onSubscribe) {
        super();
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce stores only the first Subscription, so the onSubscribe callback runs at most
        // once per subscriber.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                // Passing this rather than s routes the callback's request and cancel calls
                // through this wrapper's slot.
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            // CANCELLED is set before the callback runs, so any terminal signal that arrives
            // later, even one from inside the callback, takes the else branch.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onError.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the callback's own failure are kept together in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // After termination the error has no callback to go to, so it goes to the global
            // RxJava error handler instead of being lost.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onComplete.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
    }

    @Override
    public void dispose() {
        this.cancel();
    }

    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void request(long l) {
        get().request(l);
    }

    @Override
    public void cancel() {
        // Swaps CANCELLED into the slot and cancels whatever upstream Subscription was there
        // before.
        SubscriptionHelper.cancel(this);
    }

    public boolean hasCustomOnError() {
        // True when the caller supplied a real error consumer rather than the library's
        // placeholder for a missing one.
        return onError != Functions.ON_ERROR_MISSING;
    }
}
