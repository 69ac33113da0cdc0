/*
 * A coroutine context element that stores a value of type S into a given context and loads it
 * back.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;

public interface ContextStore<S> extends CoroutineContext.Element {
    void store(CoroutineContext coroutineContext, S s);

    S load(CoroutineContext coroutineContext);
}
