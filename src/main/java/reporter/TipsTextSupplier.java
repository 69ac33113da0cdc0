/*
 * Singleton zero-argument supplier for the bottom tips text. It reads a key from "cycle_text.prop"
 * through AppContextHolder and uses the same fixed default when the lookup returns null.
 */
package reporter;

final class TipsTextSupplier extends Lambda<String> implements ResultSupplier< String > {
  public static final TipsTextSupplier INSTANCE;

    @Override
    public final String invoke() {
      String string = AppContextHolder.getString( "cycle_text.prop",
          "nine_cycle_single_tips_text", "3天只需1分钱" );
      return string == null ? "3天只需1分钱" : string;
  }

  static {
    TipsTextSupplier instance = new TipsTextSupplier();
    INSTANCE = instance;
  }

  TipsTextSupplier() {
    super( 0 );
  }
}
