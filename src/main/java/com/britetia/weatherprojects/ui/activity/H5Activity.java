/*
 * Shows a web page inside the app, reading its address, title and display flags from the launching
 * intent. initData fills the fields that setupWebView then uses to style the title bar, configure
 * the WebView, optionally plant account cookies and load the page. ImmersionBar styling is applied
 * afterwards from the same translucent flag. Page script talks back through an object named
 * webClient, which hands out signed app data, closes the screen, and keeps a danmu list in shared
 * preferences. A nested WebViewClient tracks the current page host, hides the loading overlay and
 * may inject a script read from assets.
 */
package com.britetia.weatherprojects.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import reporter.AppContextHolder;
import reporter.Account2;
import reporter.AppInfoManager;
import reporter.AssetReader;
import reporter.BaseBindingActivity;
import reporter.WindowUtils;
import reporter.CryptoHelpers;
import reporter.FileHasher;
import reporter.JsonUtils;
import reporter.H5ActivityBinding;
import reporter.HostSettings;
import reporter.SpHelper;
import reporter.DisplayUtils3;
import reporter.AppIdProvider;
import reporter.AccountStore;
import reporter.DeviceInfoProvider;

public class H5Activity extends BaseBindingActivity<H5ActivityBinding> {

    private WebView webView;
    private String url;
    private String title;
    private boolean showTitleBar;

    private boolean accountMode;
    private boolean translucent;
    private String token;
    /**
     * Filled from a background thread in initData and read in onPageFinished; it stays null unless
     * the screen was opened on the one matching address.
     */
    private String ctripScript = null;
    /** The host of the page now in the view; only the page this screen opened gets getAppInfo's data. */
    private volatile String pageHost;

