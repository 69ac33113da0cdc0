package reporter;

import android.content.Intent;

public interface ActivityCallback {
    void onActivityResult(int i, int i2, Intent intent);

    /**
     * share may throw any exception, so callers must catch or declare it.
     */
    void share() throws Exception;
}
