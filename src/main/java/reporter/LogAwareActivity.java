/*
 * On creation, reads the int extra sta_key_p_log when an intent is present, defaulting to -1.
 */
package reporter;

import android.os.Bundle;

public abstract class LogAwareActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            getIntent().getIntExtra("sta_key_p_log", -1);
        }
    }
}
