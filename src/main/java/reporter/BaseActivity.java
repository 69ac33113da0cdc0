package reporter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the account screens: one loading dialog per screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    public void showLoading(String message) {
        showLoading(message, false);
    }

    /**
     * cancelable lets the user close the dialog with back.
     */
    public void showLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        DialogUtils.show(loadingDialog);
    }

    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
