package reporter;

import com.google.common.base.Optional;

/** Provides object of type T, or absent. */
public interface OptionalProvider<T> {

    /**
     * Provides an object of type T, or absent.
     *
     * @return an object of type T, or absent.
     */
    Optional<T> provide();
}
