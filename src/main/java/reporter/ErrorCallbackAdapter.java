package reporter;

/**
 * Turns a reported reason into a resume of the wrapped ErrorContinuation. invoke casts the reason
 * to Throwable and routes it through onError, which resumes with the referenced handle. isIgnored
 * and getJob read the same reference.
 */
public final class ErrorCallbackAdapter extends ReportWorker implements CrashFilter {

    public final ErrorContinuation callback;

    @Override
    public Object invoke(Object reason) {
        onError((Throwable) reason);
        return KotlinUnit.INSTANCE;
    }

    public ErrorCallbackAdapter(ErrorContinuation callback) {
        this.callback = callback;
    }

    @Override
    public CoroutineJob getJob() {
        return (CoroutineJob) getReference();
    }

    @Override
    public void onError(Throwable reason) {
        callback.resume((CancellationHandle) this.getReference());
    }

    @Override
    public boolean isIgnored(Throwable reason) {
        return getReference().isIgnored(reason);
    }

}
