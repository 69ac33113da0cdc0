/*
 * Hands an activity result's Intent and the held callback to handleResultData; the request and
 * result codes go unused.
 */
package reporter;

import android.content.Intent;

public class ActivityResultDispatcher {

    ResultListener callback;

    public void dispatch(int requestCode, int resultCode, Intent data) {
        TencentResultHandler.handleResultData(data, callback);
    }
}
