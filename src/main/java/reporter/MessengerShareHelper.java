/*
 * Shares a link with a quote through the Facebook Messenger message dialog. share builds content
 * from the ResultInfo and shows the dialog, while onActivityResult forwards results to the lazily
 * created CallbackManager, which must exist before results arrive for the registered callback to
 * receive them.
 */
package reporter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

public class MessengerShareHelper implements ActivityCallback {
    ActivityResultHandler.ResultInfo shareData;
    Activity activity;
    CallbackManager callbackManager;

    public MessengerShareHelper(Activity activity, ActivityResultHandler.ResultInfo shareData) {
        this.shareData = shareData;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before share has run are dropped because no manager exists yet.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The callback does nothing on success, cancel or error, so the caller of share learns nothing
     * of the outcome.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    };

    @Override
    public void share() throws Exception {
        if (activity == null) {
            throw new Exception("Messenger can not share");
        }
        // Kept across calls so repeated shares register on the same manager that onActivityResult
        // feeds.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The SDK has no title or description for links any more; they go as the quote.
        builder.setQuote(shareData.buildSummary());
        // The ResultInfo's extraInfo string is used as the shared link.
        builder.setContentUrl(Uri.parse(shareData.extraInfo));

        MessageDialog dialog = new MessageDialog(activity);
        ShareLinkContent content = builder.build();
        // Content the dialog cannot show raises the same exception message as a null activity.
        if (!dialog.canShow(content)) {
            throw new Exception("Messenger can not share");
        }
        // Registers under request code 102, which the CallbackManager uses to match results passed
        // to onActivityResult.
        dialog.registerCallback(callbackManager, shareCallback, 102);
        dialog.show(content);
    }
}
