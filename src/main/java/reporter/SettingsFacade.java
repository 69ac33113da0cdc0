/*
 * Static shortcuts that forward to the SettingsProvider instance for the given context.
 */
package reporter;

import android.content.Context;

public class SettingsFacade {
  public static boolean isEnabled(Context context) {
    return SettingsProvider.getInstance(context).isEnabled();
  }

  public static String getToken(Context context) {
    return SettingsProvider.getInstance(context).getToken();
  }
}
