package reporter;

/**
 * Holds OnceCloseable registrations and lets each one release itself when closed.
 */
interface CloseOwner {
    void release(OnceCloseable closeable);
}
