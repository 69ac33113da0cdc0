/*
 * Singleton zero-argument supplier for the purchase button label. It reads a key from
 * "cycle_text.prop" through AppContextHolder and uses the same fixed default when the lookup
 * returns null.
 */
package reporter;

final class PurchaseTextSupplier extends Lambda<String> implements ResultSupplier<String> {
  public static final PurchaseTextSupplier INSTANCE;

  @Override
  public final String invoke() {
    String string = AppContextHolder.getString( "cycle_text.prop",
        "nine_cycle_single_purchase_text", "立即获取主播团" );
    return string == null ? "立即获取主播团" : string;
  }

  static {
      PurchaseTextSupplier instance = new PurchaseTextSupplier();
    INSTANCE = instance;
  }

  PurchaseTextSupplier() {
    super(0);
  }
}
