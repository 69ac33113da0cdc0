/*
 * Helpers to recognise Play Store links, open them in the Play Store app, and check prerequisites:
 * the store being installed, a Google account existing, and the unknown-sources setting.
 * openInPlayStore combines the installed and account checks before launching, returning false
 * rather than throwing when launching fails.
 */
package reporter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class PlayStoreUtils {
    public static boolean isPlayStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing first makes scheme and host comparisons case-insensitive; query values are
        // lower-cased too.
        String s = url.toLowerCase(Locale.US).trim();
        try {
            Uri uri = Uri.parse(s);
            String scheme = uri.getScheme();
            // A market link matches on the details authority alone; its id parameter is not
            // checked.
            if ("market".equals(scheme)) {
                String authority = uri.getAuthority();
                return "details".equalsIgnoreCase(authority);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                String host = uri.getHost();
                // Web links need exactly the host play.google.com plus a non-empty id parameter; a
                // host with a www prefix or a missing id gives false.
                return "play.google.com".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter("id"));
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开 google play
     *
     * @param url 包含 https://play.google.com/ 域名或 market://
     * @return 是否成功打开
     */
    public static boolean openInPlayStore(Context context, String url, boolean overrideAnimation,
                                          int enterAnim, int exitAnim) {
        // Both checks run before any launch; either one failing returns false without trying the
        // intent.
        boolean storeInstalled = isPlayStoreInstalled(context);
        boolean accountPresent = hasGoogleAccount(context);
        boolean isInstalled = false;
        if (storeInstalled && accountPresent) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Pinning the package keeps the view intent from resolving to a browser.
                intent.setPackage("com.android.vending");
                // NEW_TASK lets this start from a non-Activity context such as the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The transition override only applies when the context is an Activity.
                if (context instanceof Activity && overrideAnimation) {
                    ((Activity)context).overridePendingTransition(enterAnim, exitAnim);
                }
                // Set only after startActivity returned; any exception leaves the result false.
                isInstalled = true;
            } catch (Exception ignore) {
            }
        }
        return isInstalled;
    }

    public static boolean hasGoogleAccount(Context context) {
        if (context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                // Apps targeting API 23 or later skip the account query and are assumed to have an
                // account.
                if (info.targetSdkVersion >= Build.VERSION_CODES.M) {
                    return true;
                }

                // 查询失败时视为有账号
                try {
                    Account[] account = AccountManager.get(context).getAccountsByType("com.google");
                    // A null or empty account array is the only way to get false once the target
                    // SDK is below 23.
                    if (account == null || account.length <= 0) {
                        return false;
                    }
                } catch (Exception e) {

                }
                return true;
            }
        }
        // A null context or null application info yields false.
        return false;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        return PackageInfoCache.isInstalled(context, "com.android.vending");
    }

    public static boolean isUnknownSourcesEnabled(Context context) {
        int result = -1;
        try {
            // API 17 to 20 read the Global table; all other versions read the Secure table.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                result = Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.INSTALL_NON_MARKET_APPS);
            } else {
                result = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.INSTALL_NON_MARKET_APPS);
            }
        } catch (Exception e) {
        }
        // The result stays -1 when the read throws, so a failed read reports disabled.
        return result == 1;
    }
}
