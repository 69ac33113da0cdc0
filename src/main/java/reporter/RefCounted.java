/*
 * Contract for a reference-counted buffer that reports whether it is in use, its dimensions and
 * its byte size.
 */
package reporter;

public interface RefCounted<T> {
    T getValidBuffer();

    boolean isInUse();

    int getHeight();

    int getByteSize();

    int getCapacity();

    void release();

    void reset();
}
