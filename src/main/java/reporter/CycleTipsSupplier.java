/*
 * Lazily supplies the cycle tips text read through AppContextHolder.getString, and falls back to
 * the built-in default text when that lookup returns null.
 */
package reporter;

final class CycleTipsSupplier extends LambdaBase<String> implements ResultSupplier<String> {
    public static final CycleTipsSupplier INSTANCE = new CycleTipsSupplier();

    @Override
    public final String invoke() {
        String tips = AppContextHolder.getString("cycle_text.prop", "eight_cycle_tips_text", "1分钱用3天");
        if (tips == null) {
            tips = "1分钱用3天";
        }

        return tips;
    }

    CycleTipsSupplier() {
        super(0);
    }
}
