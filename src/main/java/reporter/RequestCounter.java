/*
 * Lock-free arithmetic on a Reactive Streams request counter held in an AtomicLong. Long.MAX_VALUE
 * means unbounded, and in the UnlessCancelled variants Long.MIN_VALUE marks cancelled. Each update
 * retries compareAndSet until no other thread has changed the value in between.
 */
package reporter;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestCounter {
    /**
     * Returns the value from before the addition and leaves an unbounded counter unchanged; for
     * example, current 5 and request 3 store 8 and return 5.
     */
    public static long getAndAddCap(AtomicLong requested, long requestCount) {
        long current;
        long update;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = addCap(current, requestCount);
        } while (!requested.compareAndSet(current, update));
        return current;
    }

    public static long addCapUnlessCancelled(AtomicLong requested, long requestCount) {
        long r;
        for (;;) {
            r = requested.get();
            // The cancelled mark is checked first, so it is returned unchanged and never
            // overwritten.
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, requestCount);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * The sum saturates: for non-negative inputs, an overflow wraps to a negative number, which is
     * clamped. For example, (MAX_VALUE - 1) + 2 returns MAX_VALUE.
     */
    public static long addCap(long a, long b) {
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /**
     * Subtracts the emitted count and returns what remains; for example, 5 minus 3 stores and
     * returns 2. Producing more than was requested reports an IllegalStateException to
     * RxJavaPlugins and clamps the counter to 0.
     */
    public static long produced(AtomicLong requested, long requestCount) {
        long current;
        long update;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current - requestCount;
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
        } while (!requested.compareAndSet(current, update));
        return update;
    }

    /**
     * Behaves like produced, except a cancelled counter is left untouched and MIN_VALUE is
     * returned.
     */
    public static long producedUnlessCancelled(AtomicLong requested, long requestCount) {
        long current;
        long update;
        do {
            current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current - requestCount;
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
        } while (!requested.compareAndSet(current, update));
        return update;
    }
}
