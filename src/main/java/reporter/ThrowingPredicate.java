package reporter;

/**
 * A predicate that declares throwing of checked exceptions.
 */
@FunctionalInterface
public interface ThrowingPredicate<T> {

    /**
     * Asserts if input value met required condition.
     * @param t Value to check
     * @return True if conditions met, false otherwise
     */
    boolean test(T t) throws Throwable;

}
