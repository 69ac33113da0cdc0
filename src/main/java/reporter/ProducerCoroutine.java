package reporter;

final class ProducerCoroutine extends ErrorTask {
    private final Continuation<KotlinUnit> continuation;

    public ProducerCoroutine(CoroutineContext parentContext, Function2<? super CoroutineScopeOwner, ? super Continuation<? super KotlinUnit>, ? extends Object> block) {
        super(parentContext, false);
        // The continuation is built here but only handed to Collector.collect in onStart.
        this.continuation = CoroutineStarter.createCoroutine(block, this, (Continuation) this);
    }

    @Override
    protected void onStart() {
        Collector.collect(this.continuation, (Continuation) this);
    }
}
