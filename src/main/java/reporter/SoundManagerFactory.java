/*
 * Supplies new SoundManager objects. SoundManager hands INSTANCE to LazyFactory.lazy as the
 * supplier of its single instance.
 */
package reporter;

final class SoundManagerFactory extends LambdaBase<SoundManager> implements ResultSupplier<SoundManager> {
    public static final SoundManagerFactory INSTANCE;

    @Override
    public final SoundManager invoke() {
        return new SoundManager();
    }

    SoundManagerFactory() {
        super(0);
    }

    static {
        INSTANCE = new SoundManagerFactory();
    }
}
