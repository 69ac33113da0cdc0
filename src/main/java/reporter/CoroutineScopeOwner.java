package reporter;

public interface  CoroutineScopeOwner {

    /**
     * Implementations return the context their started work runs in.
     */
    CoroutineContext getCoroutineContext();

}
