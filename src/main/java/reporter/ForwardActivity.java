/*
 * Activity with no layout of its own that passes itself to ActivityForwarder as soon as it is
 * created.
 */
package reporter;

import android.app.Activity;
import android.os.Bundle;

public class ForwardActivity extends Activity {
    private static final String TAG = ForwardActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityForwarder.forward(this);
    }
}
