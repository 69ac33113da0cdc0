package reporter;

/**
 * The callback ContextHolder keeps, typed by what it is handed. The tree shows no member of it.
 */
public interface ContextCallback<T> {
}
