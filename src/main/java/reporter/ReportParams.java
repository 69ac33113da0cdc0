/*
 * Report parameters exposed as a Bundle, a name and a type.
 */
package reporter;

import android.os.Bundle;

public abstract class ReportParams {
  public abstract Bundle getBundle();

  public abstract String getName();

  public abstract int getType();

  /**
   * Fetches the Bundle once and wraps it in a BundleParams whose getName and getType call back
   * into this object on each use.
   */
  public final ParamBundle toBundleParams() {
    final Bundle bundle = getBundle();
    return new BundleParams(bundle) {
      @Override
      public String getName() {
        return ReportParams.this.getName();
      }

      @Override
      public int getType() {
        return ReportParams.this.getType();
      }
    };
  }
}
