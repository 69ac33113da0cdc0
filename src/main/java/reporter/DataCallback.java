/*
 * Callback that receives one Bundle of data through onData.
 */
package reporter;

import android.os.Bundle;

public interface DataCallback {
    void onData(Bundle data);
}
