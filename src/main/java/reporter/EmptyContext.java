/*
 * Singleton Kotlin coroutine context element that is also its own key. Every CoroutineContext
 * operation delegates to the Element default implementations, which treat a single element as a
 * context of one entry keyed by getKey.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

final class EmptyContext implements CoroutineContext.Key<EmptyContext>, CoroutineContext.Element {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus((CoroutineContext.Element)this, context);
    }

    /**
     * The private constructor keeps INSTANCE the only object, so key lookups that compare identity
     * find it.
     */
    private EmptyContext() {
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returning this makes the element and its key the same object, so get(INSTANCE) returns
        // this element.
        return (CoroutineContext.Key)this;
    }
}
