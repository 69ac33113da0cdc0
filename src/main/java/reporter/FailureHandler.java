package reporter;

public interface FailureHandler<E> {
    /**
     * @param e Exception or throwable that failed
     * @param reason Why failure occurs
     * @return decision
     */
    Decision decide(E e,
                    FailureContext.Reason reason);

    void handle(E e);

    /**
     * Typed as Object; the FailureDecisions constants are Decision instances declared as Object.
     */
    Object getDecision();
}
