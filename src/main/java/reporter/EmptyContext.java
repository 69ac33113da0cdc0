package reporter;

final class EmptyContext implements CoroutineContextRef.ContextKey<EmptyContext>, CoroutineContextRef.ContextElement {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends CoroutineContextRef.ContextElement> E get(CoroutineContextRef.ContextKey<E> key) {
        return CoroutineContextRef.ContextElement.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContextRef.ContextElement, ? extends R> operation) {
        return CoroutineContextRef.ContextElement.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContextRef minusKey(CoroutineContextRef.ContextKey<?> key) {
        return CoroutineContextRef.ContextElement.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContextRef plus(CoroutineContextRef context) {
        return CoroutineContextRef.ContextElement.DefaultImpls.plus((CoroutineContextRef.ContextElement)this, context);
    }

    private EmptyContext() {
    }

    @Override
    public CoroutineContextRef.ContextKey<?> getKey() {
        return (CoroutineContextRef.ContextKey)this;
    }
}