    /**
     * Passes all four options. Neither start method puts extra_title_bar, so initData's default of
     * true applies and the title bar is shown.
     */
    public static void start(Context context, String url, String title, boolean translucent, boolean account) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_translucent", translucent);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_account", account);
        context.startActivity(intent);
    }

    /**
     * Leaves translucent and account unset, so initData reads both as false.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWebView();

        ImmersionBar.with(this)
                .statusBarColor(translucent ? R.color.translucent : R.color.white)
                .fitsSystemWindows(!translucent)
                .keyboardEnable(true)
                .statusBarDarkFont(!translucent)
                .init();
    }

    public void initData(@Nullable Bundle fragmentArgs) {
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        showTitleBar = getIntent().getBooleanExtra("extra_title_bar", true);
        accountMode = getIntent().getBooleanExtra("extra_account", false);
        translucent = getIntent().getBooleanExtra("extra_translucent", false);
        
        // Only an exact match with this resolved address starts the asset read. The read runs off
        // the main thread, and its result lands in ctripScript whenever it finishes.
        if (HostSettings.resolve("https://m.ctrip.com/webapp/you/tripshoot/paipai/home/home?isHideHeader=true&isHideNavBar=YES&seo=0&autoawaken=close&popup=close&allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID").equals(url)) {
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    ctripScript = AssetReader.readAsset(AppContextHolder.getContext(), "ctrip_format_page.js");
                    return null;
                }
            });
        }
    }

    @Override
    protected H5ActivityBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return H5ActivityBinding.inflate(inflater);
    }

    @Override
    protected void onContentViewCreated(H5ActivityBinding viewBinding, Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void setupWebView() {
        // In translucent mode the page sits under a transparent bar with a white icon and text,
        // and the status bar spacer is sized to the real status bar. Otherwise the web view is
        // pinned below the title bar.
        if (showTitleBar) {
            binding.titleBar.getRoot().setVisibility(View.VISIBLE);
            binding.titleBar.titleText.setText(title);
            if (translucent) {
                binding.titleBar.getRoot().setBackgroundColor(Color.TRANSPARENT);
                binding.titleBar.backIcon.setImageResource(R.drawable.back_white);
                binding.titleBar.titleText.setTextColor(Color.WHITE);
                setStatusBarHeight(binding.statusBar);
            } else {
                RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) binding.browserView.getLayoutParams();
                webViewParams.addRule(RelativeLayout.BELOW, binding.titleBar.getRoot().getId());
            }
        }

        webView = binding.browserView;
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //是否需要定位功能
        webSettings.setGeolocationEnabled(false);
        //设置是否开启webView支持缩放的功能
        webSettings.setSupportZoom(false);
        //设置是否把图片加载到WebView自适应屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持放大缩小等操作手势
        webSettings.setBuiltInZoomControls(true);
        //设置是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //开启插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否允许页面可以打开新的页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        //设置字体的大小
        webSettings.setTextZoom(100);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new H5WebViewClient(this));
        // Page script sees this object as webClient. WebView calls these methods on its own
        // background thread, not the main thread, which is why pageHost is volatile.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getAppInfo() {
                JSONObject jsonObject = new JSONObject();
                // Returns an empty object unless the current page's host equals the host of the
                // address this screen opened. A page that has navigated to another host gets {}.
                if (!TextUtils.equals(pageHost, Uri.parse(url).getHost())) {
                    return jsonObject.toString();
                }
                // A failure on any put stops filling but still returns the keys added so far, so
                // the page may receive a partial object.
                try {
                    jsonObject.put("appId", AppIdProvider.getInstance().getAppId());
                    jsonObject.put("clientId", AppContextHolder.getClientId());
                    jsonObject.put("p", buildSignedUrl());
                    jsonObject.put("m", AppInfoManager.getInstance().getAppInfo());
                    jsonObject.put("version", AppContextHolder.getVersion());
                } catch (Throwable ignore) {
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public void backToBanner() {
                finish();
            }

            @JavascriptInterface
            public String saveDanmu(String danmu) {
                return H5Activity.this.saveDanmu(danmu);
            }

            @JavascriptInterface
            public String getDanmu() {
                return loadDanmu();
            }
        }, "webClient");

        binding.titleBar.backIcon.setOnClickListener(this::onBackClick);
        // Cookies are set only when accountMode is on and an account is stored; otherwise the page
        // loads without them.
        if (accountMode) {
            Account2 account = AccountStore.getAccount(this);
            if (account != null) {
                String psu = "psu=" + account.psu;
                String psf = "psf=" + account.psf;

                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                } else {
                    CookieManager.getInstance().setAcceptCookie(true);
                }
                // Worked example: authority a.b.c splits into three labels, giving domain b.c and
                // cookie scope .b.c. A one- or two-label authority such as b.c leaves domain null.
                String host = Uri.parse(this.url).getAuthority();
                String[] hostDomain = host.split("\\.");
                String domain = null;
                if (hostDomain.length == 1 || hostDomain.length == 2) {
                } else if (hostDomain.length > 2) {
                    domain = hostDomain[hostDomain.length - 2] + "." + hostDomain[hostDomain.length - 1];
                }

                // The cookies go to the page's own domain (its last two labels), or to the host itself.
                cookieManager.setCookie(domain != null ? "." + domain : host, psf);
                cookieManager.setCookie(domain != null ? "." + domain : host, psu);
            }
        }

        // The loading overlay is shown as soon as the load starts and is hidden later by
        // onPageFinished's delayed callback.
        webView.loadUrl(url);
        binding.flLoading.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        closePage();
    }

    /**
     * Reuses the view's existing params, cast to MarginLayoutParams, or creates MATCH_PARENT by
     * WRAP_CONTENT ones. Only the height is changed, set to the window's status bar height.
     */
    public void setStatusBarHeight(View statusBarView) {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams;
        if (params != null) {
            layoutParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = WindowUtils.statusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Merges the page's JSON list into the stored one. Null or empty input, or a stored value that
     * does not parse, returns the stored JSON unchanged. Each new item not already present is
     * inserted at the front, so new [x, y] over [a] gives [y, x, a], and a repeat within the input
     * is added once. Nothing is written when every item was already stored.
     */
    private String saveDanmu(String danmuJson) {
        String recentDanmu = loadDanmu();
        List<String> recentItems = (List<String>) JsonUtils.INSTANCE.fromJson(recentDanmu);
        List<String> newItems = (List<String>) JsonUtils.INSTANCE.fromJson(danmuJson);
        if (newItems == null || newItems.isEmpty() || recentItems == null) {
            return recentDanmu;
        }
        boolean allInHistory = true;
        for (String item : newItems) {
            if (!recentItems.contains(item)) {
                recentItems.add(0, item);
                allInHistory = false;
            }
        }
        if (allInHistory) {
            return recentDanmu;
        }
        String json = JsonUtils.toJson(recentItems);
        SpHelper.put("sp_name_h5", "sp_key_danmu", json);
        return json;
    }

    /**
     * Falls back to a fixed two-item list when nothing has been saved under sp_key_danmu in
     * sp_name_h5.
     */
    private String loadDanmu() {
        String def = "[\"您还没有许过愿，试试，万一实现了呢\",\"点击下方文字，也可以直接选择为愿望\"]";
        return SpHelper.get("sp_name_h5", "sp_key_danmu", def);
    }

    /**
     * Builds token&token=<millis>&aid=<formatted device id> and passes it through
     * CryptoHelpers.sign twice, first with FileHasher's key, then with the one-argument form. The
     * result is URL-encoded as UTF-8, and an encoding failure yields an empty string.
     */
    private String buildSignedUrl() {
        String time = System.currentTimeMillis() + "";
        String p = getToken() + "&token=" + time;
        String aid = AppContextHolder.getDeviceId();
        String userId = DisplayUtils3.formatId(aid);
        p = p + "&aid=" + userId;
        p = CryptoHelpers.sign(p, FileHasher.getKey());
        p = CryptoHelpers.sign(p);
        String encoded = "";
        try {
            encoded = URLEncoder.encode(p, "UTF-8");
        } catch (Exception e) {
            encoded = "";
        }
        return encoded;
    }

    /**
     * Generates the token on first use and caches it. An empty result is generated again on the
     * next call.
     */
    private String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = DeviceInfoProvider.getInstance().generateToken(AppContextHolder.getContext(), AppContextHolder.getClientId(), AppContextHolder.getChannel(), "");
        }
        return token;
    }


    /**
     * As an inner class it reaches the activity's binding and fields, such as pageHost and
     * ctripScript, directly.
     */
    class H5WebViewClient extends WebViewClient {
        Context context;

        public H5WebViewClient(Context context) {
            this.context = context;
        }

        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated at each navigation start, so getAppInfo checks the page now showing rather
            // than the first one loaded.
            pageHost = Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished load schedules the overlay hide 1.5 seconds later. Later finishes
            // simply hide an overlay that is already hidden.
            binding.browserView.postDelayed(this::hideLoading, 1500L);

            // The script is injected only if the background read finished before this page did. It
            // is injected again on every later finish while the field is set.
            if (ctripScript != null) {
                try {
                    view.loadUrl("javascript:" + ctripScript);
                } catch (Throwable ignore) {
                }
            }
        }

        private void hideLoading() {

            try {
                binding.browserView.setVisibility(View.VISIBLE);
                binding.flLoading.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen outright rather than stepping back through the web view's history.
        finish();
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is first removed from its parent layout. Loading is then stopped, JavaScript
        // switched off, and history, content and child views cleared before destroy releases it.
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
