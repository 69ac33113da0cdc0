/*
 * Carries a Throwable inside a coroutine context as a single element under the shared KEY. All
 * context operations defer to the standard Element defaults, so a lookup by KEY finds this element
 * and combining or removing keys follows the usual rules.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThrowableContext implements CoroutineContext.Element {
    public final Throwable throwable;
    private final CoroutineContext.Key<?> key;

    public ThrowableContext(Throwable throwable) {
        super();
        this.throwable = throwable;
        // Every instance reports the same KEY, so adding a second one to a context replaces the
        // first.
        key = (CoroutineContext.Key) KEY;
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }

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
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    public static final class Key implements CoroutineContext.Key<ThrowableContext> {
        private Key() {
        }
    }

    public static final Key KEY = new Key();

}
