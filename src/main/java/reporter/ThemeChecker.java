/*
 * Callback that tests an int value against a given Resources.Theme.
 */
package reporter;

import android.content.res.Resources;

public interface ThemeChecker {
    boolean check(final int value, final Resources.Theme theme);
}
