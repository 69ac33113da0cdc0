/*
 * Sits between an upstream and a downstream Subscriber, relays terminal signals, and forwards
 * request and cancel upstream. onSubscribe stores the upstream, remembers it as a
 * QueueSubscription when it is one, and then runs the downstream handshake. Subclasses can veto or
 * follow that handshake through beforeDownstream and afterDownstream. The done flag lets only the
 * first terminal event through, and transitiveFusion passes fusion requests on to a queue-capable
 * upstream.
 */
package reporter;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseFuseableSubscriber<T, R> implements QueueSubscription<R>, Subscriber<T> {

    protected final Subscriber<? super R> downstream;

    protected Subscription upstream;

    protected QueueSubscription<T> queueSubscription;

    protected boolean done;

    protected int fusionMode;

    public BaseFuseableSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // validate refuses a second Subscription when one is already set, so upstream is assigned
        // only once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.queueSubscription = (QueueSubscription<T>) s;
            }
            // Returning false from beforeDownstream skips both the downstream onSubscribe and
            // afterDownstream.
            if (beforeDownstream()) {
                this.downstream.onSubscribe(this);
                afterDownstream();
            }
        }
    }

    protected boolean beforeDownstream() {
        return true;
    }

    protected void afterDownstream() {
    }

    @Override
    public void onError(Throwable throwable) {
        // An error after termination can no longer go downstream, so it is routed to the global
        // RxJavaPlugins handler.
        if (done) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        done = true;
        downstream.onError(throwable);
    }

    /**
     * Fatal throwables are rethrown by throwIfFatal; any other is reported only after the upstream
     * is cancelled.
     */
    protected final void fail(Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
        upstream.cancel();
        onError(throwable);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    protected final int transitiveFusion(int requestMode) {
        QueueSubscription<T> qs = queueSubscription;
        // When bit 0b100 is set in requestMode, upstream is not asked and 0 is returned. Otherwise
        // a nonzero granted mode is kept in fusionMode, e.g. a request answered with 1 sets
        // fusionMode to 1.
        if (qs != null && (requestMode & 0b100) == 0) {
            int m = qs.requestFusion(requestMode);
            if (m != 0) {
                this.fusionMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * isEmpty and clear read queueSubscription directly, so they rely on upstream having been a
     * QueueSubscription.
     */
    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    /**
     * offer is final and always throws, so subclasses cannot accept items pushed into this queue.
     */
    @Override
    public final boolean offer(R data) {
        throw new UnsupportedOperationException("Should not be called!");
    }

}
