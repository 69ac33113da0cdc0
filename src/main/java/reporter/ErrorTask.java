package reporter;

class ErrorTask extends AbstractTask<KotlinUnit> {

    public ErrorTask(final CoroutineContext context, final boolean isCancel) {
        super(context, true, isCancel);
    }

    /**
     * Every error goes to the context's handler and is reported as handled.
     */
    @Override
    protected boolean handleError(Throwable error) {
        CoroutineExceptions.handle(getContext(), error);
        return true;
    }

}
