package reporter;

import android.app.Activity;

import java.io.Serializable;

/**
 * Handed through DownLoadActivity: told the activity it may use (e.g. to show a download
 * confirmation over it).
 */
public interface DownloadListener extends Serializable {
    void onActivityCreated(Activity activity);
}
