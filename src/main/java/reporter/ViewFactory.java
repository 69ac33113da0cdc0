package reporter;

/**
 * Turns what the sources loaded into what the loader hands out.
 */
public interface ViewFactory<T> {
    T create(RawResponse response);
}
