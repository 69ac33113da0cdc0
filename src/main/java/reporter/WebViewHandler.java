/*
 * Implements a WebView callback interface, mostly as no-ops, with real behaviour only for
 * JavaScript dialogs, SSL errors, the video loading view and downloads. These depend on an
 * Activity given through setActivity; without it the JS dialog hooks return false and show
 * nothing. SSL errors on URLs the user has accepted are remembered in a static list of hash codes
 * that every instance shares for the life of the process.
 */
package reporter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewHandler implements BOPB {
    // SSL 信任列表
    public static List<Integer> trustedHashes;

    /**
     * Null until setActivity is called; the dialogs and the video loading view depend on it.
     */
    private Activity activity;

    @Override
    public void onWebViewCreated(WebView webView) {

    }

    @Override
    public void onPageCommitVisible(WebView webView, String s) {

    }

    @Override
    public boolean onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onKeyEventDispatch(WebView webView, KeyEvent keyEvent) {

    }

    @Override
    public void onScaleChanged(WebView webView, float v, float v1) {

    }

    @Override
    public void onProgressChanged(WebView webView, int i) {

    }

    /**
     * Returns true only when a dialog was shown with the JsResult; without an activity it returns
     * false and leaves the result untouched.
     */
    @Override
    public boolean onJsAlert(WebView webView, final String url, String message, final JsResult result) {
        // Reading the field once into a local keeps the null check and the dialog call on the same
        // activity.
        final Activity activity = this.activity;
        if (activity != null) {
            DialogHelper.showAlert(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String message, String s1, JsResult result) {
        Activity activity = this.activity;
        if (activity != null) {
            // The second text argument is passed through to the confirm dialog along with the
            // JsResult.
            DialogHelper.showConfirm(activity, message, s1, result);
        }
        return activity != null;
    }

    @Override
    public boolean onJsPrompt(WebView view, String title, String message,
                              String defaultValue, final JsPromptResult result) {
        final Activity activity = this.activity;
        if (activity != null) {
            // Returning true says the prompt was taken over by the dialog holding the
            // JsPromptResult.
            DialogHelper.showPrompt(activity, title, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        Activity activity = this.activity;
        if (activity != null) {
            // Before-unload reuses the confirm dialog and follows the same activity rule as
            // onJsConfirm.
            DialogHelper.showConfirm(activity, s, s1, jsResult);
        }
        return activity != null;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onLoadResource(WebView webView, String s) {

    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message1) {

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {

    }

    @Override
    public void onHistoryUpdated(WebView webView, String s, boolean b) {

    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {

    }

    @Override
    public void onTouchIconUrl(WebView webView, String s, boolean b) {

    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {

    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler,
                                   SslError error, final String url) {
        // With no URL there is nothing to match or remember, so the load is cancelled.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }
        // Created lazily here, the first place that reads or writes the list.
        if (trustedHashes == null) {
            trustedHashes = new ArrayList<Integer>();
        }
        // 用户已确认过的地址直接放行，否则弹窗让用户选择
        final String urlHash = UrlHasher.hash(url);
        if (trustedHashes.contains(urlHash.hashCode())) {
            // A URL accepted earlier in this process proceeds without a dialog.
            handler.proceed();
        } else {
            // The handler stays pending until one of the three dialog callbacks settles it.
            DialogHelper.showSslWarning(activity, new DialogHelper.Callback() {
                @Override
                public void onConfirm() {
                    handler.proceed();
                    // Only confirming records the URL; cancel or dismiss cancel this load and the
                    // dialog appears again next time.
                    trustedHashes.add(urlHash.hashCode());
                }

                @Override
                public void onCancel() {
                    handler.cancel();
                }

                @Override
                public void onDismiss() {
                    handler.cancel();
                }
            });
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptUrl(WebView webView, String s) {
        return null;
    }

    @Override
    public void onResourceResponse(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        return false;
    }

    @Override
    public void onWindowCreateRequest(WebView webView, Message message, Message message1) {

    }

    @Override
    public void onLoadStart(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onFaviconReceived(WebView webView, Bitmap bitmap) {

    }

    @Override
    public void onWebViewFocus(WebView webView) {

    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Needs setActivity to have been called, since LayoutInflater.from requires a context; the
        // view is inflated with no parent for the caller to attach.
        return LayoutInflater.from(this.activity).inflate(
                R.layout.tersearch_video_loading_progress, null);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onShowFileChooser(ValueCallback<String[]> valueCallback) {

    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {

    }

    @Override
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to Chrome through WebUtils, whose boolean becomes this method's
        // result.
        return WebUtils.openInChrome(activity, url, "com.android.chrome");
    }

    @Override
    public void onPluginState(String s, int i, String s1) {

    }

    public void setActivity(Activity activity) {
        // May be set to null, which switches the JS dialog hooks back to returning false.
        this.activity = activity;
    }
}
