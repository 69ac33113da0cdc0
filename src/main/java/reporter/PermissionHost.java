/*
 * Abstracts anything that can start activities, request runtime permissions and supply a Context.
 */
package reporter;

import android.content.Context;
import android.content.Intent;

public interface PermissionHost {

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    void requestPermissions(String[] permissionList, int requestCode);

    Context getContext();
}
