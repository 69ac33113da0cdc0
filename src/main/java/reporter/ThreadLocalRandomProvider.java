/*
 * BaseRandom implementation backed by the calling thread's ThreadLocalRandom. Each method fetches
 * current() on every call instead of keeping an instance.
 */
package reporter;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;

public final class ThreadLocalRandomProvider extends BaseRandom {

    @Override
    @Nonnull
    public Random getRandom() {
        // The returned instance belongs to the calling thread and should not be handed to other
        // threads.
        Random current = ThreadLocalRandom.current();
        return current;
    }

    @Override
    public int nextInt(int i, int i2) {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // The result lies in [i, i2). It throws IllegalArgumentException when i >= i2.
        return current.nextInt(i, i2);
    }

    @Override
    public long nextLong(long j) {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // The result lies in [0, j). j must be positive.
        return current.nextLong(j);
    }

    @Override
    public long nextLong(long j, long j2) {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // The result lies in [j, j2). It throws IllegalArgumentException when j >= j2.
        return current.nextLong(j, j2);
    }

    @Override
    public double nextDouble(double d) {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // The result lies in [0, d). d must be positive.
        return current.nextDouble(d);
    }
}
