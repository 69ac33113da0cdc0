package reporter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the account pick-lists: the intent is read before the layout (it may set the theme);
 * once the layout is in, views, listeners and data follow in that order.
 */
public abstract class BaseTemplateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            parseIntent(getIntent());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initListeners();
        loadData();
    }

    public void parseIntent(Intent intent) {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    /**
     * The title bar is laid out below the status bar, not under it.
     */
    public boolean isTranslucentStatus() {
        return false;
    }
}
