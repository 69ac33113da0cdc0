package reporter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the account chooser: reads its intent on create, sets its views up once the layout is
 * in, and can go on to the screen a caller asked for after sign-in ("key_jump_data").
 */
public abstract class BaseJumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupViews();
    }

    public void handleIntent(Intent intent) {
    }

    public void setupViews() {
    }

    /**
     * Starts the intent a caller put under "key_jump_data"/"jump_intent"; false when there is
     * none or it cannot start.
     */
    public boolean handleJumpIntent() {
        Intent intent = getIntent();
        Bundle jumpData = intent == null ? null : intent.getBundleExtra("key_jump_data");
        Intent target = jumpData == null ? null : (Intent) jumpData.getParcelable("jump_intent");
        if (target == null) {
            return false;
        }
        try {
            startActivity(target);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
