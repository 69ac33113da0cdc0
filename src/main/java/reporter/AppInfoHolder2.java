/*
 * Plain mutable holder for an ApplicationInfo plus a level and two flags.
 */
package reporter;

import android.content.pm.ApplicationInfo;

public class AppInfoHolder2 {

    public int level = 0;
    public boolean enabled = false;
    public boolean debuggable = false;
    public ApplicationInfo appInfo;
}
