package reporter;

public interface CallbackObserver<T> extends DownstreamSubscriber<T> {
    @Override
    void onSubscribe(Subscription s);
}
