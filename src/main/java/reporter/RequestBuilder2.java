/*
 * Fluent builder contract. Each set overload, setParams, setResponseParser and addInterceptor
 * returns a builder, so calls can be chained, and build yields a BidirectionalConverter. The set
 * overloads differ only by parameter type.
 */
package reporter;

public interface RequestBuilder2<REQUEST> {
    BidirectionalConverter build();

    RequestBuilder2 set(REQUEST request);

    RequestBuilder2 set(Callback networkCallback);

    RequestBuilder2 set(ResponseHandler responseHandler);

    RequestBuilder2 set(int i);

    RequestBuilder2 set(String str);

    RequestBuilder2 set(LoginListener resultListener);

    /** The form the request posts. */
    RequestBuilder2 setParams(okhttp3.RequestBody params);

    /** Turns the answer into the listener's result. */
    RequestBuilder2 setResponseParser(BaseAccountTask parser);

    RequestBuilder2 addInterceptor(okhttp3.Interceptor interceptor);
}
