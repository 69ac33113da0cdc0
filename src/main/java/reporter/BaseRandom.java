package reporter;

/**
 * A kotlin Random drawing its bits from a platform java.util.Random.
 */
public abstract class BaseRandom extends kotlin.random.Random {
    public abstract java.util.Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of one platform int; a bitCount of 0 gives 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
