/*
 * Supplies the text shown in the try-button animation. It reads a property through
 * AppContextHolder and falls back to the same built-in default whenever the lookup returns null.
 */
package reporter;

final class IapEightFragment$CycleTextProvider extends LambdaBase<String> implements ResultSupplier<String> {
    public static final IapEightFragment$CycleTextProvider INSTANCE = new IapEightFragment$CycleTextProvider();

    IapEightFragment$CycleTextProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        String read = AppContextHolder.getString("cycle_text.prop", "eight_cycle_purchase_text", "1分钱解锁主播团");
        return read == null ? "1分钱解锁主播团" : read;
    }
}
