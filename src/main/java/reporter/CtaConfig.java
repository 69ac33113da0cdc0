/*
 * Lazily created singleton over a property file that exposes CTA-related settings, each falling
 * back to a default when its key is absent. Double-checked locking on the volatile field yields
 * one instance, built from the application context so no activity is held by it.
 */
package reporter;

import android.content.Context;

import com.google.common.base.Joiner;

public class CtaConfig extends PropertyStore {
    private static volatile CtaConfig instance;
    private CtaConfig(Context context) {
        super(context, "hulk_native_cta_c.prop");
    }

    public static CtaConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (CtaConfig.class) {
                if (instance == null) {
                    instance = new CtaConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSource() {
        // The default is every entry of SourceConfig.sources joined with commas, e.g. entries a
        // and b give "a,b".
        return getProperty("source", Joiner.on(",").join(SourceConfig.sources));
    }

    public String getCtaType() {
        return getProperty("cta.type", ResultCodes.CODE_4);
    }

    public boolean isInterceptVideo() {
        // Any stored value other than 1 turns interception off; a missing key means on.
        return getInt("intercept.video", 1) == 1;
    }

    public String getPid() {
        return getProperty("c.pid", "");
    }

    public boolean isBlockedUrl(String url, String pid) {
        return AdBlockChecker.getInstance(AppContextHolder.getContext()).isBlocked(url);
    }
}
