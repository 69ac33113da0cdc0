package reporter;

/**
 * Single-method contract for releasing what an implementer holds.
 */
public interface Disposable {
    void dispose();
}
