/*
 * Declares a coroutine context element that intercepts continuations and is registered under the
 * single key KEY, with static helpers that give the element its lookup and removal behaviour. Both
 * helpers take the element as their first argument and handle a key in two ways. A plain key
 * matches only when it is KEY itself. An AbstractCoroutineContextKey matches when it is a sub-key
 * of the element's key and can cast the element.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface CoroutineContextElement extends CoroutineContext.Element {

    Key2 KEY = Key2.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    /**
     * The private constructor leaves INSTANCE as the only key object, so the identity checks
     * against KEY are enough.
     */
    final class Key2 implements CoroutineContext.Key<CoroutineContextElement> {
        static final Key2 INSTANCE = new Key2();

        private Key2() {
        }
    }

    final class DefaultImpls {
            public static <E extends CoroutineContext.Element> E get(CoroutineContextElement this_, CoroutineContext.Key<E> key) {
            Intrinsics.checkNotNullParameter(this_, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (!(key instanceof AbstractCoroutineContextKey)) {
                return KEY == key ? (E) this_ : null;
            }
            if (!((AbstractCoroutineContextKey) key).isSubKey$kotlin_stdlib(this_.getKey())) {
                return null;
            }
            CoroutineContext.Element element2 = (CoroutineContext.Element) ((AbstractCoroutineContextKey) key).tryCast$kotlin_stdlib(this_);
            if (element2 instanceof CoroutineContext.Element) {
                return (E) element2;
            }
            return null;
        }

        /**
         * Returns the empty context when the key matches this element, and otherwise returns the
         * element unchanged.
         */
        public static CoroutineContext minusKey(CoroutineContextElement this_, CoroutineContext.Key<?> key) {
            Intrinsics.checkNotNullParameter(this_, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (key instanceof AbstractCoroutineContextKey) {
                return (((AbstractCoroutineContextKey) key).isSubKey$kotlin_stdlib(this_.getKey()) && ((AbstractCoroutineContextKey) key).tryCast$kotlin_stdlib(this_) != null) ? EmptyCoroutineContext.INSTANCE : this_;
            }
            return KEY == key ? EmptyCoroutineContext.INSTANCE : this_;
        }
    }

}
