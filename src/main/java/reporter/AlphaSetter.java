/*
 * Applies a theme dimension value to a view by setting its alpha.
 */
package reporter;

import android.view.View;

public class AlphaSetter extends ThemeDimensionApplier {
  @Override
  protected void applyDimension(View view, String dimension, float value) {
    // 应用透明度
    view.setAlpha(value);
  }
}
