package reporter;

public interface CoroutineContextElement extends CoroutineContext.Element2 {

    /**
     * Every element of this type shares this one key, and get and minusKey compare against it by
     * identity.
     */
    Key2 KEY = Key2.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class Key2 implements CoroutineContext.Key<CoroutineContextElement> {
        static final Key2 INSTANCE = new Key2();

        /**
         * Private, so INSTANCE stays the only key.
         */
        private Key2() {
        }
    }

    final class DefaultImpls {
            /**
             * A plain key matches only if it is KEY itself. An AbstractKey must accept this
             * element's key as a subkey and cast it, or null comes back.
             */
            public static <E extends CoroutineContext.Element2> E get(CoroutineContextElement this_, CoroutineContext.Key<E> key) {
            Intrinsics.checkNotNullParameter(this_, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (!(key instanceof AbstractKey)) {
                return KEY == key ? (E) this_ : null;
            }
            if (!((AbstractKey) key).isSubKey(this_.getKey())) {
                return null;
            }
            CoroutineContext.Element2 element2 = (CoroutineContext.Element2) ((AbstractKey) key).tryCast(this_);
            if (element2 instanceof CoroutineContext.Element2) {
                return (E) element2;
            }
            return null;
        }

        /**
         * A matching key leaves the empty context; any other key leaves this element.
         */
        public static CoroutineContext minusKey(CoroutineContextElement this_, CoroutineContext.Key<?> key) {
            Intrinsics.checkNotNullParameter(this_, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (key instanceof AbstractKey) {
                return (((AbstractKey) key).isSubKey(this_.getKey()) && ((AbstractKey) key).tryCast(this_) != null) ? EmptyCoroutineContext.INSTANCE : this_;
            }
            return KEY == key ? EmptyCoroutineContext.INSTANCE : this_;
        }
    }

}
