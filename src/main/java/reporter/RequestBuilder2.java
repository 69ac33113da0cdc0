package reporter;

/**
 * Each set overload returns a builder so calls can chain. build yields a BidirectionalConverter.
 */
public interface RequestBuilder2<REQUEST> {
    BidirectionalConverter build();

    RequestBuilder2 set(REQUEST request);

    RequestBuilder2 set(Callback networkCallback);

    RequestBuilder2 set(ResponseHandler responseHandler);

    RequestBuilder2 set(int i);

    RequestBuilder2 set(String str);

    RequestBuilder2 set(LoginListener resultListener);
}
